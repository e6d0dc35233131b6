/*
 * Image view for the lock screen that slowly pans its image sideways. An endlessly repeating
 * 33-second animator runs a value from 0 to minus half the view's width and back, and passes its
 * frames to a separate update listener. translateMatrix builds a pure translation matrix and posts
 * a runnable that applies it on the UI thread. toggleAnimation pauses and resumes the pan from the
 * saved play time. reset drops the animator and moves the image back to offset 0.
 */
package com.brinedor.wallpaper.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brinedor.wallpaper.util.ScreenUtils;

public class LockScreenImageView extends ImageView {
    
    private float centerX;
    private ValueAnimator scrollAnimator;
    Matrix imageMatrix;
    private int viewWidth;
    /**
     * Play time saved when toggleAnimation pauses and reused on resume; it stays 0 until the first
     * pause.
     */
    private long pausedPlayTime = 0;
    
    public LockScreenImageView(Context context) {
        this(context, null);
    }

    public LockScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scale type is chosen once, at construction, from the screen width in pixels.
        if (ScreenUtils.getScreenWidth(context) > 1080 ) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        // Drawing exceptions are caught and only logged as an analytics event, so a failing draw
        // skips that frame instead of crashing the app.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            com.flurry.android.FlurryAgent.logEvent("LockScreenImageView_onDraw_Exception");
        }
    }

    private void updateCenter() {
        // centerX is filled only while it is not a positive number; once set, later size changes
        // do not update it.
        if (!(centerX > 0))
            centerX = getWidth() / 2f;
    }

    public void startAnimation() {
        updateCenter();
        startScrollAnimation();
    }

    private void startScrollAnimation() {
        viewWidth = getWidth();
        // A running animator is left alone so repeated calls do not stack animations. Before
        // layout the width is 0 and nothing starts.
        if(scrollAnimator == null || !scrollAnimator.isRunning()){
            if(viewWidth == 0) {
                return;
            }
            // Example: a width of 720 gives values 0, -360, 0 over 33 s, a pan left and back each
            // cycle.
            scrollAnimator = ValueAnimator.ofInt(0,-viewWidth/2,0);
            scrollAnimator.setDuration(33000);
            scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scrollAnimator.addUpdateListener(new LockScreenAnimatorListener(this));
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.start();
        }
    }

    /**
     * 实际调整translate
     * @param i
     */
    final void translateMatrix(float i) {
        // A new matrix each time makes the offset absolute rather than added to the previous one.
        // The context has to be an Activity, or the cast below throws.
        imageMatrix = new Matrix();
        imageMatrix.postTranslate(i,0);
        ((Activity)getContext()).runOnUiThread(new MatrixUpdateRunnable(this));
    }

    public boolean isAnimating() {
        return scrollAnimator != null ? scrollAnimator.isRunning() : false;
    }

    public void toggleAnimation() {
        if(scrollAnimator != null){
            if(scrollAnimator.isRunning()){
                // Pausing saves the play time and cancels. On resume the saved time is applied
                // again after start, because start begins the animator from time 0.
                pausedPlayTime = scrollAnimator.getCurrentPlayTime();
                scrollAnimator.cancel();

            }else{
                scrollAnimator.setCurrentPlayTime(pausedPlayTime);
                scrollAnimator.start();
                scrollAnimator.setCurrentPlayTime(pausedPlayTime);
                
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
    
    public void reset(){
        if(scrollAnimator != null) {
            // Dropping the animator makes the next startAnimation build a fresh one from the
            // current width.
            scrollAnimator.cancel();
            scrollAnimator.addUpdateListener(null);
            scrollAnimator = null;
        }
        // Offset 0 puts the image back at its unshifted position.
        translateMatrix(0);
    }
}
