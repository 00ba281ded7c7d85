// Stand-in for the fissuresUtil job class (outside code not served here): a named job with a status.
package edu.sc.seis.fissuresUtil.cache;

import org.apache.log4j.Logger;

public abstract class AbstractJob implements Runnable {

    public AbstractJob(String name) {
        this.name = name;
    }

    public abstract void runJob();

    public void run() {
        runJob();
    }

    public void setFinished() {
        setFinished(true);
    }

    public void setFinished(boolean finished) {
        setStatus(finished ? "finished" : "running");
    }

    public void setStatus(String status) {
        logger.debug(name + ": " + status);
    }

    private final String name;

    private static final Logger logger = Logger.getLogger(AbstractJob.class);
}
