// Stand-in for the Fissures IDL type Station (outside code not served here).
package edu.iris.Fissures.IfNetwork;

import edu.iris.Fissures.Location;

public class Station {

    public String name;

    public Location my_location;

    public Station(String name, Location my_location) {
        this.name = name;
        this.my_location = my_location;
    }
}
