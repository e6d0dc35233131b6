package com.brinedor.wallpaper.view;

import android.animation.ValueAnimator;

/**
 * Feeds each integer animator value to PreviewImageView.translateBy. Once the view has flagged a
 * tap as handled, it cancels the view's scrollAnimator instead.
 */
class PreviewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PreviewImageView view;

    PreviewAnimatorListener(PreviewImageView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (view.tapHandled){
            view.scrollAnimator.cancel();
        }
        else {
            int v = (Integer)valueAnimator.getAnimatedValue();
            view.translateBy(v);
        }
    }
}
