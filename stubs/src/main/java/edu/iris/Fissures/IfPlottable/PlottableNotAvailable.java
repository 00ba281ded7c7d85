// Stand-in for the Fissures IDL exception PlottableNotAvailable (outside code not served here).
package edu.iris.Fissures.IfPlottable;

public class PlottableNotAvailable extends Exception {

    public PlottableNotAvailable(String reason) {
        super(reason);
    }
}
