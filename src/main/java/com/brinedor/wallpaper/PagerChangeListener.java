/*
 * Keeps the lock screen's page index and buttons in step with the pager, and dismisses the
 * drag-down hint once scrolling begins.
 */
package com.brinedor.wallpaper;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final LockScreenActivity activity;

    PagerChangeListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks fire repeatedly; the isShown check makes the hide and the ad happen
        // once for each time the hint is shown.
        if (activity.dragDownContainer.isShown()) {
            activity.dragDownContainer.hide();
            activity.showAd();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With an empty list the selection is ignored, and position keeps its old value.
        if (activity.wallpapers.size() != 0) {
            activity.position = position;
            activity.updateButtons();
        }
    }
}
