/*
 * Dismisses the lock screen overlay layer by setting it to GONE, which also removes it from
 * layout, when the attached view is clicked.
 */
package com.brinedor.wallpaper;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    HideOverlayClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.lockscreenLayer.setVisibility(View.GONE);
    }
}
