/*
 * One Swing action per configured task. The constructors load the task class and set the name,
 * tooltip and optional icon. actionPerformed makes and configures the task through getTask,
 * invokes it, then places it with checkDisplayLocation: either in the main window's center or in a
 * window of its own that is made once and reused. Switching a toggle item off destroys the task
 * and hides its view. configParam is the map handed in by the configuration, so putConfigParam
 * changes what later calls read.
 */
package edu.sc.seis.gee.task;

import edu.sc.seis.fissuresUtil.exceptionHandler.GlobalExceptionHandler;
import edu.sc.seis.gee.CommonAccess;
import edu.sc.seis.gee.configurator.ConfigurationException;
import edu.sc.seis.gee.configurator.DefaultParamNames;
import edu.sc.seis.gee.configurator.ToolBarHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;

/**
 * The action of one configured task. It makes and configures the task once, runs it when chosen
 * and shows it where DISPLAY_LOCATION says.
 */
public class TaskAction extends AbstractAction implements DefaultParamNames {

    public TaskAction(String id, String classname, String name, Map configParam,
            ToolBarHandler toolbar, boolean toggle) throws ConfigurationException {
        super(name);
        this.id = id;
        this.configParam = configParam;
        this.toolbar = toolbar == null ? null : toolbar.getToolBar();
        this.toggle = toggle;
        try {
            // Loading the class here makes a bad class name fail as soon as the action is built,
            // rather than on first use.
            taskClass = Class.forName(classname);
        } catch(ClassNotFoundException e) {
            throw new ConfigurationException("Can't load class " + classname + " for task " + id);
        }
        // When no TOOLTIP is configured, the short description is set to null.
        putValue(SHORT_DESCRIPTION, configParam.get(TOOLTIP));
    }

    public TaskAction(String id, String classname, String name, Map configParam,
            ToolBarHandler toolbar, boolean toggle, String iconName)
            throws ConfigurationException {
        this(id, classname, name, configParam, toolbar, toggle);
        // The icon is looked up from the classpath root, with a leading slash added when missing,
        // so img/x.png and /img/x.png find the same resource.
        URL icon = getClass().getResource(iconName.startsWith("/") ? iconName : "/" + iconName);
        if(icon == null) throw new ConfigurationException("Can't find icon " + iconName + " for task " + id);
        putValue(SMALL_ICON, new ImageIcon(icon));
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A toggle item that was just switched off ends its task.
            if(toggle && e.getSource() instanceof AbstractButton
                    && !((AbstractButton)e.getSource()).isSelected()) {
                // A task that was never made has nothing to destroy, so switching off an unused
                // toggle just returns.
                if(task != null) {
                    task.destroy();
                    hide();
                }
                return;
            }
            // Placement runs only after invoke returns, so a task that throws isn't shown; the
            // exception goes to the global handler instead.
            getTask().invoke();
            checkDisplayLocation();
        } catch(Exception ex) {
            GlobalExceptionHandler.handle("Problem running task " + id, ex);
        }
    }

    /**
     * Makes and configures the task on the first call: the instance parsed with the
     * configuration if there is one, else a new instance of the class.
     */
    public synchronized Task getTask() throws ConfigurationException {
        if(task == null) {
            // The configuration may already hold an instance, as it does for a TauPTask after its
            // phases are parsed; reusing it keeps that parsed state.
            Task t = (Task)configParam.get(TASK_INSTANCE);
            try {
                if(t == null) t = (Task)taskClass.getDeclaredConstructor().newInstance();
            } catch(ReflectiveOperationException e) {
                throw new ConfigurationException("Can't make task " + id + ": " + e);
            }
            // task is assigned only after configure returns, so a configure that throws leaves
            // task null and the next call tries again.
            t.configure(configParam);
            task = t;
        }
        return task;
    }

    /**
     * Shows a task that is a Component where DISPLAY_LOCATION says.
     */
    public void checkDisplayLocation() throws ConfigurationException {
        String location = (String)configParam.get(DISPLAY_LOCATION);
        // An unknown or missing location is rejected before anything is shown, even for tasks that
        // aren't Components.
        if(!MAIN.equals(location) && !FRAME.equals(location)
                && !PALETTE.equals(location) && !NONE.equals(location)) {
            throw new ConfigurationException("Unknown display location " + location + " for task " + id);
        }
        if(!(task instanceof Component) || NONE.equals(location)) return;
        JFrame main = CommonAccess.getCommonAccess().getMainFrame();
        if(MAIN.equals(location)) {
            Container pane = main.getContentPane();
            Component old = ((BorderLayout)pane.getLayout()).getLayoutComponent(BorderLayout.CENTER);
            // A view already in the center is left in place, so invoking again neither removes nor
            // re-adds it.
            if(old != getView()) {
                if(old != null) pane.remove(old);
                pane.add(getView(), BorderLayout.CENTER);
            }
            pane.revalidate();
            pane.repaint();
            return;
        }
        // The window is built, sized and placed once; later calls only show it again, keeping any
        // move or resize the user made.
        if(window == null) {
            window = FRAME.equals(location) ? (Window)new JFrame((String)getValue(NAME))
                    : new JDialog(main, (String)getValue(NAME), false);
            ((RootPaneContainer)window).getContentPane().add(getView());
            window.pack();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            window.setSize(size(WIDTH, WIDTHPER, screen.width, window.getWidth()),
                           size(HEIGHT, HEIGHTPER, screen.height, window.getHeight()));
            Object justify = configParam.get(JUSTIFY);
            // These are the offsets that put the window flush with the right or bottom edge: a 400
            // by 300 window on a 1920 by 1080 screen gives right 1520 and bottom 780.
            int right = screen.width - window.getWidth(), bottom = screen.height - window.getHeight();
            if(JUSTIFY_CENTER.equals(justify)) {
                window.setLocationRelativeTo(null);
            } else if(JUSTIFY_TOPLEFT.equals(justify)) {
                window.setLocation(0, 0);
            } else if(JUSTIFY_TOPRIGHT.equals(justify)) {
                window.setLocation(right, 0);
            } else if(JUSTIFY_BOTTOMLEFT.equals(justify)) {
                window.setLocation(0, bottom);
            } else if(JUSTIFY_BOTTOMRIGHT.equals(justify)) {
                window.setLocation(right, bottom);
            }
        }
        window.setVisible(true);
    }

    /** A size in pixels, else in percent of the screen, else the packed size. */
    private int size(String pixels, String percent, int screen, int packed) {
        // Pixels win over percent, and either value must be an integer string, else parseInt
        // throws. With only a percent of 50 on a 1920 pixel wide screen, the size is 1920 * 50 /
        // 100 = 960.
        if(configParam.get(pixels) != null) return Integer.parseInt((String)configParam.get(pixels));
        if(configParam.get(percent) != null) return screen * Integer.parseInt((String)configParam.get(percent)) / 100;
        return packed;
    }

    /** The task, under its toolbar when it has one. */
    private Component getView() {
        if(view == null) {
            // The unchecked cast holds because this is reached only from checkDisplayLocation,
            // after the task was seen to be a Component.
            view = (Component)task;
            if(toolbar != null) {
                JPanel panel = new JPanel(new BorderLayout());
                panel.add(toolbar, BorderLayout.NORTH);
                panel.add(view, BorderLayout.CENTER);
                view = panel;
            }
        }
        return view;
    }

    private void hide() {
        // A separate window is hidden but kept for reuse; a view in the main window is removed
        // from its parent instead.
        if(window != null) {
            window.setVisible(false);
        } else if(view != null && view.getParent() != null) {
            Container parent = view.getParent();
            parent.remove(view);
            parent.revalidate();
            parent.repaint();
        }
    }

    public void addToToolBar(JComponent item) throws ConfigurationException {
        if(toolbar == null) throw new ConfigurationException("Task " + id + " has no toolbar");
        toolbar.add(item);
    }

    public String getId() {
        return id;
    }

    public boolean isToggle() {
        return toggle;
    }

    public Object getConfigParam(String name) {
        return configParam.get(name);
    }

    public void putConfigParam(String name, Object value) {
        configParam.put(name, value);
    }

    private final String id;

    private final Class taskClass;

    private final Map configParam;

    private final JToolBar toolbar;

    private final boolean toggle;

    /**
     * AllTasks reads this field without the getTask lock; volatile makes the assignment in getTask
     * visible there.
     */
    volatile Task task;

    private Component view;

    /**
     * Set only for FRAME or PALETTE tasks: a JFrame for FRAME, otherwise a non-modal JDialog owned
     * by the main window.
     */
    private Window window;
}
