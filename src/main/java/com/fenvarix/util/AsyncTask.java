package com.fenvarix.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work with main-thread steps before and after, in the way of android.os.AsyncTask:
 * onPreExecute on the calling (main) thread, doInBackground on a worker, onPostExecute back on
 * the main thread with its result.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        WORKERS.execute(() -> {
            final Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
        });
    }
}
