// Stand-in for the Fissures IDL interface EventAccessOperations (outside code not served here): an event.
package edu.iris.Fissures.IfEvent;

public interface EventAccessOperations {

    public Origin get_preferred_origin();
}
