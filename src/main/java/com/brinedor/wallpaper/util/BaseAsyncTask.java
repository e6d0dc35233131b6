/*
 * Each task builds its own worker callable and a future around it in the constructor. execute
 * stores the params on the worker and gives the future to the shared serial executor. A result
 * leaves through postResult as message 1 on the single static handler; finish then runs
 * onPostExecute and sets FINISHED. status only moves from PENDING to RUNNING to FINISHED, which is
 * why a second execute throws.
 */
package com.brinedor.wallpaper.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a pool thread and delivers its result to onPostExecute on the main
 * thread. execute() queues tasks on one serial executor, so they run one after another.
 */
@SuppressWarnings("unchecked")
public abstract class BaseAsyncTask<Params, Progress, Result> {

    /**
     * A cached pool makes threads as needed and reuses idle ones, so the pool has no fixed size.
     */
    static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new AsyncThreadFactory());

    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final InternalHandler handler = new InternalHandler();

    private final AsyncWorker<Params, Result> worker;
    private final TaskFuture future;

    private volatile TaskStatus status = TaskStatus.PENDING;

    final AtomicBoolean taskInvoked = new AtomicBoolean();

    public BaseAsyncTask() {
        worker = new TaskCallable(this);
        future = new TaskFuture(this, worker);
    }

    /**
     * Posts the result only when the callable never ran, so each task posts exactly once.
     */
    void finishTask(BaseAsyncTask task, Object result) {
        if (!task.taskInvoked.get()) {
            task.postResult(result);
        }
    }

    Result postResult(Result result) {
        handler.obtainMessage(1, new TaskMessage<Result>(this, result)).sendToTarget();
        // Returns its argument, so a caller can post the result and return it in one statement.
        return result;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Call on the main thread: onPreExecute runs on the calling thread. A task runs once only.
     */
    public final BaseAsyncTask<Params, Progress, Result> execute(Params... params) {
        if (status != TaskStatus.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = TaskStatus.RUNNING;
        onPreExecute();
        // The params are set before the future is queued, because the worker may start on the
        // executor right away.
        worker.params = params;
        SERIAL_EXECUTOR.execute(future);
        return this;
    }

    void finish(Result result) {
        onPostExecute(result);
        status = TaskStatus.FINISHED;
    }
}
