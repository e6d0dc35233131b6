/*
 * Runs submitted runnables one at a time in submit order. Each is wrapped in a SerialTask and
 * queued, and only the head goes to BaseAsyncTask.THREAD_POOL_EXECUTOR. When that task ends, its
 * wrapper calls scheduleNext, which starts the next one.
 */
package com.brinedor.wallpaper.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 按顺序逐个执行任务的执行器
 */
class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    Runnable active;

    @Override
    public synchronized void execute(final Runnable r) {
        tasks.offer(new SerialTask(this, r));
        if (active == null) {//当没有任务在执行的时候，执行该任务（该任务是tasks的第一个元素）
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            BaseAsyncTask.THREAD_POOL_EXECUTOR.execute(active);
        }
    }
}
