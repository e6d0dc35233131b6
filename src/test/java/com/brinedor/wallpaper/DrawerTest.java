/*
 * Opens MainActivity and fires each navigation drawer item through its menu, checking which
 * activity or store intent each one starts. Clear cache must drop only the plain rows, and of all
 * the items only favourites finishes the home screen.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.brinedor.wallpaper.dao.ImageModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends HostedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachDrawerItemLeadsWhereItSays() {
        for (long id = 1; id <= 3; id++) {
            // Row 1 is neither downloaded nor a favourite, row 2 is downloaded and row 3 is a
            // favourite, so clear cache must leave only 2 and 3.
            dao().insert(row(id, id == 2, id == 3, ""));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();

        assertEquals(MainActivity.class.getName(), open(menu, R.id.navigation_item_home).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), open(menu, R.id.navigation_item_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(menu, R.id.navigation_item_about).getComponent().getClassName());
        Intent market = open(menu, R.id.navigation_item_rate);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rate opens the market details URI for this app's package id.
        assertEquals("market://details?id=zedge.pinterest.images.background.hd.pictures", market.getDataString());
        // None of the items opened so far finishes MainActivity.
        assertFalse(activity.isFinishing());

        assertTrue(menu.performIdentifierAction(R.id.navigation_item_clear, 0));
        // The start toast shows at once, and the end toast appears only after the clear has
        // finished in the background.
        assertEquals("Clearing cache…", ShadowToast.getTextOfLatestToast());
        runUntil("the cache cleared", () -> "Cache cleared".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(2L, 3L), dao().loadAll().stream().map(ImageModel::getId).collect(Collectors.toList()));

        assertEquals(FavoritesActivity.class.getName(), open(menu, R.id.navigation_item_love).getComponent().getClassName());
        // Opening favourites finishes the home screen, unlike the items before it.
        assertTrue(activity.isFinishing());
        assertEquals(HistoryActivity.class.getName(), open(menu, R.id.navigation_item_history).getComponent().getClassName());
    }

    private Intent open(Menu menu, int itemId) {
        // performIdentifierAction returns true only when the item was handled; the intent it
        // started is then taken from the shadow's queue.
        assertTrue(menu.performIdentifierAction(itemId, 0));
        return shadowOf(app).getNextStartedActivity();
    }
}
