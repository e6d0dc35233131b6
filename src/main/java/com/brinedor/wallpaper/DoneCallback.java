/*
 * Declares a single no-argument notification method, which LockScreenAdCallback implements to show
 * the lock-screen ad.
 */
package com.brinedor.wallpaper;

public interface DoneCallback {
    void onDone();
}
