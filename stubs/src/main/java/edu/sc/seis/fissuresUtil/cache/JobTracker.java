// Stand-in for the fissuresUtil job tracker (outside code not served here): keeps the program's jobs.
package edu.sc.seis.fissuresUtil.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JobTracker {

    public static JobTracker getTracker() {
        return tracker;
    }

    public void add(AbstractJob job) {
        jobs.add(job);
    }

    private final List<AbstractJob> jobs = new CopyOnWriteArrayList<>();

    private static final JobTracker tracker = new JobTracker();
}
