package edu.sc.seis.gee.task;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry of every configured task action, by task id.
 */
public class AllTasks {

    public static synchronized void add(TaskAction action) {
        // A later action with the same id replaces the earlier one; LinkedHashMap keeps the
        // position of the first.
        actions.put(action.getId(), action);
    }

    /** Null when no task has that id. */
    public static synchronized TaskAction getTaskAction(String id) {
        return (TaskAction)actions.get(id);
    }

    /** The action whose task is that instance, or null. */
    public static synchronized TaskAction getTaskAction(Task task) {
        for(Iterator it = actions.values().iterator(); it.hasNext();) {
            TaskAction action = (TaskAction)it.next();
            // Compared by identity, not equals; every action is scanned.
            if(action.task == task) return action;
        }
        return null;
    }

    /** The task already made for that id, or null. It makes none. */
    public static synchronized Task getTask(String id) {
        TaskAction action = getTaskAction(id);
        return action == null ? null : action.task;
    }

    /**
     * Insertion order kept, so lookups by task meet actions in registration order.
     */
    private static final Map actions = new LinkedHashMap();
}
