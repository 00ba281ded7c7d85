/*
 * Gathers the element's text chunks into one task id string. getTaskId returns it, and throws
 * ConfigurationException if the element carried no text, not even whitespace.
 */
package edu.sc.seis.gee.configurator;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class InitialTaskHandler extends AbstractHandler {

    public InitialTaskHandler(XMLReader parser, AbstractHandler parent) {
        super(parser, parent);
    }

    public void characters(char ary[], int start, int length)
            throws SAXException {
        taskid += new String(ary, start, length);
    }

    public String getTaskId() throws ConfigurationException {
        if(taskid.length() != 0) return taskid;
        throw new ConfigurationException("Can't find task " + taskid);
    }

    String taskid = "";
}
