// Stand-in for the fissuresUtil plottable server proxy (outside code not served here). The server is a folder
// with a file a channel-day, NET.STA.CHAN.YYYY.DDD, and a line a sample: SECONDS_OF_DAY VALUE.
package edu.sc.seis.fissuresUtil.cache;

import edu.iris.Fissures.Dimension;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfPlottable.PlottableNotAvailable;
import edu.iris.Fissures.IfPlottable.UnsupportedDimension;
import edu.iris.Fissures.Plottable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.omg.CORBA.COMM_FAILURE;

public class ProxyPlottableDC {

    ProxyPlottableDC(File server) {
        this.server = server;
    }

    /**
     * Bins the day into width pixel columns and keeps each column's minimum and maximum, scaled
     * so the day's largest value is half the height. A file that can't be read is a COMM_FAILURE.
     */
    public Plottable[] get_for_day(ChannelId id, int year, int jday, Dimension size)
            throws PlottableNotAvailable, UnsupportedDimension {
        if(size.width < 1 || size.height < 1) throw new UnsupportedDimension(size.width + "x" + size.height);
        File day = new File(server, String.format("%s.%s.%s.%04d.%03d", id.network_code,
                                                  id.station_code, id.channel_code, year, jday));
        if(!day.exists()) throw new PlottableNotAvailable("No data for " + day.getName());
        double[] min = new double[size.width], max = new double[size.width];
        boolean[] filled = new boolean[size.width];
        double peak = 0;
        try {
            for(String line : Files.readAllLines(day.toPath())) {
                String[] sample = line.trim().split("\\s+");
                if(sample.length < 2) continue;
                int col = (int)(Double.parseDouble(sample[0]) * size.width / 86400);
                double value = Double.parseDouble(sample[1]);
                if(col < 0 || col >= size.width) continue;
                min[col] = filled[col] ? Math.min(min[col], value) : value;
                max[col] = filled[col] ? Math.max(max[col], value) : value;
                filled[col] = true;
                peak = Math.max(peak, Math.abs(value));
            }
        } catch(IOException e) {
            throw new COMM_FAILURE(e.toString());
        }
        double scale = peak == 0 ? 0 : size.height / 2.0 / peak;
        int n = 0;
        int[] x = new int[2 * size.width], y = new int[2 * size.width];
        for(int col = 0; col < size.width; col++) {
            if(!filled[col]) continue;
            x[n] = col;
            y[n++] = (int)Math.round(min[col] * scale);
            x[n] = col;
            y[n++] = (int)Math.round(max[col] * scale);
        }
        return new Plottable[] {new Plottable(Arrays.copyOf(x, n), Arrays.copyOf(y, n))};
    }

    private final File server;
}
