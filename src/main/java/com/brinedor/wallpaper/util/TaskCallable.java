/*
 * Runs a BaseAsyncTask's background work on a worker thread and passes the result to the task's
 * postResult.
 */
package com.brinedor.wallpaper.util;

import android.os.Binder;
import android.os.Process;

/**
 * Callable that calls {@link BaseAsyncTask#doInBackground(Object[])}.
 */
@SuppressWarnings("unchecked")
class TaskCallable extends AsyncWorker {

    final BaseAsyncTask task;

    TaskCallable(BaseAsyncTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        task.taskInvoked.set(true);
        // Lowers the worker thread to background priority before the work starts.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Object result = task.doInBackground(params);
        // Flushes Binder calls still queued on this thread before the result is posted.
        Binder.flushPendingCommands();
        return task.postResult(result);
    }
}
