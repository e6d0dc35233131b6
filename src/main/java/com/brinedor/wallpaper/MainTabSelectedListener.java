/*
 * Keeps the main screen's view pager and tab labels in step. Selecting a tab moves the pager to
 * that tab's position and enlarges and recolours the tab's custom text view. Deselecting restores
 * the smaller size and the unselected colour. Reselecting does nothing.
 */
package com.brinedor.wallpaper;

import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.util.TypedValue;
import android.widget.TextView;

import zedge.pinterest.images.background.hd.pictures.R;

class MainTabSelectedListener implements OnTabSelectedListener {

    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        // Each tab's custom view must be a TextView. A tab without one fails here, either on the
        // cast or on the calls that follow.
        TextView textView = (TextView) tab.getCustomView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(activity.getResources().getColor(R.color.text));
    }

    /**
     * Undoes onTabSelected by going back to 14sp and the unselected colour. Keep both sizes in step.
     */
    @Override
    public void onTabUnselected(Tab tab) {
        TextView textView = (TextView) tab.getCustomView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(activity.getResources().getColor(R.color.tab_unselected_text));
    }

    @Override
    public void onTabReselected(Tab tab) {
    }
}
