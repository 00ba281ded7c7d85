/*
 * Tests TaskAction against RecordingTask, whose counters show how many times the action
 * configured, invoked and destroyed its task. Each test reads a task definition with the
 * ConfigurationTest helpers, then takes the action back from AllTasks by its id. The three tests
 * use the distinct ids aFrame, aMain and aNowhere. They cover a toggle shown in its own frame, a
 * task placed in the main window under its toolbar, and the configuration errors for an unknown
 * display location and a missing toolbar.
 */
package edu.sc.seis.gee.task;

import static edu.sc.seis.gee.configurator.ConfigurationTest.*;
import static org.junit.Assert.*;

import edu.sc.seis.gee.CommonAccess;
import edu.sc.seis.gee.configurator.ConfigurationException;
import edu.sc.seis.gee.configurator.DefaultParamNames;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TaskActionTest implements DefaultParamNames {

    /**
     * Reads a definition with the given id, RecordingTask as its class and the extra XML in more,
     * then returns the action that AllTasks holds under that id.
     */
    static TaskAction action(String id, String more) throws Exception {
        read(task(id, RecordingTask.class.getName(), more));
        return AllTasks.getTaskAction(id);
    }

    /**
     * Builds the DISPLAY_LOCATION parameter text that goes into the extra XML passed to action.
     */
    static String location(String where) {
        return param(DISPLAY_LOCATION, where);
    }

    @Test
    public void choosingAToggleRunsItInItsFrameAndSwitchingItOffDestroysIt() throws Exception {
        TaskAction action = action("aFrame", "<toggle/>");
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
        item.setSelected(true);
        // Firing twice while the item is selected expects one configure call but one invoke call
        // per firing, so the counts become 1 and 2.
        action.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "aFrame"));
        action.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "aFrame"));
        // The same task instance must be reachable from the action, from AllTasks by id, and back
        // to the action through CommonAccess.
        RecordingTask task = (RecordingTask)action.getTask();
        assertSame(task, AllTasks.getTask("aFrame"));
        assertSame(action, CommonAccess.getCommonAccess().getTaskAction(task));
        assertEquals(1, task.configured);
        assertEquals(2, task.invoked);
        assertTrue(SwingUtilities.getWindowAncestor(task).isVisible());

        // Deselecting and firing again must destroy the task once and hide its frame, which still
        // stays the task's window ancestor.
        item.setSelected(false);
        action.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "aFrame"));
        assertEquals(1, task.destroyed);
        assertFalse(SwingUtilities.getWindowAncestor(task).isVisible());
    }

    @Test
    public void mainLocationPutsTheTaskUnderItsToolBarInTheMainWindow() throws Exception {
        TaskAction action = action("aMain", "<toolbar/>" + location(MAIN));
        JLabel item = new JLabel("tool");
        action.addToToolBar(item);
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "aMain"));
        Container pane = CommonAccess.getCommonAccess().getMainFrame().getContentPane();
        // The CENTER component of the main frame's BorderLayout is expected to be a container with
        // the toolbar at index 0 and the task at index 1.
        Container view = (Container)((BorderLayout)pane.getLayout()).getLayoutComponent(BorderLayout.CENTER);
        assertSame(action.getTask(), view.getComponent(1));
        // The label's parent is the toolbar, so this checks that the toolbar sits above the task.
        assertSame(item.getParent(), view.getComponent(0));
    }

    @Test
    public void unknownLocationAndMissingToolBarAreConfigurationErrors() throws Exception {
        TaskAction action = action("aNowhere", location("nowhere"));
        action.getTask();
        try {
            // Each check must throw ConfigurationException, and reaching fail means the bad
            // setting was accepted.
            action.checkDisplayLocation();
            fail("unknown display location accepted");
        } catch(ConfigurationException e) {}
        try {
            // The definition has no toolbar element, so adding an item must be refused.
            action.addToToolBar(new JLabel());
            fail("a task without a toolbar took an item");
        } catch(ConfigurationException e) {}
    }
}
