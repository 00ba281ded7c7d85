// Stand-in for the Fissures IDL struct ChannelId (outside code not served here).
package edu.iris.Fissures.IfNetwork;

public class ChannelId {

    public String network_code;

    public String station_code;

    public String channel_code;

    public ChannelId(String network_code, String station_code, String channel_code) {
        this.network_code = network_code;
        this.station_code = station_code;
        this.channel_code = channel_code;
    }
}
