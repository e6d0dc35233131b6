/*
 * Opens the navigation drawer from the start edge (the left in left-to-right layouts) when the
 * toolbar's navigation icon is tapped.
 */
package com.brinedor.wallpaper;

import android.view.Gravity;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {

    final DrawerBaseActivity activity;

    DrawerToggleClickListener(DrawerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(Gravity.START);
    }
}
