/*
 * Drives the configuration reader end to end. The static helpers wrap XML fragments in a config
 * element and parse them, which registers each task in the static AllTasks registry, and the tests
 * then read the actions back by id. Each test uses its own id prefix (cfg, m, s) because the
 * registry lives across tests. PlottableTaskTest reuses these helpers by static import.
 */
package edu.sc.seis.gee.configurator;

import static org.junit.Assert.*;

import edu.iris.Fissures.IfEvent.Origin;
import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfNetwork.Station;
import edu.iris.Fissures.Location;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.model.QuantityImpl;
import edu.iris.Fissures.model.UnitImpl;
import edu.sc.seis.TauP.Arrival;
import edu.sc.seis.gee.task.AllTasks;
import edu.sc.seis.gee.task.RecordingTask;
import edu.sc.seis.gee.task.TauPTask;
import edu.sc.seis.gee.task.TaskAction;

import java.io.StringReader;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ConfigurationTest implements DefaultParamNames {

    public static ConfigurationHandler read(String xml) throws Exception {
        // parse registers the tasks when the document ends, so AllTasks can be queried as soon as
        // this returns.
        return ConfigurationHandler.parse(new InputSource(new StringReader("<config>" + xml + "</config>")));
    }

    public static String task(String id, String className, String more) {
        // The name is the id followed by " name", which the first test expects as the action's
        // NAME.
        return "<task><id>" + id + "</id><class>" + className + "</class><name>" + id + " name</name>"
                + more + "</task>";
    }

    public static String param(String name, String value) {
        return "<taskconfig><name>" + name + "</name><value>" + value + "</value></taskconfig>";
    }

    static final String RECORDING = RecordingTask.class.getName();

    @Test
    public void taskDefinitionEndsUpOnItsAction() throws Exception {
        read(task("cfgTaup", TauPTask.class.getName(),
                  "<tooltip>Travel times of the configured phases from an event to a station</tooltip>"
                          + param("serverDNS", "edu/sc/seis")
                          + "<taskconfig><name>phases</name><complexValue><phase>P</phase>"
                          + "<phase>S</phase></complexValue></taskconfig>"));
        TaskAction action = AllTasks.getTaskAction("cfgTaup");
        assertEquals("cfgTaup name", action.getValue(Action.NAME));
        assertEquals(TauPTask.class.getName(), action.getConfigParam(TASK_CLASSNAME));
        assertEquals("edu/sc/seis", action.getConfigParam("serverDNS"));
        // No display location was configured, so FRAME is expected as the default.
        assertEquals(FRAME, action.getConfigParam(DISPLAY_LOCATION));
        // The tooltip is expected back reflowed as HTML, with a paragraph break after "event".
        assertEquals("<html><body>Travel times of the configured phases from an event<p>to a station</body></html>",
                     action.getValue(Action.SHORT_DESCRIPTION));

        // getTask is expected to return the instance that parsed the complexValue, so phases P and
        // S are already present.
        TauPTask taup = (TauPTask)action.getTask();
        assertSame(action.getConfigParam(TASK_INSTANCE), taup);
        QuantityImpl surface = new QuantityImpl(0, UnitImpl.KILOMETER);
        Channel chan = new Channel(new ChannelId("XX", "AAA", "BHZ"),
                                   new Station("Alpha", new Location(0, 30, surface)));
        Origin origin = new Origin(new Time("2026-12-01T00:00:00Z"),
                                   new Location(0, 0, new QuantityImpl(10, UnitImpl.KILOMETER)));
        Arrival[] arrivals = taup.getArrivals(chan, () -> origin);
        assertEquals(2, arrivals.length);
        assertEquals("P", arrivals[0].getName());
        assertEquals("S", arrivals[1].getName());
        // Both phases cross the same path, and P is the faster wave, so it must arrive first.
        assertTrue(arrivals[0].getTime() < arrivals[1].getTime());
    }

    @Test
    public void menusHoldPlainCheckBoxAndRadioItems() throws Exception {
        // Both radio tasks carry the same button group id, so their items should join one
        // ButtonGroup.
        String toggle = "<toggle/>", group = param(BUTTON_GROUP_ID, "menuTestGroup");
        ConfigurationHandler config = read(task("mPlain", RECORDING, "")
                + task("mChecked", RECORDING, toggle + param(PRESELECTED, TRUE))
                + task("mUnchecked", RECORDING, toggle)
                + task("mRadioA", RECORDING, toggle + group)
                + task("mRadioB", RECORDING, toggle + group)
                + "<menu name='Tools'>"
                + "<menuitem><taskid>mPlain</taskid></menuitem><menuitem><taskid>mChecked</taskid></menuitem>"
                + "<menuitem><taskid>mUnchecked</taskid></menuitem><menuitem><taskid>mRadioA</taskid></menuitem>"
                + "<menuitem><taskid>mRadioA</taskid></menuitem><menuitem><taskid>mRadioB</taskid></menuitem>"
                + "<menuitem><taskid>mMissing</taskid></menuitem></menu>");
        JMenu menu = config.getMenuBar().getMenu(0);
        assertEquals("Tools", menu.getText());
        // The exact class is checked, because the check box and radio items are also JMenuItems.
        assertEquals(JMenuItem.class, menu.getItem(0).getClass());
        assertTrue(((JCheckBoxMenuItem)menu.getItem(1)).isSelected());
        assertFalse(((JCheckBoxMenuItem)menu.getItem(2)).isSelected());
        JRadioButtonMenuItem a = (JRadioButtonMenuItem)menu.getItem(3);
        JRadioButtonMenuItem b = (JRadioButtonMenuItem)menu.getItem(5);
        // mRadioA is listed twice, and both of its items are expected to share one model.
        assertSame(a.getModel(), menu.getItem(4).getModel());
        assertEquals("mRadioA", a.getActionCommand());
        // Selecting B after A must deselect A, which shows that both are in one ButtonGroup.
        a.setSelected(true);
        b.setSelected(true);
        assertFalse(a.isSelected());
        // An item naming an unregistered task stays in the menu, disabled, with "unavailable"
        // after the id.
        assertEquals("mMissing unavailable", menu.getItem(6).getText());
        assertFalse(menu.getItem(6).isEnabled());
    }

    @Test
    public void startUpRunsInitialTasksAndDisablesInactiveOnes() throws Exception {
        ConfigurationHandler config = read(task("sInitial", RECORDING, "")
                + task("sInactive", RECORDING, param(DISPLAY_LOCATION, NONE))
                + "<initialTask></initialTask><initialTask>sUnknown</initialTask>"
                + "<initialTask>sInitial</initialTask><inactiveTask>sInactive</inactiveTask>");
        config.startTasks();
        // Exactly one invocation: each bad entry is caught inside the loop and doesn't stop it.
        assertEquals(1, ((RecordingTask)AllTasks.getTask("sInitial")).invoked);
        assertFalse(AllTasks.getTaskAction("sInactive").isEnabled());
        // Disabling the action doesn't make its task, and getTask here only reports a task already
        // made.
        assertNull(AllTasks.getTask("sInactive"));
    }
}
