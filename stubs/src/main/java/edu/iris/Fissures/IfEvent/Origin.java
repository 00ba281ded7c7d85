// Stand-in for the Fissures IDL struct Origin (outside code not served here): where and when an event began.
package edu.iris.Fissures.IfEvent;

import edu.iris.Fissures.Location;
import edu.iris.Fissures.Time;

public class Origin {

    public Time origin_time;

    public Location my_location;

    public Origin(Time origin_time, Location my_location) {
        this.origin_time = origin_time;
        this.my_location = my_location;
    }
}
