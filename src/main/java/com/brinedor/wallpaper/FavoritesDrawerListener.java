/*
 * Opens the favorites screen's navigation drawer from its start edge when the attached view is
 * clicked.
 */
package com.brinedor.wallpaper;

import android.view.Gravity;
import android.view.View;

class FavoritesDrawerListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesDrawerListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
