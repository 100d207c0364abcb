package com.network.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks and requests on a shared pool of daemon worker threads.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TaskManager");
        t.setDaemon(true);
        return t;
    });

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(final Task task) {
        executor.execute(task::runInBackground);
    }
}
