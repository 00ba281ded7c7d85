package edu.sc.seis.gee.task;

import edu.sc.seis.gee.configurator.ConfigurationException;

import java.util.Map;

/**
 * A unit of the program that a TaskAction makes, configures once and runs when it is chosen.
 */
public interface Task {

    /**
     * Called once per action, before the first invoke.
     */
    public void configure(Map params) throws ConfigurationException;

    /**
     * Called again each time the task is chosen.
     */
    public void invoke() throws Exception;

    public void destroy();
}
