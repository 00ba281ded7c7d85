// Stand-in for the NachoCalendar factory (outside code not served here).
package net.sf.nachocalendar;

import javax.swing.text.DateFormatter;

import net.sf.nachocalendar.components.DateField;

public class CalendarFactory {

    public static DateField createDateField(DateFormatter formatter) {
        return new DateField(formatter);
    }
}
