/*
 * Turns gestures on a LockscreenScrollLayout into scrolling. Drags move the content with the
 * finger. A fast upward fling animates it the rest of the way and marks the layout to finish when
 * the scroll ends, and any slower fling calls settle instead. A press stops all motion and clears
 * the fling and auto-scroll flags.
 */
package com.brinedor.wallpaper.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class LockscreenGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LockscreenScrollLayout layout;

    LockscreenGestureListener(LockscreenScrollLayout layout){
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent event) {

        Log.i("ScreenLockLayout", "onDown: ");
        layout.autoScrolling = false;
        layout.flung = false;
        layout.scroller.forceFinished(true);

        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent,
                           float velocityX, float velocityY) {

        Log.i("ScreenLockLayout", "onFling: ");
        layout.flung = true;

        final int THRESHOLD = 2700; //slide to bring up the view

        int distance = (layout.getHeight() - Math.abs(layout.getScrollY()));

        // A fling counts only when velocityY is below -2700 px/s, which is upward. The distance is
        // the offset still left to travel; for example, height 1600 and scrollY 400 give 1200 over
        // 450 ms.
        if (Math.abs(velocityY) > THRESHOLD && velocityY < 0.0f) {


            layout.autoScrolling = true;

            layout.finishOnScrollEnd = true;
            layout.scroller.startScroll(layout.getScrollX(),
                    layout.getScrollY(), layout.getScrollX(), distance, 450);
            layout.invalidate();
        } else {

            layout.settle();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        layout.flung = false;
        Log.e("onscroll", " distance: " + distanceY);
        // distanceY is positive for an upward drag. A drag that would bring scrollY to 0 or below
        // is ignored, so the content never scrolls back past its start.
        if (layout.getScrollY() + distanceY <= 0) {
            Log.i("onscroll", "getScrollX()+distanceX <= 0 ");
        } else {
            layout.smoothScrollBy(0, (int) (distanceY));
        }

        return true;
    }
}
