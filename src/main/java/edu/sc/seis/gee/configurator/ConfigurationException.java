package edu.sc.seis.gee.configurator;

/**
 * Thrown when a task's configuration can't be used: an unknown class, icon, id or display
 * location.
 */
public class ConfigurationException extends Exception {

    /**
     * The message alone carries the detail; callers fold any cause into it as text.
     */
    public ConfigurationException(String message) {
        super(message);
    }
}
