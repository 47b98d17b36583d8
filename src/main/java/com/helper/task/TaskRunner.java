/*
 * Queues tasks on one daemon background thread, so they run one at a time in the order submitted,
 * and posts each result to the main thread through a Handler bound to the main looper. A task that
 * throws an exception is logged, and its callback still runs, with null.
 */
package com.helper.task;

import android.os.Handler;
import android.os.Looper;

import com.helper.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread; a callback gets the result on the
 * main thread (null when the task threw).
 */
public class TaskRunner {

    private static TaskRunner instance;
    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Bound to the main looper when the runner is built, so callbacks land on the main thread
     * whatever thread created the runner.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) {
                    instance = new TaskRunner();
                }
            }
        }
        return instance;
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Logger.e("TaskRunner: " + e);
            }
            // Without a callback the result is dropped; with one, a null result means either that
            // the task returned null or that it threw.
            if (callback != null) {
                final R finalResult = result;
                handler.post(() -> callback.onComplete(finalResult));
            }
        });
    }
}
