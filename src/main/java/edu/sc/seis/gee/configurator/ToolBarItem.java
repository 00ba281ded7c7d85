package edu.sc.seis.gee.configurator;

/**
 * A marker interface for elements that can be added to toolbars.
 */
public interface ToolBarItem {
}
