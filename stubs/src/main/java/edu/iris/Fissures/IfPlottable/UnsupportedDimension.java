// Stand-in for the Fissures IDL exception UnsupportedDimension (outside code not served here).
package edu.iris.Fissures.IfPlottable;

public class UnsupportedDimension extends Exception {

    public UnsupportedDimension(String reason) {
        super(reason);
    }
}
