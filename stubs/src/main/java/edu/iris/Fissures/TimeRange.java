// Stand-in for the Fissures IDL struct TimeRange (outside code not served here).
package edu.iris.Fissures;

public class TimeRange {

    public Time start_time;

    public Time end_time;

    public TimeRange(Time start_time, Time end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }
}
