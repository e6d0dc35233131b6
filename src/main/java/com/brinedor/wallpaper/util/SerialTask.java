/*
 * Wraps a runnable so that, whether it returns or throws, the owning SerialExecutor then starts
 * its next queued task, and one failure can't stall the queue.
 */
package com.brinedor.wallpaper.util;

class SerialTask implements Runnable {

    final Runnable delegate;

    final SerialExecutor serial;

    SerialTask(final SerialExecutor serial, final Runnable delegate) {
        this.serial = serial;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } finally {
            serial.scheduleNext();
        }
    }
}
