/*
 * Handles drawer menu choices for every DrawerBaseActivity: it closes the drawer, then opens a
 * screen, opens the store page or starts a cache clear, depending on the item, and logs some
 * choices to Flurry.
 */
package com.brinedor.wallpaper;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ToastHelper;

import zedge.pinterest.images.background.hd.pictures.R;

class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {

    final DrawerBaseActivity activity;

    NavigationItemSelectedListener(DrawerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.drawerLayout.closeDrawers();
        Intent intent = new Intent();
        // Home, favorites and history finish the current screen unless it is already that type.
        // For example, choosing Home from MainActivity starts MainActivity again without finishing
        // the current one.
        switch (item.getItemId()) {
            case R.id.navigation_item_home:
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
                break;
            case R.id.navigation_item_love:
                FlurryAgent.logEvent("Navigation_Favorites");
                intent.setClass(activity, FavoritesActivity.class);
                activity.startActivity(intent);
                if (!(activity instanceof FavoritesActivity)) {
                    activity.finish();
                }
                break;
            case R.id.navigation_item_history:
                FlurryAgent.logEvent("Navigation_Download");
                intent.setClass(activity, HistoryActivity.class);
                activity.startActivity(intent);
                if (!(activity instanceof HistoryActivity)) {
                    activity.finish();
                }
                break;
            case R.id.navigation_item_rate:
                FlurryAgent.logEvent("Rate");
                NetworkUtils.openMarket(activity.getApplicationContext());
                break;
            case R.id.navigation_item_clear:
                // The start toast appears now; ClearCacheTask shows the end toast after its
                // background work.
                ToastHelper.show(activity.getApplicationContext(), R.string.navigation_clear_start);
                FlurryAgent.logEvent("Navigation_Clear_Cache");
                new ClearCacheTask(this).execute();
                break;
            case R.id.navigation_item_setting:
                // Settings and about open on top without finishing this screen, so Back returns
                // here.
                intent.setClass(activity, SettingActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.navigation_item_about:
                intent.setClass(activity, AboutActivity.class);
                activity.startActivity(intent);
                break;
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }
}
