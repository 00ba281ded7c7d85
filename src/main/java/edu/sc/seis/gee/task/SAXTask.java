package edu.sc.seis.gee.task;

import edu.sc.seis.gee.configurator.AbstractHandler;

import org.xml.sax.XMLReader;

/**
 * A task that parses its own complexValue configuration.
 */
public interface SAXTask extends Task {

    /**
     * Called for a complexValue property; the returned handler reads that property's content.
     */
    public AbstractHandler getConfigureHandler(String propName,
                                               XMLReader parser,
                                               AbstractHandler parent);
}
