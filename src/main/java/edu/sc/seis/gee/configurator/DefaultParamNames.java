/*
 * Defines the string keys and values shared by the task configuration handlers and task actions.
 * Keys that start with PREFIX name entries in a task's configuration map, such as the name, id and
 * class that TaskHandler stores when its element ends. The constants without the prefix are either
 * values compared against those entries or orientation keys.
 */
package edu.sc.seis.gee.configurator;

public interface DefaultParamNames {

    /**
     * Every prefixed key below is this text plus a suffix, so TASK_NAME is "gee.task.name".
     */
    public static final String PREFIX = "gee.task.";

    public static final String TASK_NAME = PREFIX + "name";

    public static final String TASK_ID = PREFIX + "id";

    public static final String TASK_CLASSNAME = PREFIX + "classname";

    public static final String TASK_INSTANCE = PREFIX + "task";

    public static final String TOOLTIP = PREFIX + "tooltip";

    public static final String BUTTON_GROUP_ID = PREFIX + "buttonGroupId";

    public static final String BUTTON_MODEL = PREFIX + "buttonModel";

    public static final String TASK_ACTION = PREFIX + "taskAction";

    /**
     * TaskHandler starts every task with FRAME under this key, and a taskconfig entry named with
     * this key replaces that default.
     */
    public static final String DISPLAY_LOCATION = PREFIX + "displayLocation";

    public static final String MAIN = "main";

    public static final String FRAME = "frame";

    public static final String PALETTE = "palette";

    public static final String NONE = "none";

    public static final String WIDTH = PREFIX + "width";

    public static final String WIDTHPER = PREFIX + "widthpercentage";

    public static final String HEIGHT = PREFIX + "height";

    public static final String HEIGHTPER = PREFIX + "heightpercentage";

    public static final String JUSTIFY = PREFIX + "justify";

    public static final String JUSTIFY_CENTER = "center";

    public static final String JUSTIFY_TOPLEFT = "topleft";

    public static final String JUSTIFY_TOPRIGHT = "topright";

    public static final String JUSTIFY_BOTTOMLEFT = "bottomleft";

    public static final String JUSTIFY_BOTTOMRIGHT = "bottomright";

    /**
     * MenuItemHandler compares PRESELECTED against TRUE with String equals, so only the exact
     * lowercase text selects a checkbox item.
     */
    public static final String TRUE = "true";

    public static final String FALSE = "false";

    public static final String SERVER_DNS = "serverDNS";

    public static final String SERVER_NAME = "serverName";

    public static final String ORIENTATION = "orientation";

    /**
     * Orientation keys are built on ORIENTATION without PREFIX, giving for example
     * "orientation.north".
     */
    public static final String NORTH = ORIENTATION + ".north";

    public static final String EAST = ORIENTATION + ".east";

    public static final String VERTICAL = ORIENTATION + ".vertical";

    public static final String HORIZONTAL = ORIENTATION + ".horizontal";

    public static final String PRESELECTED = PREFIX + "preselected";
} // DefaultParamNames
