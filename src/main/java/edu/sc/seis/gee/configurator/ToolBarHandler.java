package edu.sc.seis.gee.configurator;

import javax.swing.JToolBar;

import org.xml.sax.XMLReader;

/**
 * Handles a task's toolbar element and holds the toolbar that the task's items are added to.
 */
public class ToolBarHandler extends AbstractHandler {

    public ToolBarHandler(XMLReader parser, AbstractHandler parent) {
        super(parser, parent);
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    /**
     * One toolbar per handler; the task's items are added to this same instance.
     */
    private final JToolBar toolBar = new JToolBar();
}
