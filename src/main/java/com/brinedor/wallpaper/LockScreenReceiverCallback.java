/*
 * Runs the delayed lock screen launch posted by LockScreenReceiver unless a call is in progress.
 * It does not check msg.what, and returning false lets the Handler's own handleMessage run too.
 */
package com.brinedor.wallpaper;

import android.os.Handler;
import android.os.Message;

class LockScreenReceiverCallback implements Handler.Callback {

    final LockScreenReceiver receiver;

    LockScreenReceiverCallback(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!receiver.inCall) {
            // only show the lock screen when no call is active
            receiver.service.launchLockScreen(receiver.context);
        }
        return false;
    }
}
