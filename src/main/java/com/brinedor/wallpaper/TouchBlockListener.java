/*
 * Consumes touches on its view until the lock screen activity is initialized; after that, events
 * pass on unhandled.
 */
package com.brinedor.wallpaper;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {

    final LockScreenActivity activity;

    TouchBlockListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !activity.initialized;
    }
}
