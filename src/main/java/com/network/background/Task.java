package com.network.background;

/**
 * Work handed to {@link TaskManager}; runInBackground runs on a worker thread.
 */
public abstract class Task {
    protected abstract void runInBackground();
}
