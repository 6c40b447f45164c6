package com.dormevio.zhiyue.android.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's tasks: in the background on one worker thread, or on the caller's thread.
 */
public class TaskRunner {
    /**
     * A single thread, so background tasks run one at a time in the order given; a slow one delays
     * the rest.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void execute(Runnable task, boolean background) {
        if (background) {
            worker.execute(task);
        } else {
            // Runs inline and blocks the caller until it is done.
            task.run();
        }
    }
}
