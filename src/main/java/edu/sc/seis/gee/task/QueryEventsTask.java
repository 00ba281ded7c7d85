/*
 * A task with no display. Its queryEvents call checks that the naming service is reachable, then
 * passes the filters unchanged to the event finder that BulletproofVestFactory returns for the
 * configured server names. configure must run before queryEvents; otherwise both names are null.
 */
package edu.sc.seis.gee.task;

import edu.iris.Fissures.Area;
import edu.iris.Fissures.IfEvent.EventAccessOperations;
import edu.iris.Fissures.Quantity;
import edu.iris.Fissures.TimeRange;
import edu.sc.seis.fissuresUtil.cache.BulletproofVestFactory;
import edu.sc.seis.gee.CommonAccess;
import edu.sc.seis.gee.NetworkGateKeeper;
import edu.sc.seis.gee.NoNetworkException;
import edu.sc.seis.gee.configurator.ConfigurationException;
import edu.sc.seis.gee.configurator.DefaultParamNames;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the event server named by serverDNS and serverName for the events that pass a query's
 * filters.
 */
public class QueryEventsTask implements Task {

    public void configure(Map params) {
        serverDNS = (String)params.get(DefaultParamNames.SERVER_DNS);
        serverName = (String)params.get(DefaultParamNames.SERVER_NAME);
    }

    public void invoke() {}

    public void destroy() {}

    public EventAccessOperations[] queryEvents(Area area, Quantity minDepth,
            Quantity maxDepth, TimeRange timeRange, String[] magTypes, float minMag,
            float maxMag, String[] catalogs, String[] contributors)
            throws NoNetworkException, ConfigurationException {
        // Fails fast with NoNetworkException, without contacting the server, when the gate keeper
        // says the naming service can't be had.
        if(!NetworkGateKeeper.corbaAccessAllowed()) throw new NoNetworkException();
        try {
            return BulletproofVestFactory.vestEventFinder(serverDNS,
                                                          serverName,
                                                          CommonAccess.getCommonAccess().getFissuresNamingService())
                    .query_events(area, minDepth, maxDepth, timeRange, magTypes,
                                  minMag, maxMag, catalogs, contributors);
        } catch(IOException e) {
            // An IOException from reaching the server is reported as a ConfigurationException that
            // names the server, with the original exception's text appended.
            throw new ConfigurationException("Can't query event server " + serverDNS + "/" + serverName + ": " + e);
        }
    }

    private String serverDNS;

    private String serverName;
}
