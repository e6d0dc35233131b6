/*
 * Exercises the favourites and history grids on rows inserted straight into the DAO. Tapping a
 * cell starts WallpaperActivity with that row as the mode extra. A long press enters selection
 * mode, where select all and delete remove the rows. Deleting from one list clears only that
 * list's flag, so a row also in the other list survives; a row in neither list is dropped, and a
 * downloaded file is removed from disk. Clear cache, from the drawer or from settings, drops only
 * rows that are neither favourite nor downloaded.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brinedor.wallpaper.dao.ImageModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesHistoryTest extends HostedTest {

    /**
     * Arguments keep row's order: id, download, favorite, path.
     */
    private static void store(long id, boolean download, boolean favorite, String path) {
        dao().insert(row(id, download, favorite, path));
    }

    /** Opens the first cell, then long-presses it, selects all and deletes; returns the opening intent. */
    private static Intent openFirstThenDeleteAll(DrawerBaseActivity activity) {
        final GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Item clicks and long presses need laid-out children, so the helper waits for at least
        // one cell first.
        runUntil("the grid laid out", () -> grid.getChildCount() > 0);
        View cell = grid.getChildAt(0);
        grid.performItemClick(cell, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), open.getComponent().getClassName());
        cell.performLongClick();
        // The delete icon shows only in selection mode, which the long press turns on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete).getVisibility());
        activity.findViewById(R.id.iv_select_all).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        // Deletion finishes later, so the helper waits until the adapter is empty.
        runUntil("the selection deleted", () -> grid.getAdapter().getCount() == 0);
        return open;
    }

    @Test
    public void favouritesListOpenAndDeleteKeepingDownloadedRows() {
        // 101 is a favourite and downloaded, 102 only a favourite, 103 only downloaded; the
        // favourites grid therefore shows 101 and 102.
        store(101, true, true, "");
        store(102, false, true, "");
        store(103, true, false, "");
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        Intent open = openFirstThenDeleteAll(activity);
        assertEquals(101L, ((ImageModel) open.getParcelableExtra("mode")).getId().longValue());
        // 101 loses only its favourite flag because it is still downloaded. 102 had nothing else,
        // so it is gone. 103 was never shown and stays untouched.
        assertFalse(dao().load(101L).getFavorite());
        assertNull(dao().load(102L));
        assertTrue(dao().load(103L).getDownload());
    }

    @Test
    public void historyListOpenAndDeleteRemovingFilesKeepingFavouriteRows() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A real file lets the test see history deletion remove it from disk.
        File file = new File(app.getFilesDir(), "102.png");
        assertTrue(file.createNewFile());
        store(101, true, true, "");
        store(102, true, false, file.getPath());
        store(103, false, true, "");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        Intent open = openFirstThenDeleteAll(activity);
        assertEquals(101L, ((ImageModel) open.getParcelableExtra("mode")).getId().longValue());
        // History opens the detail screen with fromDownloadManage set.
        assertTrue(open.getBooleanExtra("fromDownloadManage", false));
        assertFalse(file.exists());
        assertFalse(dao().load(101L).getDownload());
        // Removing the download also resets the path to an empty string.
        assertEquals("", dao().load(101L).getPath());
        assertNull(dao().load(102L));
        assertTrue(dao().load(103L).getFavorite());
    }

    @Test
    public void aCellTappedWhileTheDeleteRunsIsKeptAndTheSelectionDeleted() {
        store(101, true, false, "");
        store(102, true, false, "");
        store(103, true, false, "");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gridView);
        runUntil("the grid laid out", () -> grid.getChildCount() == 3);
        // The long press starts selection mode, and the taps on cells 0 and 1 leave rows 101 and
        // 102 as the selection.
        grid.getChildAt(0).performLongClick();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        // The database is busy, so the delete waits at its first row while the user taps the third cell.
        SQLiteDatabase db = dao().getDatabase();
        // An open transaction on the test thread holds the database, so the delete cannot write
        // until endTransaction.
        db.beginTransaction();
        activity.findViewById(R.id.iv_delete).performClick();
        runFor(200);
        // This tap comes after the delete has started, so it must not join the selection being
        // deleted, and row 103 survives.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        db.endTransaction();
        runUntil("the selection deleted", () -> grid.getAdapter().getCount() == 1);
        assertNull(dao().load(101L));
        assertNull(dao().load(102L));
        assertTrue(dao().load(103L).getDownload());
    }

    @Test
    public void clearCacheFromDrawerAndSettingsDropsOnlyRowsNeitherFavouriteNorDownloaded() {
        Application app = RuntimeEnvironment.getApplication();
        // Only 103 is neither a favourite nor downloaded, so the drawer clear removes it alone.
        store(101, true, false, "");
        store(102, false, true, "");
        store(103, false, false, "");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The drawer in HistoryActivity offers the same clear item as the home drawer.
        history.navigationView.getMenu().performIdentifierAction(R.id.navigation_item_clear, 0);
        assertEquals(app.getString(R.string.navigation_clear_start), ShadowToast.getTextOfLatestToast());
        runUntil("the end toast", () -> app.getString(R.string.navigation_clear_end).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dao().load(103L));
        assertEquals(2, dao().count());

        store(104, false, false, "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        // On this setup the cache size text starts out empty.
        assertEquals("", size.getText().toString());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        // The size text changes to 0M right on the click, before the row is actually gone.
        assertEquals("0M", size.getText().toString());
        // 104 is a plain row, so the settings clear must drop it as well, leaving the same two
        // rows.
        runUntil("the plain row dropped", () -> dao().load(104L) == null);
        assertEquals(2, dao().count());
    }
}
