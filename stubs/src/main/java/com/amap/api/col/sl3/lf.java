// Stand-in for an AMap SDK internal (com.amap.api.col.sl3.lf): the executor that runs ll's task.
package com.amap.api.col.sl3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class lf {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Runs the task on the single worker thread, after the tasks given before it. */
    Future<?> a(Runnable task) {
        return worker.submit(task);
    }
}
