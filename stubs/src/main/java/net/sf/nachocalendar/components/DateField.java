// Stand-in for the NachoCalendar date field (outside code not served here): a formatted text field for a
// date, committed with Enter or when it loses focus.
package net.sf.nachocalendar.components;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;

public class DateField extends JFormattedTextField {

    public DateField(DateFormatter formatter) {
        super(formatter);
        setColumns(10);
    }
}
