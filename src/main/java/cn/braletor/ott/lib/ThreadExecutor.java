/*
 * With no core threads and an unbounded queue the pool runs at most one worker, started on demand
 * and ended after 60 s idle; a task that throws doesn't stop later ones.
 */
package cn.braletor.ott.lib;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs tasks off the main thread, one after another, in the order they come. */
public class ThreadExecutor {

    private static final ThreadExecutor instance = new ThreadExecutor();

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static ThreadExecutor getInstance() {
        return instance;
    }

    public void excute(Runnable task) {
        executor.execute(task);
    }
}
