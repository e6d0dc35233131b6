/*
 * Lock-screen frame that the user drags upward. On release it either springs back or scrolls on by
 * a full height and then finishes the hosting LockScreenActivity. onInterceptTouchEvent takes over
 * upward, mostly vertical moves past the touch slop, unless the inner DragAdViewContainer reports
 * a touch. onTouchEvent feeds a gesture detector and calls settle on release when no fling was
 * recorded. computeScroll applies the Scroller each frame and performs the finish. onFinishInflate
 * looks up three arrow images and the ad container and starts animationRunnable on a background
 * thread. stopHandler and the finishing path clear the handler and the running flag.
 */
package com.brinedor.wallpaper.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.brinedor.wallpaper.LockScreenActivity;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * 锁屏界面的滑动解锁布局：滑过三分之一高度后结束锁屏界面.
 */
@SuppressLint("NewApi")
public class LockscreenScrollLayout extends FrameLayout {

    private android.support.v4.view.GestureDetectorCompat gestureDetector;

    Scroller scroller;

    private Context context;

    /**
     * Minimum travel in pixels, from the system configuration, before a vertical move can be
     * intercepted.
     */
    private int touchSlop;

    /**
     * Start point of the current drag, reset whenever onInterceptTouchEvent restarts the drag.
     */
    private float downY;
    private float downX;
    /**
     * Set true by settle and cleared when a drag restarts; it makes computeScroll animate rather
     * than jump.
     */
    boolean autoScrolling;
    int arrowStep = 0;

    ImageView slideArrow1;
    ImageView slideArrow2;
    ImageView slideArrow3;

    boolean flung;

    /**
     * Cleared by stopHandler and when the layout finishes the activity.
     */
    boolean running = true;

    Handler handler = new Handler(new LockscreenStateCallback(this));

    /**
     * Set by settle when the release passed the threshold. While it is set, computeScroll finishes
     * the activity once the scroller has stopped.
     */
    boolean finishOnScrollEnd;

    private DragAdViewContainer dragAdContainer;

    private Runnable animationRunnable = new LockscreenTickRunnable(this);

    public LockscreenScrollLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public LockscreenScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public LockscreenScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    public void stopHandler() {
        // A null token matches every pending callback and message, so all of them are removed.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(context,new LockscreenGestureListener(this));
        this.context = context;
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        slideArrow1 = (ImageView) findViewById(R.id.lockscreen_slide_slide_arrow1);
        slideArrow2 = (ImageView) findViewById(R.id.lockscreen_slide_slide_arrow2);
        slideArrow3 = (ImageView) findViewById(R.id.lockscreen_slide_slide_arrow3);
        dragAdContainer = (DragAdViewContainer) findViewById(R.id.dragDown_container);

        // Started only after the arrow views have been found, on a thread of its own.
        new Thread(animationRunnable).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so a second finger's pointer-down and pointer-up events
        // fall to the default case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:

                float x = ev.getX();
                float y = ev.getY();
                float dx = downX - x;
                float dy = downY - y;

                // While the ad container reports a touch, the move is left to it.
                if (dragAdContainer.isOnTouch()) {
                    return false;
                } else if (Math.abs(dy) < touchSlop) {
                    Log.d("ScreenLockLayout", "movement is too small, cancel the touch event");
                    return false;
                } else if (Math.abs(dy) > Math.abs(dx) && (dy>0)) {
                    Log.d("ScreenLockLayout", "x move > Y");
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                Log.d("ScreenLockLayout", "onInterceptTouchEvent_onup ");
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }

        // a down event, or a move that is neither ignored nor intercepted, restarts the drag
        autoScrolling = false;
        flung = false;
        scroller.forceFinished(true);
        downX = ev.getX();
        downY = ev.getY();

        Log.d("ScreenLockLayout", "onInterceptTouchEvent_ondown ");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the gesture detector first, so its listener sees the whole stream.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("on touch ", "on down");
                break;
            case MotionEvent.ACTION_UP:
                Log.e("on touch", "on up");
                // flung is cleared whenever onInterceptTouchEvent restarts the drag.
                if (!flung) {
                    settle();
                }
                break;
        }
        // Returning true for all events keeps later moves and the release arriving here.
        return true;
    }

    /**
     * Picks a target from the current offset and a third of the height. Example: height 1200 gives
     * a threshold of 400. Offset 300 scrolls back to 0 with the Scroller's default duration.
     * Offset 500 scrolls by 700 to 1200 over 450 ms and marks finishing. Offset -500 scrolls by
     * -700 to -1200.
     */
    final void settle() {
        int start = getScrollY();
        int h = getHeight();

        autoScrolling = true;
        int threshold = h / 3;

        if (Math.abs(start) < threshold) {
            // Return back
            finishOnScrollEnd = false;
            scroller.startScroll(0, start, 0, -start);
        } else {
            finishOnScrollEnd = true;
            if (start < 0) {
                scroller.startScroll(0, start, 0, -(h - Math.abs(start)), 450);
            } else
                scroller.startScroll(0, start, 0, h - start, 450);
        }

        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // autoScrolling is set by settle. Without it, the view jumps to the scroller's final offset
            // instead of animating.
            if (autoScrolling) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            } else {
                Log.d("computerscrolll", "手动滑移界面 ");
                scrollTo(0, scroller.getFinalY());

            }

            // Frames keep coming while the scroller runs; finishing happens only on a later call,
            // after it has stopped.
            postInvalidate();
        } else if (finishOnScrollEnd) {
            // The tick callback and the running flag are stopped before finishing.
            handler.removeCallbacks(animationRunnable);
            running = false;
            // This view's own context must be a LockScreenActivity (the root view's is the
            // window's). Any other Activity passes the check but fails the cast.
            if (getContext() instanceof Activity) {
                ((LockScreenActivity) getContext()).finish();
            }
        }
        super.computeScroll();
    }

    /**
     * Starts a Scroller run from the current offset, moving dy vertically with the default
     * duration. autoScrolling is not set here, so computeScroll jumps straight to the end unless
     * settle has set it.
     */
    final void smoothScrollBy(int dx, int dy) {
        scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), dy);

        Log.e("getScrollY", " getScrollY: " + getScrollY());
        invalidate();
    }
}
