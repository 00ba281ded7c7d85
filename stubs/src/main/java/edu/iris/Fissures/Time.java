// Stand-in for the Fissures IDL struct Time (outside code not served here): an ISO 8601 UTC time.
package edu.iris.Fissures;

public class Time {

    public String date_time;

    public Time(String date_time) {
        this.date_time = date_time;
    }
}
