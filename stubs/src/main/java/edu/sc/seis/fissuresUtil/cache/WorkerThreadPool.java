// Stand-in for the fissuresUtil worker pool (outside code not served here): runs jobs on its own threads.
package edu.sc.seis.fissuresUtil.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerThreadPool {

    public WorkerThreadPool(String name, int threads) {
        pool = Executors.newFixedThreadPool(threads, job -> {
            Thread t = new Thread(job, name);
            t.setDaemon(true);
            return t;
        });
    }

    public void invokeLater(Runnable job) {
        pool.execute(job);
    }

    private final ExecutorService pool;
}
