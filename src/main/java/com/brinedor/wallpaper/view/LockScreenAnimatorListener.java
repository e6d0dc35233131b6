/*
 * Passes each integer value of a ValueAnimator to LockScreenImageView.translateMatrix, once per
 * animation frame.
 */
package com.brinedor.wallpaper.view;

import android.animation.ValueAnimator;

class LockScreenAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final LockScreenImageView view;

    LockScreenAnimatorListener(LockScreenImageView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an int-valued animator; a float one would throw ClassCastException.
        int v = (Integer)valueAnimator.getAnimatedValue();
        view.translateMatrix(v);
    }
}
