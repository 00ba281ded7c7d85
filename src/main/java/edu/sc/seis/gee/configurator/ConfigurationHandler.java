package edu.sc.seis.gee.configurator;

import edu.sc.seis.gee.task.AllTasks;
import edu.sc.seis.gee.task.TaskAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Handles the whole configuration document. It hands each task, menu item, initial task and
 * inactive task to its own handler, keeping them in document order, and registers the tasks once
 * the document ends.
 */
public class ConfigurationHandler extends AbstractHandler {

    public ConfigurationHandler(XMLReader parser) {
        super(parser, null);
    }

    /**
     * Reads a configuration document with a namespace aware parser, as the handlers compare
     * localName.
     */
    public static ConfigurationHandler parse(InputSource in) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Without namespace awareness localName can be empty, and then no element would match.
        factory.setNamespaceAware(true);
        XMLReader parser = factory.newSAXParser().getXMLReader();
        ConfigurationHandler config = new ConfigurationHandler(parser);
        // This handler takes events first; each child handler takes over its own element.
        parser.setContentHandler(config);
        parser.parse(in);
        return config;
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        AbstractHandler handler = null;
        if(localName.equals("task")) {
            handler = new TaskHandler(parser, this);
        } else if(localName.equals("menu")) {
            // A menu has no handler; the JMenu itself goes in the list so that later menu items
            // fall under it in document order.
            handlers.add(new JMenu(atts.getValue("name")));
        } else if(localName.equals("menuitem")) {
            handler = new MenuItemHandler(parser, this);
        } else if(localName.equals("initialTask")) {
            handler = new InitialTaskHandler(parser, this);
        } else if(localName.equals("inactiveTask")) {
            handler = new InactiveTaskHandler(parser, this);
        } else if(!localName.equals("config")) {
            // Unknown elements are only logged, and their children still arrive here.
            logger.warn("ConfigurationHandler unknown tag: " + localName);
        }
        if(handler != null) {
            handlers.add(handler);
            // The child handler now receives the following events.
            parser.setContentHandler(handler);
        }
    }

    /**
     * Registers every task. A task whose action can't be made is logged and skipped.
     */
    public void endDocument() {
        // Runs only after the whole document is read, so every task element is complete. Two tasks
        // with the same id leave only the later one registered.
        for(Object h : handlers) {
            if(h instanceof TaskHandler) {
                try {
                    AllTasks.add(((TaskHandler)h).getTaskAction());
                } catch(ConfigurationException e) {
                    logger.error("Can't make task " + ((TaskHandler)h).id, e);
                }
            }
        }
    }

    /**
     * Builds a menu for each menu element, holding the items that follow it.
     */
    public JMenuBar getMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu menu = null;
        for(Object h : handlers) {
            if(h instanceof JMenu) {
                // Menu items before the first menu element are dropped, as menu is still null.
                menu = bar.add((JMenu)h);
            } else if(h instanceof MenuItemHandler && menu != null) {
                try {
                    // A failing item is logged and left out; the rest of the menu is still built.
                    menu.add(((MenuItemHandler)h).getMenuItem());
                } catch(ConfigurationException e) {
                    logger.error("Can't make menu item", e);
                }
            }
        }
        return bar;
    }

    /**
     * Disables the inactive tasks and runs the initial ones as if chosen from their menu.
     */
    public void startTasks() {
        // Entries are handled in document order. An unknown id is logged and the next entry is
        // still handled.
        for(Object h : handlers) {
            try {
                if(h instanceof InactiveTaskHandler) {
                    // The action is only disabled; its task is not made.
                    getTaskAction(((InactiveTaskHandler)h).getTaskId()).setEnabled(false);
                } else if(h instanceof InitialTaskHandler) {
                    String id = ((InitialTaskHandler)h).getTaskId();
                    // The id is the action command, as from a menu item. The source is this
                    // handler, not a button, so a toggle task runs instead of ending.
                    getTaskAction(id).actionPerformed(new ActionEvent(this,
                                                                      ActionEvent.ACTION_PERFORMED,
                                                                      id));
                }
            } catch(ConfigurationException e) {
                logger.error(e.getMessage());
            }
        }
    }

    private static TaskAction getTaskAction(String id) throws ConfigurationException {
        TaskAction action = AllTasks.getTaskAction(id);
        // Turns an unknown id into a logged error instead of a NullPointerException.
        if(action == null) throw new ConfigurationException("Can't find task " + id);
        return action;
    }

    private final List handlers = new ArrayList();

    static Logger logger = Logger.getLogger(ConfigurationHandler.class);
}
