/*
 * Drives a DragAdViewContainer from raw touches. A press stops any running scroll, moves scroll
 * the content with the finger, and a release either completes the slide or snaps it back. All
 * state lives in the container's fields (touching, autoScrolling, lastY, deltaY, scroller), and
 * every event is also passed to the container's gesture detector.
 */
package com.brinedor.wallpaper.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final DragAdViewContainer container;

    DragTouchListener(DragAdViewContainer container){
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The container's fling detector sees each event before the drag handling below.
        container.gestureDetector.onTouchEvent(event);
        switch (event.getAction()){
            // A new press halts any running scroll and clears the auto-scroll and fling flags,
            // while lastY anchors the first move delta.
            case MotionEvent.ACTION_DOWN: {
                Log.d("DragAdViewContainer", "ACTION_DOWNY y "+event.getX() );

                container.touching = true;
                container.scroller.forceFinished(true);
                container.lastY = event.getY();
                container.autoScrolling = false;
                container.scrollingUp = false;

                break;
            }
            case MotionEvent.ACTION_UP: {
                container.touching = false;
                container.autoScrolling = true;
                Log.d("DragAdViewContainer", "ACTION_UP");
                // Past a third of the height the slide completes. For example, with height 900 and
                // scroll 400 (more than 300), the scroller runs 500 more to reach 900, and onDone
                // fires at once, before that scroll ends. Otherwise, a non-negative offset scrolls
                // back to 0.
                if (Math.abs(container.getScrollY()) > container.getHeight() / 3) {
                    container.scroller.startScroll(0, container.getScrollY(), 0, container.getHeight() - Math.abs(container.getScrollY()));
                    if (container.adListener != null) {
                        container.adListener.onDone();
                    }
                } else {
                    container.scroller.startScroll(0, container.getScrollY(), 0, -Math.abs(container.getScrollY()));

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // currentY holds the current Y here. deltaY, the move since the last event, is positive
                // when the finger has moved up; lastY then follows the finger.
                container.currentY = event.getY();
                container.deltaY = (container.lastY - container.currentY);
                container.lastY = container.currentY;
                Log.d("DragAdViewMove", ""+container.deltaY);
                // A move that would take the total scroll below 0 is dropped. For example, scrollY
                // 10 with deltaY -15 gives -5, so nothing happens. The int cast truncates the
                // delta, so 2.7 scrolls 2.
                if (container.getScrollY() + container.deltaY >= 0){
                    container.scroller.startScroll(0, container.getScrollY(), 0, (int)(container.deltaY));
                    container.invalidate();
                }

                break;
            }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }
}
