package edu.sc.seis.gee;

/**
 * Thrown when the network can't be had.
 */
public class NoNetworkException extends Exception {

    public NoNetworkException() {
        // A fixed message for every throw; no cause is carried.
        super("The network can't be reached");
    }
}
