/*
 * Moves the lock screen pager forward one page unless it is on the last; activity.position then
 * follows through PagerChangeListener.onPageSelected.
 */
package com.brinedor.wallpaper;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    NextPageClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.position != activity.wallpapers.size() - 1) {
            activity.viewPager.setCurrentItem(activity.position + 1);
        }
    }
}
