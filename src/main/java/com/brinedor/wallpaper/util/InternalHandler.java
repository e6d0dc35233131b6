package com.brinedor.wallpaper.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * {@link Handler} capable of delivering the {@link TaskMessage} objects to the proper
 * {@link BaseAsyncTask} instance.
 */
class InternalHandler extends Handler {

    public InternalHandler() {
        // Bound to the main looper, so callbacks run on the UI thread whatever thread creates the
        // handler.
        super(Looper.getMainLooper());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        TaskMessage result = (TaskMessage) msg.obj;
        // 1 delivers a result, 2 delivers progress; any other code is ignored.
        switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.params[0]);
                break;
            case 2:
                // Progress values
                result.task.onProgressUpdate(result.params);
                break;
        }
    }
}
