/*
 * Builds the description of one task from its XML element and turns it into a TaskAction. Each
 * simple child element (id, class, name, tooltip, icon) switches the parser to a small nested
 * handler that appends its text to the matching field, then returns control here when the child
 * ends. taskconfig children add entries to the shared configParam map, and a toolbar child is kept
 * for the action. When the task element ends, finished records the name, id, class and an HTML
 * tooltip in configParam, after which getTaskAction can be called.
 */
package edu.sc.seis.gee.configurator;

import edu.sc.seis.gee.task.AllTasks;
import edu.sc.seis.gee.task.Task;
import edu.sc.seis.gee.task.TaskAction;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

public class TaskHandler extends AbstractHandler implements DefaultParamNames {

    public TaskHandler(XMLReader parser, AbstractHandler parent) {

        super(parser, parent);
        // Every task defaults to FRAME display, and a taskconfig entry with this key replaces that
        // default.
        configParam.put(DISPLAY_LOCATION, FRAME);
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {

        if(localName.equals("id")) {
            parser.setContentHandler(new IdHandler(this, parser, this));
        } else if(localName.equals("class")) {
            parser.setContentHandler(new ClassNameHandler(this, parser, this));
        } else if(localName.equals("name")) {
            parser.setContentHandler(new NameHandler(this, parser, this));
        } else if(localName.equals("taskconfig")) {
            // The config handler gets the class name and task instance as they are known at this
            // point. The class element must therefore appear before taskconfig for the class to
            // load, and the id must come first for the instance lookup to use the full id.
            parser.setContentHandler(new TaskConfigHandler(parser,
                                                                    this,
                                                                    classname,
                                                                    getTaskInstance()));
        } else if(localName.equals("tooltip")) {
            parser.setContentHandler(new ToolTipHandler(this, parser, this));
        } else if(localName.equals("toggle")) {
            // The element's presence alone marks the task as a toggle, because ToggleHandler
            // ignores the element's text.
            toggle = true;
            parser.setContentHandler(new ToggleHandler(this, parser, this));
        } else if(localName.equals("icon")) {
            parser.setContentHandler(new IconHandler(this, parser, this));
        } else if(localName.equals("toolbar")) {
            toolbar = new ToolBarHandler(parser, this);
            parser.setContentHandler(toolbar);
        } else {
            logger.warn("TaskHandler unknown tag: " + localName);
        }
    }

    protected void finished() {

        // These entries are written last, so they replace any taskconfig entries that use the same
        // keys.
        configParam.put(DefaultParamNames.TASK_NAME, name);
        configParam.put(DefaultParamNames.TASK_ID, id);
        configParam.put(DefaultParamNames.TASK_CLASSNAME, classname);
        
        // A tooltip is stored only when text was given, and makeHTML wraps it at about 50
        // characters per line.
        if(tooltip.length() != 0) {
            configParam.put(DefaultParamNames.TOOLTIP,
                            makeHTML(tooltip, 50));
        }
    }

    public TaskAction getTaskAction() throws ConfigurationException {

        // An empty icon name selects the constructor without an icon, and toolbar stays null
        // unless a toolbar element was seen.
        if(iconName == null || iconName.equals("")) {
            return new TaskAction(id,
                                         classname,
                                         name,
                                         configParam,
                                         toolbar,
                                         toggle);
        } else {
            return new TaskAction(id,
                                         classname,
                                         name,
                                         configParam,
                                         toolbar,
                                         toggle,
                                         iconName);
        }
    }

    /**
     * Putting a key that already exists replaces its earlier value.
     */
    public void addConfigParam(String configName, Object value) {

        configParam.put(configName, value);
    }

    static class IdHandler extends AbstractHandler {

        IdHandler(TaskHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length) {
            owner.id += new String(ary, start, length);
        }

        private final TaskHandler owner;
    }

    static class NameHandler extends AbstractHandler {

        NameHandler(TaskHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length) {
            owner.name += new String(ary, start, length);
        }

        private final TaskHandler owner;
    }

    static class ToolTipHandler extends AbstractHandler {

        ToolTipHandler(TaskHandler owner, XMLReader parser,
                AbstractHandler parent) {
            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length) {
            owner.tooltip += new String(ary, start, length);
        }

        private final TaskHandler owner;
    }

    static class ClassNameHandler extends AbstractHandler {

        ClassNameHandler(TaskHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length) {
            owner.classname += new String(ary, start, length);
        }

        private final TaskHandler owner;
    }

    static class IconHandler extends AbstractHandler {

        IconHandler(TaskHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length) {
            owner.iconName += new String(ary, start, length);
        }

        private final TaskHandler owner;
    }

    static class ToggleHandler extends AbstractHandler {

        ToggleHandler(TaskHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        private final TaskHandler owner;
    }

    // Wraps text as HTML, breaking at the first space at least width chars on.
    String makeHTML(String str, int width) {

        int space, i;
        String html = "<html><body>";

        // Each pass finds the first space at least width characters past the line start, emits the
        // text before it plus <p>, and resumes after that space, dropping it. For "aaaa bbbb cccc"
        // with width 3, the space at 4 gives "aaaa<p>", the space at 9 gives "bbbb<p>", and with
        // no later space "cccc" remains, giving <html><body>aaaa<p>bbbb<p>cccc</body></html>.
        for(i = 0; i < str.length(); i = space + 1) {
            space = str.indexOf(' ', i + width);
            if(space == -1) break;

            html += str.substring(i, space);
            html += "<p>";
        }
        html += str.substring(i);
        html += "</body></html>";

        return html;
    }

    /**
     * TaskConfigHandler calls this after it creates a task, so the instance also reaches the
     * action through configParam under TASK_INSTANCE.
     */
    void setTaskInstance(Task t) {
        task = t;
        addConfigParam(TASK_INSTANCE, getTaskInstance());
    }

    /**
     * Returns the cached task, or else looks the task up in AllTasks by the current id. A null
     * result is not cached, so a later call looks again.
     */
    Task getTaskInstance() {
        if(task != null) return task;
        task = AllTasks.getTask(id);
        return task;
    }

    String id = "";

    String name = "";

    String classname = "";

    String iconName = "";

    /**
     * Holds the configuration entries gathered from defaults, taskconfig children and finished,
     * and this map is handed to the TaskAction built by getTaskAction.
     */
    HashMap configParam = new HashMap();

    ToolBarHandler toolbar;

    boolean toggle = false, toggleSet = false;

    String tooltip = "";

    Task task = null;

    static Logger logger = Logger.getLogger(TaskHandler.class);
}
