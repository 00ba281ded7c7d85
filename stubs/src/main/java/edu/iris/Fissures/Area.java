// Stand-in for the Fissures IDL type Area (outside code not served here): a region of the earth.
package edu.iris.Fissures;

public interface Area {
}
