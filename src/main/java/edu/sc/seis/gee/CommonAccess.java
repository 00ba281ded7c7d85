/*
 * Holds the lazily made, process-wide objects that tasks share. There is one CommonAccess
 * instance, and its naming service and main window are each made on first request and then reused.
 * Task action lookups pass straight to the static AllTasks registry.
 */
package edu.sc.seis.gee;

import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;
import edu.sc.seis.gee.task.AllTasks;
import edu.sc.seis.gee.task.Task;
import edu.sc.seis.gee.task.TaskAction;

import javax.swing.JFrame;

/**
 * What the tasks share: the task actions, the naming service and the main window.
 */
public class CommonAccess {

    /**
     * Synchronized on the class, so two threads asking at once can't make two instances.
     */
    public static synchronized CommonAccess getCommonAccess() {
        if(commonAccess == null) commonAccess = new CommonAccess();
        return commonAccess;
    }

    public TaskAction getTaskAction(String id) {
        return AllTasks.getTaskAction(id);
    }

    public TaskAction getTaskAction(Task task) {
        return AllTasks.getTaskAction(task);
    }

    /**
     * Synchronized on the instance, like getMainFrame, so the naming service is made at most once.
     */
    public synchronized FissuresNamingService getFissuresNamingService() {
        if(namingService == null) namingService = new FissuresNamingService();
        return namingService;
    }

    /** The main window, made on first use. */
    public synchronized JFrame getMainFrame() {
        if(mainFrame == null) mainFrame = new JFrame("Seismology");
        return mainFrame;
    }

    private static CommonAccess commonAccess;

    private FissuresNamingService namingService;

    private JFrame mainFrame;
}
