/*
 * Parses one taskconfig element of a task into a single name/value pair and passes it to the
 * owning TaskHandler when the element ends. A name child fills propName through NameHandler, and a
 * value child fills propValue through ValueHandler. For a complexValue child, if the configured
 * class implements SAXTask, the task instance provides its own handler for the named property;
 * when no instance was supplied, one is created here and registered with the TaskHandler.
 * Otherwise the complexValue text is read as a plain value.
 */
package edu.sc.seis.gee.configurator;

import edu.sc.seis.gee.task.SAXTask;
import edu.sc.seis.gee.task.Task;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TaskConfigHandler extends AbstractHandler {

    public TaskConfigHandler(XMLReader parser, TaskHandler parent,
            String classname, Task t) {

        this(parser, parent, classname);
        task = t;
    }

    public TaskConfigHandler(XMLReader parser, TaskHandler parent,
            String classname) {

        super(parser, parent);
        this.classname = classname;
        // A class that cannot be loaded leaves taskClass null. Parsing still continues, and every
        // complexValue is then read as plain text.
        try {
            taskClass = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            logger.debug("Couldn't load class " + classname, e);
        }
    }

    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {

        if(localName.equals("name")) {
            parser.setContentHandler(new NameHandler(this, parser, this));
        } else if(localName.equals("complexValue")) {
            if(taskClass != null
                    && SAXTask.class.isAssignableFrom(taskClass)) {
                AbstractHandler ch;
                try {
                    if(task == null) {
                        task = (Task)taskClass.newInstance();
                        // Registering the new instance lets later taskconfig elements of the same
                        // task reuse it instead of creating another.
                        if (parent instanceof TaskHandler) {
                            ((TaskHandler)parent).setTaskInstance(task);
                        }
                    }
                    // The task's handler receives propName as read so far, so the name element
                    // must come before complexValue for the full name to reach it.
                    ch = ((SAXTask)task).getConfigureHandler(propName,
                                                                      parser,
                                                                      this);
                } catch(InstantiationException e) {
                    // If the class cannot be instantiated, the element falls back to being read as
                    // plain text.
                    ch = new ValueHandler(this, parser, this);
                } catch(IllegalAccessException e) {
                    ch = new ValueHandler(this, parser, this);
                }
                parser.setContentHandler(ch);
            } else {
                parser.setContentHandler(new ValueHandler(this,
                                                                   parser,
                                                                   this));
            }
        } else if(localName.equals("value")) {
            parser.setContentHandler(new ValueHandler(this, parser, this));
        } else {
            logger.warn("TaskConfigHandler unknown tag: " + localName);
        }
    }

    /**
     * Runs when the taskconfig element closes. If no value text arrived, propValue is still null,
     * and that null is stored under propName.
     */
    protected void finished() {

        ((TaskHandler)parent).addConfigParam(propName, propValue);
    }

    static class NameHandler extends AbstractHandler {

        NameHandler(TaskConfigHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length)
                throws SAXException {
            // Text chunks are appended because SAX may split one text run across several calls.
            owner.propName += new String(ary, start, length);
        }

        private final TaskConfigHandler owner;
    }

    static class ValueHandler extends AbstractHandler {

        ValueHandler(TaskConfigHandler owner, XMLReader parser,
                AbstractHandler parent) {

            super(parser, parent);
            this.owner = owner;
        }

        public void characters(char ary[], int start, int length) throws SAXException {

            // Text chunks are joined into one String. Once propValue holds a non-String object,
            // any further text raises SAXException.
            if(owner.propValue == null) {
                owner.propValue = new String(ary, start, length);
            } else if(owner.propValue instanceof String) {
                owner.propValue = owner.propValue + new String(ary, start, length);
            } else {
                throw new SAXException("Value is not of type String.");
            }
        }

        private final TaskConfigHandler owner;
    }

    String propName = "";

    Object propValue = null;

    String classname;

    Class taskClass;

    Task task = null;

    static Category logger = Category.getInstance(TaskConfigHandler.class.getName());
}
