/*
 * Reveals the lock screen clock and option bar when the action fires.
 */
package com.brinedor.wallpaper;

import android.view.View;

class ShowControlsListener implements ActionCallback {

    final LockScreenActivity activity;

    ShowControlsListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.clockView.setVisibility(View.VISIBLE);
        activity.optionLayout.setVisibility(View.VISIBLE);
    }
}
