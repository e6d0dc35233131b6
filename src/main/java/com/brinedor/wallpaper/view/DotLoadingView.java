/*
 * Draws four white dots in a row, each centered in a quarter of the view's width, and pulses one
 * dot at a time between a 4 dp and a 6 dp radius. Two animators drive the pulse. growAnimator
 * reports to onAnimationUpdate here, which writes its value into the radius picked by phase modulo
 * 4. shrinkAnimator reports through a separate listener object. A handler loop keyed on message 1
 * starts when the window gains focus or when the view is attached into a focused window. Detaching
 * cancels both animators and removes that message.
 */
package com.brinedor.wallpaper.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.brinedor.wallpaper.util.ScreenUtils;

public class DotLoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only phase % 4 is read here; it picks which dot's radius onAnimationUpdate writes.
     */
    int phase;
    Handler handler = new DotLoadingHandler(this);
    /**
     * Set true in onDetachedFromWindow and false in onAttachedToWindow.
     */
    boolean detached;
    private Paint paint;
    private Context context;
    ValueAnimator growAnimator;
    ValueAnimator shrinkAnimator;
    float radius0;
    float radius1;
    float radius2;
    float radius3;

    private float minRadius;
    private float maxRadius;
    private int viewWidth;
    private int viewHeight;

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    public DotLoadingView(Context context) {
        this(context, null);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // The radii are pixel values converted from 4 dp and 6 dp, so the dots keep the same
        // physical size on any screen density.
        minRadius = ScreenUtils.dpToPx(context, 4);
        maxRadius = ScreenUtils.dpToPx(context, 6);
        // All four dots start at the smallest radius.
        radius0 = radius1 = radius2 = radius3 = minRadius;

        growAnimator = ValueAnimator.ofFloat(minRadius, maxRadius);
        // The grow takes 400 ms and slows near its end; the shrink below takes 100 ms and speeds
        // up.
        growAnimator.setDuration(400);
        growAnimator.setInterpolator(new DecelerateInterpolator());
        growAnimator.addUpdateListener(this);

        shrinkAnimator = ValueAnimator.ofFloat(maxRadius, minRadius).setDuration(100);
        shrinkAnimator.setInterpolator(new AccelerateInterpolator());
        shrinkAnimator.addUpdateListener(new DotAnimatorUpdateListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each dot gets a quarter of the width and sits at that quarter's middle. For a 200 px
        // wide view, dx is 50 and the centers fall at 25, 75, 125 and 175; integer division drops
        // any remainder.
        int dx = viewWidth / 4;

        canvas.drawCircle(dx / 2,
                viewHeight / 2,
                radius0, paint);
        canvas.drawCircle(dx / 2 + dx,
                viewHeight / 2,
                radius1, paint);
        canvas.drawCircle(dx / 2 + dx * 2,
                viewHeight / 2,
                radius2, paint);
        canvas.drawCircle(dx / 2 + dx * 3,
                viewHeight / 2,
                radius3, paint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Message 1 is sent again every time the window regains focus, replacing a pending one so
        // only one loop runs.
        if (hasWindowFocus) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw reads these cached sizes. Until the first size change they are 0, so every dot
        // would be drawn at x 0, y 0.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A view attached again into a focused window restarts the loop that detaching stopped.
        detached = false;
        if (hasWindowFocus()) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling both animators and removing message 1 stops the pulse loop while the view has
        // no window.
        detached = true;
        growAnimator.cancel();
        shrinkAnimator.cancel();
        handler.removeMessages(1);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Example: phase 5 gives 1, so radius1 follows the animator. A negative phase would give a
        // negative remainder that matches no case.
        switch (phase % 4) {
            case 0:
                animator.getAnimatedFraction();
                radius0 = (float) animator.getAnimatedValue();
                break;
            case 1:
                radius1 = (float) animator.getAnimatedValue();
                break;
            case 2:
                radius2 = (float) animator.getAnimatedValue();
                break;
            case 3:
                radius3 = (float) animator.getAnimatedValue();
                break;
        }

        // Redraws on every frame so the changed radius shows.
        invalidate();
    }




}
