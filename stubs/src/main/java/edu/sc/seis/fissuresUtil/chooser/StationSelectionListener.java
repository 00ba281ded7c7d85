// Stand-in for the fissuresUtil chooser listener (outside code not served here).
package edu.sc.seis.fissuresUtil.chooser;

import edu.iris.Fissures.IfNetwork.Station;

public interface StationSelectionListener {

    public void stationSelected(Station station);
}
