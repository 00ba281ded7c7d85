// Stand-in for the NachoCalendar utilities (outside code not served here).
package net.sf.nachocalendar.components;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class CalendarUtils {

    public static Date convertToDate(Object value) throws ParseException {
        if(value instanceof Date) return (Date)value;
        throw new ParseException("Not a date: " + value, 0);
    }

    /** Whether the date falls on today in this machine's time zone. */
    public static boolean isToday(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }
}
