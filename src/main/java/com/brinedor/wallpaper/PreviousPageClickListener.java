/*
 * Moves the lock screen pager back one page unless it is already on the first; the position field
 * then follows through onPageSelected.
 */
package com.brinedor.wallpaper;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    PreviousPageClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.position != 0) {
            activity.viewPager.setCurrentItem(activity.position - 1);
        }
    }
}
