/*
 * Keeps owner.touched true while a finger is down on the lock-screen ad and false after release or
 * cancel.
 */
package com.brinedor.wallpaper.ad;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnClickListener, View.OnTouchListener {

    final LockScreenAdView owner;

    AdTouchListener(LockScreenAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.touched = false;
                break;
        }
        // Returning true consumes each event, so the view's own click handling, and thus onClick,
        // does not run.
        return true;
    }

}
