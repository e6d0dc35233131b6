/*
 * Hosts a native ad view inside an inflated layout and slides it vertically with a Scroller. It
 * moves between an expanded position at scroll offset 0 and a collapsed one at the view's full
 * height. setAdView adds the ad hidden behind a spinner, and show, markAdLoaded and hide then
 * switch the ad and spinner visibility. toggle starts the slide, and computeScroll applies it
 * frame by frame. Touches on the inner ad area go to a separate touch listener, and the touching
 * flag set through setOnTouch is what LockscreenScrollLayout checks before intercepting moves.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.brinedor.wallpaper.DoneCallback;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * 用于在解锁屏幕，加载ad的流程.
 */
public class DragAdViewContainer extends LinearLayout {

    Scroller scroller;

    android.support.v4.view.GestureDetectorCompat gestureDetector;

    /**
     * Set only by markAdLoaded; toggle reads it to decide whether the spinner shows when expanding
     * and hides when collapsing.
     */
    private boolean adLoaded = false;

    private Context context;
    private LinearLayout adContainer;
    private ProgressBar loadingView;
    private View contentView;
    private RelativeLayout adViewContainer;
    /**
     * Records the target of the last toggle, set when the slide starts rather than when it ends.
     */
    private boolean expanded = false;
    boolean touching;
    boolean autoScrolling;
    DoneCallback adListener;
    float deltaY;
    float currentY;
    float lastY;
    boolean scrollingUp;

    public DragAdViewContainer(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public DragAdViewContainer(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public DragAdViewContainer(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new android.support.v4.view.GestureDetectorCompat(context,new DragGestureListener(this));
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this container itself. contentView is therefore
        // this view, and scrolling it moves the same offset that toggle reads through getScrollY.
        contentView = mInflater.inflate(R.layout.dragadview_container_layout, this, true);
        adContainer = (LinearLayout) contentView.findViewById(R.id.adview_container);
        adViewContainer = (RelativeLayout) contentView.findViewById(R.id.adViewContainer);
        loadingView = (ProgressBar) contentView.findViewById(R.id.loading_view);
        // Only the inner ad area gets the drag touch listener.
        adViewContainer.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * The ad is kept hidden and the spinner shown until show() or markAdLoaded() runs.
     * autoScrolling makes computeScroll follow the scroll frame by frame.
     */
    public void setAdView(NativeAdViewLayout adViewLayout, DoneCallback adListener) {
        this.adListener = adListener;
        adContainer.addView(adViewLayout);
        adContainer.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        autoScrolling = true;
    }

    public void show()
    {
        adContainer.setVisibility(View.VISIBLE);
    }
    /**
     * toggle runs first, so the slide direction depends on the current offset, and both ad and
     * spinner are then hidden.
     */
    public void hide() {
        toggle();
        adContainer.setVisibility(View.GONE);
        loadingView.setVisibility(GONE);
    }

    public void markAdLoaded() {
        loadingView.setVisibility(GONE);
        adLoaded = true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        invalidate();
        autoScrolling = true;
        // With scrollingUp false, computeScroll follows the scroller because autoScrolling was set
        // just above.
        scrollingUp = false;
        // Three cases by current offset. At full height (collapsed) it slides back to 0 and marks
        // expanded. At 0 it slides down by the height and marks collapsed. At any other offset it
        // acts only when the height is 0, and otherwise nothing starts. Example: height 300 and
        // scrollY 300 give startScroll(0, 300, 0, -300, 700), ending at 0.
        if(getScrollY() == getHeight()) {
            scroller.startScroll(
                    0,
                    getScrollY(),
                    0,
                    -getScrollY(),
                    700);
            expanded = true;
            // Expanding before the ad has loaded reveals the spinner.
            if (!adLoaded) {
                loadingView.setVisibility(VISIBLE);
            }
        } else if(getScrollY() == 0) {
            scroller.startScroll(0, getScrollY(), 0, getHeight(), 700);
            // Collapsing after the ad has loaded hides the spinner.
            if (adLoaded) {
                loadingView.setVisibility(GONE);
            }
            expanded = false;
        } else if(getHeight() == 0) {
            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 700);
            expanded = true;
            if (!adLoaded) {
                loadingView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void computeScroll() {
        // The scroller's position is followed while autoScrolling or scrollingUp is set. Otherwise
        // the view jumps straight to the final offset.
        if (scroller.computeScrollOffset()) {
            if(scrollingUp) {
                contentView.scrollTo(0, scroller.getCurrY());
            } else {
                if (autoScrolling) {
                    contentView.scrollTo(0, scroller.getCurrY());
                } else {
                    contentView.scrollTo(0, scroller.getFinalY());
                }
            }
            // Invalidating keeps computeScroll being called until the scroller reports it has
            // finished.
            invalidate();
        }
        super.computeScroll();
    }

    /**
     * While this returns true, LockscreenScrollLayout does not intercept move events, leaving the
     * drag to this container.
     */
    public boolean isOnTouch() {
        return touching;
    }
    public void setOnTouch(boolean onTouch){
        this.touching = onTouch;
    }
}
