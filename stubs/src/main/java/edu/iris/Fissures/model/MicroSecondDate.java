// Stand-in for the Fissures model class MicroSecondDate (outside code not served here): a Date to the millisecond.
package edu.iris.Fissures.model;

import edu.iris.Fissures.Time;

import java.time.Instant;
import java.util.Date;

public class MicroSecondDate extends Date {

    public MicroSecondDate(Date date) {
        super(date.getTime());
    }

    public MicroSecondDate(Time time) {
        super(Instant.parse(time.date_time).toEpochMilli());
    }

    public Time getFissuresTime() {
        return new Time(toInstant().toString());
    }
}
