package edu.sc.seis.gee.task;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;

/**
 * One ButtonGroup per button group id, made on first use.
 */
public class ButtonGroupManager {

    /**
     * Every caller with the same id gets the same group, so their buttons exclude each other. A
     * null id is a key like any other.
     */
    public static synchronized ButtonGroup get(String id) {
        ButtonGroup group = (ButtonGroup)groups.get(id);
        if(group == null) {
            group = new ButtonGroup();
            groups.put(id, group);
        }
        return group;
    }

    private static final Map groups = new HashMap();
}
