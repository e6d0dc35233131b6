package com.brinedor.wallpaper;

import android.support.v4.view.ea;

class PagerChangeListener implements ea {

    final LockScreenActivity activity;

    PagerChangeListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // Any scroll while the drag-down container is visible hides it and shows the ad, as
        // ControlsListener.onStop does.
        if (activity.dragDownContainer.isShown()) {
            activity.dragDownContainer.hide();
            activity.showAd();
        }
    }

    @Override
    public void b(int position) {
        // The position is ignored while there are no wallpapers, so updateButtons never sees an
        // empty list.
        if (activity.wallpapers.size() != 0) {
            activity.position = position;
            activity.updateButtons();
        }
    }
}
