/*
 * Opens the history screen's navigation drawer from its start edge when the attached view is
 * clicked.
 */
package com.brinedor.wallpaper;

import android.view.Gravity;
import android.view.View;

class HistoryDrawerListener implements View.OnClickListener {

    final HistoryActivity activity;

    HistoryDrawerListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
