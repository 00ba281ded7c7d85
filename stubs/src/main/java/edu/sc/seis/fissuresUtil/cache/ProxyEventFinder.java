// Stand-in for the fissuresUtil event server proxy (outside code not served here). The server is a folder
// holding events.txt, a line an event: 2026-12-01T03:15:00Z LAT LON DEPTH_KM MAGNITUDE.
package edu.sc.seis.fissuresUtil.cache;

import edu.iris.Fissures.Area;
import edu.iris.Fissures.IfEvent.EventAccessOperations;
import edu.iris.Fissures.IfEvent.Origin;
import edu.iris.Fissures.Location;
import edu.iris.Fissures.Quantity;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.TimeRange;
import edu.iris.Fissures.model.MicroSecondDate;
import edu.iris.Fissures.model.QuantityImpl;
import edu.iris.Fissures.model.UnitImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ProxyEventFinder {

    ProxyEventFinder(File server) {
        this.server = server;
    }

    /**
     * The events within the time range, depths (km) and magnitudes. The file holds no area, magnitude
     * type, catalog or contributor, so those filters pass every event.
     */
    public EventAccessOperations[] query_events(Area area, Quantity minDepth, Quantity maxDepth,
            TimeRange timeRange, String[] magTypes, float minMag, float maxMag,
            String[] catalogs, String[] contributors) throws IOException {
        long start = new MicroSecondDate(timeRange.start_time).getTime();
        long end = new MicroSecondDate(timeRange.end_time).getTime();
        List<EventAccessOperations> events = new ArrayList<>();
        for(String line : Files.readAllLines(new File(server, "events.txt").toPath())) {
            String[] e = line.trim().split("\\s+");
            if(e.length < 5) continue;
            Time time = new Time(e[0]);
            long when = new MicroSecondDate(time).getTime();
            double depth = Double.parseDouble(e[3]);
            float mag = Float.parseFloat(e[4]);
            if(when < start || when > end || depth < minDepth.value || depth > maxDepth.value
                    || mag < minMag || mag > maxMag) continue;
            Origin origin = new Origin(time, new Location(Float.parseFloat(e[1]), Float.parseFloat(e[2]),
                                                          new QuantityImpl(depth, UnitImpl.KILOMETER)));
            events.add(() -> origin);
        }
        return events.toArray(new EventAccessOperations[0]);
    }

    private final File server;
}
