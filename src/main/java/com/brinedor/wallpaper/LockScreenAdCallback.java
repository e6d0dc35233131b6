/*
 * When notified, this callback asks the lock-screen activity behind the listener to show its ad.
 */
package com.brinedor.wallpaper;

class LockScreenAdCallback implements DoneCallback {

    final LockScreenClickListener listener;

    LockScreenAdCallback(LockScreenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {
        listener.activity.showAd();
    }
}
