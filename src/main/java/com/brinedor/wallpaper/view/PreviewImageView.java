/*
 * Wallpaper preview that centers a bitmap horizontally with a translation matrix. The user can
 * drag it sideways within maxOffset, or an animator can pan it. setImageBitmap resets the matrix
 * and the accumulated offset. onTouchEvent adds drag steps while they keep the total within
 * maxOffset and reports short taps to a callback. translateBy shifts the image by a small step in
 * the sign of its argument and applies the matrix through a runnable on the UI thread.
 * accumulatedOffset tracks the shift from center for both drags and steps.
 */
package com.brinedor.wallpaper.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class PreviewImageView extends ImageView{

	private int bitmapWidth;
	private int viewWidth;
	/**
	 * Half of the bitmap's width beyond the view's width; recomputed until it becomes positive,
	 * then kept. Example: bitmap 1440 and view 1080 give 180.
	 */
	private float maxOffset;
	private float accumulatedOffset;
	/**
	 * Starts at 1, so only the first tap clears tapHandled; later taps only raise the count.
	 */
	private int tapCount = 1;
	private float lastTouchX = 0;
	boolean tapHandled = false;
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private int touchSlop;
    private ViewCallback tapListener;
    private boolean previewEnabled;
    ValueAnimator scrollAnimator;
    Matrix imageMatrix;
    private boolean moved;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPreview(boolean preivew) {
        this.previewEnabled = preivew;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap throws here after the superclass call.
        bitmapWidth = bm.getWidth();

        // Starts from an identity matrix, so earlier shifts and drags are not kept.
        Matrix m = new Matrix();
        accumulatedOffset = 0;
        // Before layout the width is 0, so the measured width is used instead.
        int width = getWidth();
        if(width <= 0){
            width = getMeasuredWidth();
        }
        // Centers the bitmap; view 1080 and bitmap 1440 give a shift of -180. Integer division
        // drops a half pixel.
        m.postTranslate((width - bitmapWidth) / 2,0);
        setImageMatrix(m);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {

        boolean shouldConsume = true;

        // Without a bitmap width no touch is handled, and returning false lets the event go
        // elsewhere.
        if(bitmapWidth <= 0) {
            return false;
        }

        computeMaxOffset();

        //need to reset the tap event listener
        tapHandled = true;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to 0 means a move that arrives without a preceding down is measured
                // from x 0.
                lastTouchX = 0;

                // A tap is a release with no accepted drag step, within the tap timeout plus 100
                // ms of the down.
                if (!moved &&
                        event.getEventTime() - event.getDownTime() < (TAP_TIMEOUT + 100)
                        && tapListener!=null) {

                    if (tapCount == 1) {
                        tapHandled = false;
                    }
                    tapCount++;
                    tapListener.onFinished();
                }

                moved = false;

            break;
            case MotionEvent.ACTION_MOVE:

                //disable all scroll
                if(!previewEnabled) {
                    // With preview off, moves are consumed without moving the image.
                    return shouldConsume;
                }

                float xOffset = event.getX() - lastTouchX;

                //wait for enough moved distance
                if (Math.abs(xOffset) < touchSlop) {
                    // Moves under the touch slop return false and leave lastTouchX unchanged, so
                    // small moves add up until one passes the slop.
                    return !shouldConsume;
                }

                float totalOffset = xOffset + accumulatedOffset;

                // A step that would push the total past ±maxOffset is dropped whole rather than
                // clamped. Example: maxOffset 180, accumulated 170 and a step of 20 give 190,
                // which is ignored.
                if (-maxOffset <= totalOffset && totalOffset <= maxOffset) {
                    //update matrix
                    imageMatrix = getImageMatrix();
                    imageMatrix.postTranslate(xOffset, 0);
                    setImageMatrix(imageMatrix);
                    invalidate();
                    accumulatedOffset = totalOffset;

                    moved = true;
                }

                // lastTouchX advances even when the step was dropped, so the next step is measured
                // from here.
                lastTouchX = event.getX();
            break;
        }

        return shouldConsume;
    }

    private void computeMaxOffset() {
        if (!(maxOffset > 0)) {
            int width = getWidth();
            maxOffset = (bitmapWidth - width) / 2f;
        }
    }

    public void setOnTapListener(ViewCallback tapListener) {
        this.tapListener = tapListener;
    }
    public void start(){
        computeMaxOffset();
        startScrollAnimation();
    }
    private void startScrollAnimation() {
        viewWidth = getWidth();
        if(scrollAnimator == null || !scrollAnimator.isRunning()){
            if(viewWidth == 0) {
                return;
            }
            // Values run -100, 100, -100 and repeat every 30 s.
            scrollAnimator = ValueAnimator.ofInt(-100,100,-100);
            scrollAnimator.setDuration(30000);
            scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scrollAnimator.addUpdateListener(new PreviewAnimatorListener(this));
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.start();
        }

    }
    public void stopAnimation(){
        if(scrollAnimator != null){
            scrollAnimator.cancel();
        }
    }

    final void translateBy(float n) {
        imageMatrix = getImageMatrix();
        if(n > 0) {
            // The step is maxOffset / 500, capped at 1 pixel in either direction. maxOffset 180
            // gives 0.36 px, and 800 gives 1 px. Only the sign of n matters, and n of 0 translates
            // by 0.
            float speed = maxOffset *1f/500;
            speed = speed > 1 ? 1 : speed;
            accumulatedOffset+=speed;
            n = speed;
        }else if(n < 0) {
            float speed2 = maxOffset*-1f/500;
            speed2 = speed2 < -1 ? -1 : speed2;
            accumulatedOffset+=speed2;
            n = speed2;
        }

        // The context has to be an Activity, or the cast on the next line throws.
        imageMatrix.postTranslate(n, 0);
        ((Activity)getContext()).runOnUiThread(new PreviewMatrixRunnable(this));
    }


}
