package edu.sc.seis.gee;

/**
 * Thrown when the CORBA servers can't be reached.
 */
public class NoCorbaException extends Exception {

    public NoCorbaException() {
        // A fixed message for every throw; no cause is carried.
        super("The servers can't be reached: no naming service");
    }
}
