// Stand-in for the TauP travel-time calculator (outside code not served here): a plain model, a straight
// ray through a sphere at a constant speed for P and for S. Other phases give no arrival.
package edu.sc.seis.TauP;

import java.util.ArrayList;
import java.util.List;

public class ConstantVelocitySphere {

    public static final double RADIUS = 6371, P_SPEED = 10.0, S_SPEED = 5.6;

    public static Arrival[] getArrivals(String[] phases, double depthKm, double eventLat,
            double eventLon, double stationLat, double stationLon) {
        double lat1 = Math.toRadians(eventLat), lat2 = Math.toRadians(stationLat);
        double cos = Math.sin(lat1) * Math.sin(lat2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.cos(Math.toRadians(stationLon - eventLon));
        double source = RADIUS - depthKm;
        double path = Math.sqrt(source * source + RADIUS * RADIUS
                - 2 * source * RADIUS * Math.max(-1, Math.min(1, cos)));
        List<Arrival> arrivals = new ArrayList<>();
        for(String phase : phases) {
            if(phase.equals("P")) arrivals.add(new Arrival(phase, path / P_SPEED));
            if(phase.equals("S")) arrivals.add(new Arrival(phase, path / S_SPEED));
        }
        return arrivals.toArray(new Arrival[0]);
    }
}
