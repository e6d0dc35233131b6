/*
 * Pill-shaped download button that draws its own outline, fill and centered label, and doubles as
 * a progress bar. onSizeChanged records the size and splits the width into percent shares for the
 * rounded end caps and the straight body. drawProgress then asks computeSegment which of those
 * three parts the progress has reached and fills them using clip rectangles. setProgress,
 * resetLoading and setComplete only change state and invalidate, leaving onDraw to choose the
 * label and text color from loading and complete.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import zedge.pinterest.images.background.hd.pictures.R;

public class ProgressView extends View {
    private float width;
    private float height;
    private double progress = 0;

    private Paint textPaint;
    private Paint strokePaint;
    private Paint fillPaint;
    private String displayText;

    /**
     * Progress is on a 0..maxProgress scale, so setProgress(50) means half full.
     */
    private static double maxProgress = 100;
    private boolean complete;
    private boolean loading;

    /**
     * Both values are percentages of the width. endCapPercent is one rounded end (half the
     * height), and bodyPercent is where the straight body ends; for example, a 400x80 view gives
     * 10 and 90.
     */
    private double endCapPercent;
    private double bodyPercent;

    private int counter = 0;

    private static String logTag = "progressview";
    /**
     * Outline thickness in pixels; fills are inset by it at top and bottom so they sit inside the
     * stroke.
     */
    private float strokeWidth = 4;

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet atts) {
        super(context, atts);
        init();
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Switches only the label; the fill still follows loading.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
        invalidate();
    }

    /**
     * Compares progress, as a fraction of maxProgress, against the cap share as a fraction of the
     * width: 1 is the left cap, 2 the body, 3 the right cap. With 400x80 the bounds are 0.1 and
     * 0.9, so progress 5 gives 1, 50 gives 2 and 95 gives 3. Exactly 0 or 0.1 counts as 1, and
     * anything else, including exactly 0.9 or a negative value, falls through to 3.
     */
    private int computeSegment() {
        double progressPercent = progress / maxProgress;

        double endCapPercent = (height / 2.0) / width;
        double secondHalfPercent = 1 - endCapPercent;

        if (0 < progressPercent && progressPercent < endCapPercent) {
            return 1;
        } else if (progressPercent > endCapPercent && progressPercent < secondHalfPercent) {
            return 2;
        } else if (progressPercent == 0 || progressPercent == endCapPercent) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Each stage draws the parts already passed in full and clips the current part to its filled
     * length, restoring the canvas after every clip so the next draw is unclipped.
     */
    private void drawProgress(Canvas canvas) {
        switch (computeSegment()) {

            case 1: {
                canvas.save();

                // Fraction of the left cap that is filled. For example, progress 5 against a 10
                // percent cap gives 0.5, so on an 80 px-high view the clip stops 20 px into the 40
                // px cap.
                double percent = progress / endCapPercent;

                canvas.clipRect(new RectF(0,
                        strokeWidth,
                        (float) (percent * height / 2.0),
                        height - strokeWidth));

                // A full-height pill as wide as the height is drawn, and the clip keeps only its
                // left part, which gives the rounded left edge.
                canvas.drawRoundRect(new RectF(0,
                                strokeWidth,
                                height,
                                height - strokeWidth),
                        height / 2.0f,
                        height / 2.0f,
                        fillPaint);

                canvas.restore();

                break;
            }

            case 2: {
                canvas.save();
                // Progress is past the left cap here, so the whole cap is drawn first.
                canvas.clipRect(new RectF(0,
                        0,
                        height / 2.0f,
                        height));
                canvas.drawRoundRect(new RectF(0,
                                strokeWidth,
                                height,
                                height - strokeWidth),
                        height / 2.0f,
                        height / 2.0f,
                        fillPaint);

                canvas.restore();

                canvas.save();

                // Body fill: progress 50 with bodyPercent 90 gives about 0.556, so the clip ends
                // at 0.556 × 360 = 200 px on a 400 px view.
                double percent = progress / bodyPercent;

                canvas.clipRect(new RectF(height / 2.0f,
                        strokeWidth,
                        (float) percent * (width - height / 2.0f),
                        height - strokeWidth));

                // Zero corner radii give a plain rectangle for the straight middle section.
                canvas.drawRoundRect(new RectF(height / 2.0f,
                                strokeWidth,
                                width - height / 2.0f,
                                height - strokeWidth),
                        0,
                        0,
                        fillPaint);

                canvas.restore();

                break;
            }

            case 3: {
                canvas.save();
                canvas.clipRect(new RectF(0,
                        strokeWidth,
                        height / 2.0f,
                        height - strokeWidth));

                canvas.drawRoundRect(new RectF(0,
                                strokeWidth,
                                height,
                                height - strokeWidth),
                        height / 2.0f,
                        height / 2.0f,
                        fillPaint);

                canvas.restore();

                canvas.drawRoundRect(new RectF(height / 2.0f,
                                strokeWidth,
                                width - height / 2.0f,
                                height - strokeWidth),
                        0,
                        0,
                        fillPaint);

                canvas.save();

                // Fraction of the right end cap that is filled
                double realProgress = ((progress - bodyPercent)) / (100 - bodyPercent);

                // For example, progress 95 with bodyPercent 90 gives 0.5, so on a 400x80 view the
                // clip runs from 360 to 380 px; the pill drawn from width - height supplies the
                // rounded right edge.
                canvas.clipRect(new RectF(width - height / 2.0f,
                        strokeWidth,
                        (width - height / 2.0f) + (float) realProgress * height / 2.0f,
                        height - strokeWidth));

                canvas.drawRoundRect(new RectF(width - height,
                                strokeWidth,
                                width,
                                height - strokeWidth),
                        height / 2.0f,
                        height / 2.0f,
                        fillPaint);
                canvas.restore();
                break;
            }
        }
    }

    /**
     * Turns off progress drawing, so the next draw shows the solid pill with the default label, or
     * with the set-wallpaper label if complete is still set.
     */
    public void resetLoading() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While loading, the label is the whole percent, truncated (42.9 shows 42%); otherwise it
        // is the default download text. complete then overrides either one with the set-wallpaper
        // text in white.
        if (loading) {
            textPaint.setColor(this.getResources().getColor(R.color.black_de));
            displayText = (int) progress + "%";
        } else {
            textPaint.setColor(this.getResources().getColor(R.color.white));
            displayText = getResources().getString(R.string.download_button_default);
        }

        if (complete) {
            textPaint.setColor(this.getResources().getColor(R.color.white));
            displayText = getResources().getString(R.string.download_button_setwallpaper);
        }

        // When not loading, the whole pill is filled solid instead of by progress.
        if (loading) {
            drawProgress(canvas);
        } else {
            canvas.drawRoundRect(new RectF(0,
                            strokeWidth,
                            width,
                            height - strokeWidth),
                    height / 2.0f,
                    height / 2.0f,
                    fillPaint);
        }

        // The outline is two half-circle arcs, the left starting at 90° and the right at 270°,
        // each sweeping 180°, joined by top and bottom lines from height/2 to width - height/2.
        canvas.drawArc(new RectF(strokeWidth,
                        strokeWidth,
                        (height),
                        height - strokeWidth),
                90,
                180,
                false,
                strokePaint);
        canvas.drawArc(new RectF(width - height,
                        strokeWidth,
                        width - strokeWidth,
                        height - strokeWidth),
                270,
                180,
                false,
                strokePaint);
        canvas.drawLine(height / 2.0f,
                strokeWidth,
                width - (height / 2.0f),
                strokeWidth,
                strokePaint);

        canvas.drawLine(height / 2.0f,
                height - strokeWidth,
                width - (height / 2.0f),
                height - strokeWidth,
                strokePaint);

        Rect bounds = new Rect();
        textPaint.getTextBounds(displayText, 0, displayText.length(), bounds);

        // The text is centered horizontally from its measured bounds, and adding a third of its
        // height to the middle puts the baseline roughly at center. bounds.width()/2 is integer
        // division, so a width of 75 gives 37.
        float textX = ((bounds.width()) / 2);
        float textY = ((bounds.height()) / 3);

        canvas.drawText(displayText,
                (width / 2.0f) - textX,
                (height / 2.0f) + textY,
                textPaint);
    }

    /**
     * Any call leaves loading true. A value at or above maxProgress also sets complete, so the
     * set-wallpaper label shows over a full fill: progress 100 lands in segment 3 with the right
     * cap fully filled.
     */
    public void setProgress(double progress) {
        if (progress >= maxProgress) {
            loading = false;
            complete = true;
        }
        loading = true;
        this.progress = progress;
        invalidate();
    }

    /**
     * Runs from both constructors before any size is known. The fill and outline share
     * progress_button_color, and the outline paint strokes only.
     */
    private void init() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(this.getResources().getColor(R.color.progress_button_color));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.white));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(this.getResources().getColor(R.color.progress_button_color));

        loading = false;
        complete = false;
        displayText = getResources().getString(R.string.download_button_default);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Reads the measured size rather than w and h. The text size is half the height, for
        // example 40 px for an 80 px view.
        height = this.getMeasuredHeight();
        this.width = this.getMeasuredWidth();

        textPaint.setTextSize(height / 2);
        this.progress = width;

        this.endCapPercent = ((height / 2.0) / width) * 100;
        this.bodyPercent = (100 - endCapPercent);
    }
}
