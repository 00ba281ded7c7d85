// Stand-in for the Fissures IDL interface Channel (outside code not served here): a channel of a station.
package edu.iris.Fissures.IfNetwork;

public class Channel {

    public Station my_station;

    private final ChannelId id;

    public Channel(ChannelId id, Station my_station) {
        this.id = id;
        this.my_station = my_station;
    }

    public ChannelId get_id() {
        return id;
    }

    public String get_code() {
        return id.channel_code;
    }
}
