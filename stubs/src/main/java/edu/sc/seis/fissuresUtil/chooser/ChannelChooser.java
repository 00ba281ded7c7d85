// Stand-in for the fissuresUtil channel chooser (outside code not served here): a list of the network server's
// stations. The server is a folder holding channels.txt, a line a channel: NET STA CHAN LAT LON station name...
package edu.sc.seis.fissuresUtil.chooser;

import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfNetwork.Station;
import edu.iris.Fissures.Location;
import edu.iris.Fissures.model.MicroSecondDate;
import edu.iris.Fissures.model.QuantityImpl;
import edu.iris.Fissures.model.UnitImpl;
import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class ChannelChooser extends JList<String> {

    public ChannelChooser(String dns, String name, FissuresNamingService namingService)
            throws IOException {
        Map<String, Station> stations = new LinkedHashMap<>();
        File server = namingService.getServer(dns, name);
        for(String line : Files.readAllLines(new File(server, "channels.txt").toPath())) {
            String[] c = line.trim().split("\\s+", 6);
            if(c.length < 6) continue;
            Station station = stations.computeIfAbsent(c[0] + "." + c[1], code -> new Station(c[5],
                    new Location(Float.parseFloat(c[3]), Float.parseFloat(c[4]), new QuantityImpl(0, UnitImpl.KILOMETER))));
            channels.add(new Channel(new ChannelId(c[0], c[1], c[2]), station));
        }
        this.stations = stations.values().toArray(new Station[0]);
        List<String> labels = new ArrayList<>();
        for(String code : stations.keySet()) labels.add(code + "  " + stations.get(code).name);
        setListData(labels.toArray(new String[0]));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addListSelectionListener(e -> {
            if(!e.getValueIsAdjusting() && getSelectedIndex() >= 0) {
                for(StationSelectionListener l : listeners) l.stationSelected(this.stations[getSelectedIndex()]);
            }
        });
    }

    public void addStationSelectionListener(StationSelectionListener listener) {
        listeners.add(listener);
    }

    /** The station's channels; the text server keeps no dates, so every channel is current. */
    public Channel[] getChannels(Station station, MicroSecondDate when) {
        List<Channel> found = new ArrayList<>();
        for(Channel c : channels) if(c.my_station == station) found.add(c);
        return found.toArray(new Channel[0]);
    }

    private final Station[] stations;

    private final List<Channel> channels = new ArrayList<>();

    private final List<StationSelectionListener> listeners = new CopyOnWriteArrayList<>();
}
