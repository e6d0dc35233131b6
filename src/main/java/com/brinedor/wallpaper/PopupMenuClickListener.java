/*
 * Holds the LockScreenActivity it was built with and, on any click of the view it is set on, asks
 * that activity for its popup menu; the clicked view itself is ignored.
 */
package com.brinedor.wallpaper;

import android.view.View;

class PopupMenuClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    PopupMenuClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the popup menu anchored at optionImage.
        activity.showPopupMenu(activity.optionImage);
    }
}
