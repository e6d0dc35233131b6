/*
 * Feeds each animated float from a ValueAnimator into one of the four dot radii of a
 * DotLoadingView and redraws it; the view's phase counter decides which dot gets the value.
 */
package com.brinedor.wallpaper.view;

import android.animation.ValueAnimator;

class DotAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DotLoadingView view;

    DotAnimatorUpdateListener(DotLoadingView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Phases 0 and 1 change nothing. From phase 2 on, (phase - 1) % 4 picks the dot: phase 2
        // drives radius1, 3 radius2, 4 radius3, 5 radius0, and 6 radius1 again.
        if (view.phase >1){
            switch ((view.phase -1)%4){
                case 0:
                    view.radius0 = (Float) valueAnimator.getAnimatedValue();
                    break;
                case 1:
                    view.radius1 = (Float) valueAnimator.getAnimatedValue();
                    break;
                case 2:
                    view.radius2 = (Float) valueAnimator.getAnimatedValue();
                    break;
                case 3:
                    view.radius3 = (Float) valueAnimator.getAnimatedValue();
                    break;
            }
            view.invalidate();
        }
    }
}
