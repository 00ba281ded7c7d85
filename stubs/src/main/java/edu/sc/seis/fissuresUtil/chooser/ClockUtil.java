// Stand-in for the fissuresUtil clock (outside code not served here): the system clock.
package edu.sc.seis.fissuresUtil.chooser;

import edu.iris.Fissures.model.MicroSecondDate;

import java.util.Date;

public class ClockUtil {

    public static MicroSecondDate now() {
        return new MicroSecondDate(new Date());
    }
}
