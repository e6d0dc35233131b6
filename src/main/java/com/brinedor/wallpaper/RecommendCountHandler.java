/*
 * Counts seconds for the recommend screen. Each message increments elapsedSeconds and decrements
 * waitSeconds, then sends message 1 to the activity's delayHandler one second later. Once
 * elapsedSeconds reaches 4, it sets canExit instead of sending.
 */
package com.brinedor.wallpaper;

import android.os.Handler;
import android.os.Message;

class RecommendCountHandler extends Handler {
    final RecommendActivity activity;

    RecommendCountHandler(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.elapsedSeconds++;
        activity.waitSeconds--;
        if (activity.elapsedSeconds < 4) {
            activity.delayHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            activity.canExit = true;
        }
    }
}
