// PDF engine stand-in: the reader's background job queue (one worker thread, results posted to the main thread).
package com.bririzo.ui.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CPDFWorker {

    public abstract static class Job<T> {
        volatile boolean cancelled;
        Future<?> future;

        public abstract T doInBackground();

        public void onPostExecute(T result) {
        }
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T> void enqueue(final Job<T> job) {
        job.future = executor.submit(() -> {
            final T result = job.doInBackground();
            handler.post(() -> {
                if (!job.cancelled) {
                    job.onPostExecute(result);
                }
            });
        });
    }

    public void cancel(Job<?> job) {
        if (job != null) {
            job.cancelled = true;
            if (job.future != null) {
                job.future.cancel(false);
            }
        }
    }
}
