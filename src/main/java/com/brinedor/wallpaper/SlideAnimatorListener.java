/*
 * Moves a view vertically on each animation frame by laying it out again at the animated top while
 * keeping its height.
 */
package com.brinedor.wallpaper;

import android.animation.ValueAnimator;
import android.view.View;

class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final LockScreenActivity activity;
    final View view;

    SlideAnimatorListener(LockScreenActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; for example, top 120 with height 300 gives
        // bounds from 120 to 420.
        int top = (int) valueAnimator.getAnimatedValue();
        view.layout(view.getLeft(), top, view.getRight(), top + view.getHeight());
    }
}
