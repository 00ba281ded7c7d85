// Stand-in for the Fissures IDL struct Location (outside code not served here): degrees and a depth.
package edu.iris.Fissures;

public class Location {

    public float latitude;

    public float longitude;

    public Quantity depth;

    public Location(float latitude, float longitude, Quantity depth) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.depth = depth;
    }
}
