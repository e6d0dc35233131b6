/*
 * Wraps a task's callable so that when the future completes, is cancelled or fails, the outcome
 * goes to the task's finishTask.
 */
package com.brinedor.wallpaper.util;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Future that invokes {@code finishTask()} when it is done.
 */
class TaskFuture extends FutureTask {

    final BaseAsyncTask task;

    TaskFuture(BaseAsyncTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            // done runs only after the future has finished, so get returns at once; a cancelled
            // future throws CancellationException and reports null instead.
            task.finishTask(task, get());
        } catch (InterruptedException e) {
            Log.w("ParallelAsyncTask", e);
        } catch (ExecutionException e) {
            // A failure inside doInBackground comes back as a RuntimeException on the thread that
            // ran the future.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            task.finishTask(task, null);
        }
    }
}
