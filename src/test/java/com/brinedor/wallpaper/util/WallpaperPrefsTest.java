/*
 * Checks the fresh-install defaults of WallpaperPrefs and the weekly update-check window. The
 * checks read the "wallpaper" preferences file and its CheckUpdateTime key directly, the same key
 * UpdateAndRateTest sets to steer start-up checks.
 */
package com.brinedor.wallpaper.util;

import android.app.Application;
import android.text.format.DateUtils;

import com.brinedor.wallpaper.HostedTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WallpaperPrefsTest extends HostedTest {

    /**
     * JUnit creates a new instance for each test, so this field is read again every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallDefaults() {
        assertFalse(WallpaperPrefs.getToggle(app, "showLockScreen_new"));
        assertFalse(WallpaperPrefs.getToggle(app, "autoSetWallpaper"));
        assertFalse(WallpaperPrefs.getToggle(app, "lockScreen_second_lock"));
        // Any key other than the three above reads as true when unset.
        assertTrue(WallpaperPrefs.getToggle(app, "any_other_toggle"));
        // The rate count starts at 1 and the lock-screen enable count at 0.
        assertEquals(1, WallpaperPrefs.getRateCount(app));
        assertEquals(0, WallpaperPrefs.getEnableLockscreenCount(app));
        assertFalse(WallpaperPrefs.isHaveRated(app));
        assertTrue(WallpaperPrefs.isFirstInit(app));
        assertEquals(1, WallpaperPrefs.getLockScreenDefaultPosition(app));
    }

    @Test
    public void updateCheckIsDueOnlyWhenMoreThanAWeekHasPassed() {
        // With no stored time, a check is due.
        assertTrue(WallpaperPrefs.isUpdateCheckDue(app));
        WallpaperPrefs.markUpdateChecked(app);
        assertFalse(WallpaperPrefs.isUpdateCheckDue(app));
        // One minute short of a week is not due, and one minute past it is; the exact boundary is
        // not checked.
        checkedAgo(DateUtils.WEEK_IN_MILLIS - DateUtils.MINUTE_IN_MILLIS);
        assertFalse(WallpaperPrefs.isUpdateCheckDue(app));
        checkedAgo(DateUtils.WEEK_IN_MILLIS + DateUtils.MINUTE_IN_MILLIS);
        assertTrue(WallpaperPrefs.isUpdateCheckDue(app));
    }

    /**
     * commit() writes synchronously, so the next isUpdateCheckDue call sees this time.
     */
    private void checkedAgo(long millis) {
        app.getSharedPreferences("wallpaper", 0).edit()
                .putLong("CheckUpdateTime", System.currentTimeMillis() - millis).commit();
    }
}
