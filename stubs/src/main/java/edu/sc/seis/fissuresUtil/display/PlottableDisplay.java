// Stand-in for the fissuresUtil day display (outside code not served here), a plain renderer: a row an hour,
// each arrival a tick with its phase name, and the station, orientation and day as a title.
package edu.sc.seis.fissuresUtil.display;

import edu.iris.Fissures.IfEvent.EventAccessOperations;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.Plottable;
import edu.iris.Fissures.model.MicroSecondDate;
import edu.sc.seis.TauP.Arrival;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComponent;

public class PlottableDisplay extends JComponent {

    /** The width in pixels of the whole day, as the day viewer asks the plottable server for it. */
    public static final int DAY_WIDTH = 6000;

    private static final int ROWS = 24, LEFT = 50, TOP = 25;

    public Plottable[] plottables = new Plottable[0];

    public EventAccessOperations[] events = new EventAccessOperations[0];

    public Arrival[][] arrivals = new Arrival[0][];

    public String title = "";

    public void setAmpScale(float ampScale) {
        this.ampScale = ampScale;
        repaint();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        revalidate();
        repaint();
    }

    public void setPlottable(Plottable[] plottables, String station, String orientation,
            Date day, ChannelId id, EventAccessOperations[] events, Arrival[][] arrivals) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.day = day;
        this.events = events;
        this.arrivals = arrivals;
        this.plottables = plottables;
        title = station + "  " + orientation + "  " + format.format(day);
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(800, TOP + (ROWS + 1) * offset);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.BLACK);
        g.drawString(title, LEFT, 15);
        int perRow = DAY_WIDTH / ROWS;
        for(int row = 0; row < ROWS; row++) {
            g.drawString(String.format("%02d:00", row), 5, TOP + row * offset + offset / 2 + 5);
        }
        for(Plottable p : plottables) {
            for(int i = 1; i < p.x_coor.length; i++) {
                if(p.x_coor[i - 1] / perRow != p.x_coor[i] / perRow) continue;
                g.drawLine(x(p.x_coor[i - 1]), y(p.x_coor[i - 1], p.y_coor[i - 1]),
                           x(p.x_coor[i]), y(p.x_coor[i], p.y_coor[i]));
            }
        }
        g.setColor(Color.RED);
        for(int e = 0; e < events.length && day != null; e++) {
            long origin = new MicroSecondDate(events[e].get_preferred_origin().origin_time).getTime();
            for(Arrival a : arrivals[e]) {
                long col = (long)((origin + a.getTime() * 1000 - day.getTime()) * DAY_WIDTH / 86400000);
                if(col < 0 || col >= DAY_WIDTH) continue;
                int top = TOP + (int)(col / perRow) * offset;
                g.drawLine(x((int)col), top, x((int)col), top + offset);
                g.drawString(a.getName(), x((int)col) + 2, top + 10);
            }
        }
    }

    private int x(int col) {
        return LEFT + (col % (DAY_WIDTH / ROWS)) * (getWidth() - LEFT - 10) / (DAY_WIDTH / ROWS);
    }

    private int y(int col, int value) {
        return TOP + col / (DAY_WIDTH / ROWS) * offset + offset / 2 - Math.round(value * ampScale);
    }

    private Date day;

    private float ampScale = 1;

    private int offset = 30;
}
