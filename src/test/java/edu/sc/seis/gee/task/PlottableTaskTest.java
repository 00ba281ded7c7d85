/*
 * Exercises the day viewer against servers backed by text files written to a temporary directory
 * named by the fissures.data property. startDayViewer parses the five-task layout, runs the dv
 * action so the viewer lands in the main window, waits for the station loader thread, and records
 * each station the map selects. All tests share that one viewer: select and idle line up behind
 * its loader pool, and tests that change the orientation set it back to Up.
 */
package edu.sc.seis.gee.task;

import static edu.sc.seis.gee.configurator.ConfigurationTest.*;
import static org.junit.Assert.*;

import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.Station;
import edu.sc.seis.fissuresUtil.chooser.ChannelChooser;
import edu.sc.seis.fissuresUtil.display.PlottableDisplay;
import edu.sc.seis.gee.CommonAccess;
import edu.sc.seis.gee.NoCorbaException;
import edu.sc.seis.gee.NoNetworkException;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The day viewer as the shipped configuration joins it, reading servers that the test writes.
 */
public class PlottableTaskTest {

    static PlottableTask viewer;

    static ChannelChooser chooser;

    static List stations = new ArrayList();

    @BeforeClass
    public static void startDayViewer() throws Exception {
        // Files live under a "d" subdirectory, matching the serverDNS "d" given to every server
        // task below.
        File data = Files.createTempDirectory("servers").toFile();
        System.setProperty("fissures.data", data.getPath());
        // AAA has two BH channels and one LH channel; AAB shares the name Alpha with AAA, which
        // the duplicate-name test relies on.
        write(data, "net/channels.txt", "XX AAA BHZ 0 30 Alpha\nXX AAA BHN 0 30 Alpha\nXX AAA LHZ 0 30 Alpha\n"
                + "XX AAB BHZ 0 31 Alpha\nXX BBB BHZ 0 32 Beta\n");
        String today = gmt("yyyy-MM-dd", new Date());
        // One event falls on today in GMT and one on a long-past day; only the first is expected
        // on today's display.
        write(data, "events/events.txt", today + "T00:30:00Z 0 0 10 5\n2000-01-01T00:00:00Z 0 0 10 5\n");
        // Today's plot data exists only for AAA BHZ, so the orientation test expects BHN to show
        // an empty display.
        write(data, "plot/XX.AAA.BHZ." + gmt("yyyy.DDD", new Date()), "0 5\n43200 -10\n");
        // A channel-day that can't be read: every try is a COMM_FAILURE.
        new File(data, "d/plot/XX.BBB.BHZ." + gmt("yyyy.DDD", new Date())).mkdirs();

        String pkg = "edu.sc.seis.gee.task.";
        read(task("dv", pkg + "PlottableTask", "<toolbar/>" + param("gee.task.displayLocation", "main")
                        + param("serverDNS", "d") + param("serverName", "plot")
                        + param("queryEventsTask", "dvEvents") + param("TauPTask", "dvTaup")
                        + param("channelChooserTask", "dvMap") + param("Placeholder", "dvPlaceholder"))
                + task("dvPlaceholder", pkg + "PlaceholderImage", param("image", "placeholder.png"))
                + task("dvEvents", pkg + "QueryEventsTask", param("serverDNS", "d") + param("serverName", "events"))
                + task("dvTaup", pkg + "TauPTask", "<taskconfig><name>phases</name><complexValue>"
                        + "<phase>P</phase></complexValue></taskconfig>")
                + task("dvMap", pkg + "ChannelChooserTask", param("serverDNS", "d") + param("serverName", "net")));
        // The action invokes the viewer and places it in the main window's center, since its
        // displayLocation is main.
        AllTasks.getTaskAction("dv").actionPerformed(new ActionEvent(pkg, ActionEvent.ACTION_PERFORMED, "dv"));
        viewer = (PlottableTask)AllTasks.getTask("dv");
        for(Thread t : Thread.getAllStackTraces().keySet()) {
            // Joining the loader thread by name means the map's stations are loaded before any
            // test selects one.
            if(t.getName().equals("Station Selector Loader")) t.join();
        }
        chooser = ((ChannelChooserTask)AllTasks.getTaskAction("dvMap").getTask()).getChannelChooser();
        // Records every selected station in order; the duplicate-name test reads the last three.
        chooser.addStationSelectionListener(station -> stations.add(station));
    }

    static void write(File data, String path, String text) throws Exception {
        File file = new File(data, "d/" + path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    static String gmt(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /** Selects a station on the map and waits for the display to show the load. */
    static PlottableDisplay select(int index, String title) throws Exception {
        idle();
        // Clearing first means choosing the station that is already selected still counts as a new
        // selection.
        chooser.clearSelection();
        chooser.setSelectedIndex(index);
        idle();
        assertTrue(viewer.getDisplay().title, viewer.getDisplay().title.startsWith(title));
        return viewer.getDisplay();
    }

    /** Waits for the day viewer's loads to end: its pool runs them one at a time. */
    static void idle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only when the pool reaches this job, after any load queued before
        // it; if the pool is stuck for ten seconds, the assert fails.
        viewer.loaderPool.invokeLater(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    static Component find(Container in, Class type) {
        for(Component c : in.getComponents()) {
            if(type.isInstance(c)) return c;
            Component found = c instanceof Container ? find((Container)c, type) : null;
            if(found != null) return found;
        }
        return null;
    }

    @Test
    public void stationChosenOnTheMapLoadsItsDayEventsAndArrivals() throws Exception {
        PlottableDisplay display = select(0, "Alpha  Up  " + gmt("MMM dd, yyyy", new Date()));
        // The two samples written for AAA BHZ (5 at 0 s and -10 at 43200 s) are expected at these
        // pixel coordinates.
        assertArrayEquals(new int[] {0, 0, 3000, 3000}, display.plottables[0].x_coor);
        assertArrayEquals(new int[] {8, 8, -15, -15}, display.plottables[0].y_coor);
        assertEquals(1, display.events.length);
        assertEquals(1, display.arrivals[0].length);
        assertEquals("P", display.arrivals[0][0].getName());

        // Only the BH channels count, and the orientation picks one of them. North has no data.
        Channel[] channels = viewer.getChannels();
        // LHZ is left out, leaving BHZ then BHN.
        assertEquals(2, channels.length);
        assertEquals("BHZ", channels[0].get_code());
        assertEquals("BHN", channels[1].get_code());
        JComboBox orientation = (JComboBox)find(viewer, JComboBox.class);
        orientation.setSelectedItem("North");
        display = select(0, "Alpha  North");
        assertEquals(0, display.plottables.length);
        orientation.setSelectedItem("Up");
    }

    @Test
    public void todayIsReloadedThroughTheLoaderPool() throws Exception {
        select(0, "Alpha  Up");
        // The reload timer is private, so reflection reaches its listeners to fire a reload by
        // hand.
        Field timer = PlottableTask.class.getDeclaredField("reloadTimer");
        timer.setAccessible(true);
        ActionListener[] reloaders = ((Timer)timer.get(viewer)).getActionListeners();
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the pool until busy counts down, so anything queued behind this job can't run
        // yet.
        viewer.loaderPool.invokeLater(() -> {
            try { busy.await(); } catch(InterruptedException e) {}
        });
        JComboBox orientation = (JComboBox)find(viewer, JComboBox.class);
        orientation.setSelectedItem("North");
        SwingUtilities.invokeAndWait(() -> {
            for(ActionListener reloader : reloaders) reloader.actionPerformed(null);
        });
        String duringBusyPool = viewer.getDisplay().title;
        busy.countDown();
        idle();
        orientation.setSelectedItem("Up");
        // The title still showed Up while the pool was blocked, so the reload went through the
        // pool rather than running at once; after release it shows North.
        assertTrue(duringBusyPool.startsWith("Alpha  Up"));
        assertTrue(viewer.getDisplay().title.startsWith("Alpha  North"));
    }

    @Test
    public void invokingAgainKeepsTheDisplayInPlace() throws Exception {
        select(0, "Alpha");
        int shown = viewer.getComponentCount();
        // dv isn't a toggle, so actionPerformed never reads the null event and simply invokes the
        // task again.
        SwingUtilities.invokeAndWait(() -> AllTasks.getTaskAction("dv").actionPerformed(null));
        assertEquals(shown, viewer.getComponentCount());
    }

    @Test
    public void plottableThatFailsEveryTryGivesAnEmptyDisplay() throws Exception {
        select(0, "Alpha  Up");
        // Beta's plot file is a directory, so every read fails, and the display is expected to be
        // empty rather than an error.
        assertEquals(0, select(2, "Beta  Up").plottables.length);
    }

    @Test
    public void stationSelectorSkipsDuplicateNamesAndChoosesTheNewStation() throws Exception {
        select(0, "Alpha");
        select(1, "Alpha");
        select(2, "Beta");
        // These are the stations recorded by the three selections above: two named Alpha and one
        // Beta.
        Station alpha = (Station)stations.get(stations.size() - 3), alpha2 = (Station)stations.get(stations.size() - 2);
        Station beta = (Station)stations.get(stations.size() - 1);
        PlottableTask.StationSelector selector = (PlottableTask.StationSelector)find(CommonAccess.getCommonAccess()
                .getMainFrame(), PlottableTask.StationSelector.class);
        idle();
        selector.setStations(new Station[] {alpha, alpha2});
        // Two stations with the same name are expected to give one entry.
        assertEquals(1, selector.getItemCount());
        idle();
        selector.setStations(new Station[] {alpha, beta});
        assertEquals(2, selector.getItemCount());
        // Beta, the station new to the list, is expected to be the one selected.
        assertEquals("Beta", selector.getSelectedItem());
        select(0, "Alpha");
    }

    @Test
    public void dayBoundsAreTakenInGmt() {
        TimeZone local = TimeZone.getDefault();
        // Kiritimati is fourteen hours ahead of GMT, so at 23:30 GMT its local day is already the
        // next one; the expected bounds are the GMT ones.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        try {
            Date late = new Date(1798759800000L); // 2026-12-31T23:30:00Z
            // 1798759800000 - 1798675200000 = 84600000 ms, or 23.5 hours, so the start is the GMT
            // midnight before the given time.
            assertEquals(1798675200000L, PlottableTask.setTimeOnDate(late, true).getTime());
            // The end is 86399999 ms after the start, the last millisecond of that GMT day.
            assertEquals(1798675200000L + 86399999, PlottableTask.setTimeOnDate(late, false).getTime());
        } finally {
            TimeZone.setDefault(local);
        }
    }

    @Test
    public void missingNamingServiceRefusesTheNetwork() throws Exception {
        String data = System.getProperty("fissures.data");
        // The test expects a data directory that doesn't exist to leave no naming service.
        System.setProperty("fissures.data", data + "/missing");
        try {
            try {
                new PlottableTask().invoke();
                fail("day viewer ran without a naming service");
            } catch(NoCorbaException e) {}
            try {
                // This chooser task was never configured, yet the gate keeper check comes first,
                // so NoNetworkException is thrown before the null names matter.
                new ChannelChooserTask().getChannelChooser();
                fail("map made without a naming service");
            } catch(NoNetworkException e) {}
        } finally {
            // Restored in finally, so the shared viewer keeps its data for the other tests.
            System.setProperty("fissures.data", data);
        }
    }
}
