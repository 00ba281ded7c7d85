package edu.sc.seis.gee.task;

import java.util.Map;

import javax.swing.JPanel;

/** A task that counts what its action does with it. */
public class RecordingTask extends JPanel implements Task {

    public void configure(Map params) {
        configured++;
    }

    public void invoke() {
        invoked++;
    }

    public void destroy() {
        destroyed++;
    }

    /**
     * Call counts, read directly by the tests; each starts at zero.
     */
    public int configured, invoked, destroyed;
}
