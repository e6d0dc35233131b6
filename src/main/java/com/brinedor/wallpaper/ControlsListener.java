/*
 * Hides the lock screen's animation and page arrows while the tracked state is active. When it
 * stops, it hides the drag-down container, shows the ad and restores the arrows according to the
 * current page.
 */
package com.brinedor.wallpaper;

import android.view.View;

class ControlsListener implements StateListener {

    final LockScreenActivity activity;

    ControlsListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.animationContainer.setVisibility(View.GONE);
        activity.leftArrow.setVisibility(View.GONE);
        activity.rightArrow.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        activity.dragDownContainer.hide();
        activity.showAd();
        activity.animationContainer.setVisibility(View.VISIBLE);
        // Each arrow is hidden at its end of the list; with a single wallpaper, position 0 is both
        // first and last, so both arrows stay hidden.
        if (activity.position == 0) {
            activity.leftArrow.setVisibility(View.GONE);
        } else {
            activity.leftArrow.setVisibility(View.VISIBLE);
        }
        if (activity.position == activity.wallpapers.size() - 1) {
            activity.rightArrow.setVisibility(View.GONE);
        } else {
            activity.rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
