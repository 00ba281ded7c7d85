/*
 * Reads a menu item element and turns its task id into a Swing menu item. While parsing, a taskid
 * child element hands control to TaskIdHandler, which appends its text to this handler's taskid
 * until that child ends and parsing returns here. Afterwards getMenuItem looks the id up in
 * AllTasks and picks the item type. Non-toggle tasks get a plain item, toggle tasks with a
 * configured button group id get a radio item in a shared group, and other toggle tasks get a
 * checkbox item.
 */
package edu.sc.seis.gee.configurator;

import edu.sc.seis.gee.task.AllTasks;
import edu.sc.seis.gee.task.ButtonGroupManager;
import edu.sc.seis.gee.task.TaskAction;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MenuItemHandler extends AbstractHandler {

    public MenuItemHandler(XMLReader parser, AbstractHandler parent) {

        super(parser, parent);
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {

        // Other child elements get no handler of their own, and this handler drops any text they
        // carry.
        if(localName.equals("taskid")) {
            parser.setContentHandler(new TaskIdHandler(this, parser, this));
        }
    }

    static class TaskIdHandler extends AbstractHandler {

        TaskIdHandler(MenuItemHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        /**
         * SAX may deliver one text run in several chunks, so each chunk is appended. Whitespace
         * inside the element stays part of the id.
         */
        public void characters(char ary[], int start, int length)
                throws SAXException {
            owner.taskid += new String(ary, start, length);
        }

        private final MenuItemHandler owner;
    }

    public JMenuItem getMenuItem() throws ConfigurationException {
        JMenuItem mi;
        TaskAction task;

        // A missing or unknown id yields a disabled placeholder labelled with the id, for example
        // "zoom unavailable", instead of an exception.
        if(taskid.length() == 0 || AllTasks.getTaskAction(taskid) == null) {
            logger.error("Can't find task " + taskid);
            JMenuItem noTask = new JMenuItem(taskid + " unavailable");
            noTask.setEnabled(false);
            return (noTask);
        }
        task = AllTasks.getTaskAction(taskid);

        if(task.isToggle()) {
            if(task.getConfigParam(DefaultParamNames.BUTTON_GROUP_ID) != null) {
                mi = new JRadioButtonMenuItem(task);
                // All radio items naming the same group id join the one ButtonGroup that
                // ButtonGroupManager returns for it, so selecting one deselects the others.
                ButtonGroup bg = ButtonGroupManager.get((String)task.getConfigParam(DefaultParamNames.BUTTON_GROUP_ID));
                bg.add(mi);
                // The first item built for a task stores its model in the task's config, and later
                // items adopt that model, so every radio item for the task shows the same
                // selection.
                if(task.getConfigParam(DefaultParamNames.BUTTON_MODEL) != null) {
                    mi.setModel((ButtonModel)task.getConfigParam(DefaultParamNames.BUTTON_MODEL));
                } else {
                    task.putConfigParam(DefaultParamNames.BUTTON_MODEL,
                                        mi.getModel());
                }
            } else {
                mi = new JCheckBoxMenuItem(task);
                if(task.getConfigParam(DefaultParamNames.PRESELECTED) != null
                        && task.getConfigParam(DefaultParamNames.PRESELECTED)
                                .equals(DefaultParamNames.TRUE)) {
                    mi.setSelected(true);
                } else {
                    mi.setSelected(false);
                }
            }
            // Both kinds of toggle item carry the task id as their action command.
            mi.setActionCommand(task.getId());
        } else {
            mi = new JMenuItem(task);
        }

        return (mi);
    }

    String taskid = "";

    static Category logger = Category.getInstance(MenuItemHandler.class.getName());
}
