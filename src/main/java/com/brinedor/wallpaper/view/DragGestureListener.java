/*
 * Gesture listener for DragAdViewContainer that treats a quick upward fling as a request to bring
 * the view up, setting scrollingUp and restarting the scroller.
 */
package com.brinedor.wallpaper.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DragAdViewContainer container;

    DragGestureListener(DragAdViewContainer container){
        this.container = container;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        final int THRESHOLD = 250; //slide to bring up the view

        // A negative velocityY is an upward fling, and anything at or under 250 px/s is ignored.
        // The startScroll with dy 0 moves nothing by itself; it restarts the scroller at the
        // current offset before the redraw.
        if (Math.abs(velocityY) > THRESHOLD && velocityY < 0.0f){
            container.scrollingUp = true;
            container.scroller.startScroll(0, container.getScrollY(), 0, 0);
            container.invalidate();
        }

        return true;
    }
}
