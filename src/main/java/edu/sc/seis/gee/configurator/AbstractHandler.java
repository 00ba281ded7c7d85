package edu.sc.seis.gee.configurator;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract implementation of DefaultHandler, creates and sets the Handler
 * parent.
 */
public abstract class AbstractHandler extends DefaultHandler {

    public AbstractHandler(XMLReader parser, AbstractHandler parent) {

        this.parent = parent;
        this.parser = parser;
    }

    protected void finished() {
    // nothing to do by default when the element ends
    }

    /**
     * Calls finished() and hands parsing back to the parent handler.
     */
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        // Runs before control returns to the parent, so a child can hand its collected text to the
        // parent first.
        finished();
        // With no parent, this handler stays installed as the content handler after its element
        // ends.
        if(parent != null) {
            parser.setContentHandler(parent);
        }
    }

    protected XMLReader parser;

    protected AbstractHandler parent;
}
