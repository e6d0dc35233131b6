package com.brinedor.wallpaper.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory used to define what kind of threads we're going to create
 */
final class AsyncThreadFactory implements ThreadFactory {

    // Used to assign an id to each of the threads we will create
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement returns the old value, so names run #1, #2, ... and concurrent calls
        // never share a number.
        return new Thread(runnable, "ParallelAsyncTask #" + threadCount.getAndIncrement());
    }
}
