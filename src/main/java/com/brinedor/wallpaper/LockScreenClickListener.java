/*
 * Handles clicks on the lock screen's drag-down container. It builds the native ad view on demand,
 * then toggles the container and shows or hides the activity's other ad to match.
 */
package com.brinedor.wallpaper;

import android.view.View;

import com.brinedor.wallpaper.ads.NativeAdViewLayout;

/**
 * Click handler for the drag-down container. Every click toggles it, and the first click while
 * needsAdView is set also attaches the ad.
 */
class LockScreenClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    LockScreenClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.needsAdView) {
            // Creates the ad view with the lock-screen placement. LockScreenAdListener reports
            // load results back through this listener to the same activity.
            NativeAdViewLayout layout = new NativeAdViewLayout(activity, NativeAdViewLayout.BIGADVIEW_ALTER_LOCKSCREEN, "YOUR_LOCKSCREEN_PLACEMENT_ID", 1200000, new LockScreenAdListener(this));
            activity.dragDownContainer.setAdView(
                    layout,
                    new LockScreenAdCallback(this)
            );
            // If the layout already holds a loaded ad, it is marked and shown at once instead of
            // waiting for adviewLoad.
            if (layout.getIsLoadSuccessed()) {
                activity.dragDownContainer.markAdLoaded();
                activity.dragDownContainer.show();
            }
            // Clearing the flag lets later clicks reuse the attached view. LockScreenAdListener
            // sets it again after a load error.
            activity.needsAdView = false;
        }
        activity.dragDownContainer.toggle();
        activity.dragDownContainer.show();
        // Checked after the toggle: a collapsed container shows the activity's ad, and an expanded
        // one hides it.
        if (!activity.dragDownContainer.isExpanded()) {
            activity.showAd();
        } else {
            activity.hideAd();
        }
    }
}
