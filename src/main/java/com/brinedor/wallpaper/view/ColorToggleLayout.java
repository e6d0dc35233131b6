/*
 * Relative layout whose background color follows its enabled state, and which keeps requesting
 * redraws while a view animation is running on it.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ColorToggleLayout extends RelativeLayout {

    int disabledColor;
    int enabledColor;
    boolean animating;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The background is repainted with enabledColor or disabledColor each time the state is
        // set, then invalidate forces a redraw.
        if (enabled){
            this.setBackgroundColor(enabledColor);
        }
        else {
            this.setBackgroundColor(disabledColor);
        }
        invalidate();
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While animating is true, each draw queues another one, so frames keep coming until
        // onAnimationEnd clears the flag.
        if (animating){
            invalidate();
        }

    }

    public ColorToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
