/*
 * A panel task that, once invoked, holds a scroll pane around a station chooser. The chooser is
 * built lazily from the configured server names and the shared naming service. configure must run
 * first: it sets the BorderLayout and the names the chooser is made from.
 */
package edu.sc.seis.gee.task;

import edu.sc.seis.fissuresUtil.chooser.ChannelChooser;
import edu.sc.seis.gee.CommonAccess;
import edu.sc.seis.gee.NetworkGateKeeper;
import edu.sc.seis.gee.NoNetworkException;
import edu.sc.seis.gee.configurator.ConfigurationException;
import edu.sc.seis.gee.configurator.DefaultParamNames;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The station map: shows the stations of the network server named by serverDNS and serverName.
 */
public class ChannelChooserTask extends JPanel implements Task {

    public void configure(Map params) {
        setLayout(new BorderLayout());
        serverDNS = (String)params.get(DefaultParamNames.SERVER_DNS);
        serverName = (String)params.get(DefaultParamNames.SERVER_NAME);
    }

    public void invoke() throws Exception {
        // Adds the chooser only while the panel is empty, so invoking again doesn't stack a second
        // scroll pane.
        if(getComponentCount() == 0) add(new JScrollPane(getChannelChooser()));
    }

    public void destroy() {}

    /** Made once, on the first call. */
    public synchronized ChannelChooser getChannelChooser() throws NoNetworkException,
            ConfigurationException {
        if(chooser == null) {
            // Checked before anything is stored, so when the naming service can't be had the
            // chooser stays null and a later call tries again.
            if(!NetworkGateKeeper.corbaAccessAllowed()) throw new NoNetworkException();
            try {
                chooser = new ChannelChooser(serverDNS,
                                             serverName,
                                             CommonAccess.getCommonAccess().getFissuresNamingService());
            } catch(IOException e) {
                // The IOException's text is folded into the message, and the chooser stays null.
                throw new ConfigurationException("Can't read network server " + serverDNS + "/" + serverName + ": " + e);
            }
        }
        return chooser;
    }

    private ChannelChooser chooser;

    private String serverDNS;

    private String serverName;
}
