// Stand-in for the TauP travel-time arrival (outside code not served here): a phase and its travel time.
package edu.sc.seis.TauP;

public class Arrival {

    public Arrival(String name, double time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    /** Seconds from the event's origin. */
    public double getTime() {
        return time;
    }

    private final String name;

    private final double time;
}
