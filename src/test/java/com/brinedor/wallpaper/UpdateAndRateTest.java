/*
 * Covers the weekly update check on start, the manual check in settings, the rating prompt and the
 * first-start lock-screen popup. A second StandInServer serves a copy of stubs/data whose
 * version.json reports a higher versionCode. Tests switch to it with proxyTo, and the @After
 * method always switches back to the inherited server. shown() finds a dialog that is still on
 * screen among those Robolectric recorded, and the dialog tests reset that record between
 * launches.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.brinedor.wallpaper.dialog.LockScreenPopupDialog;
import com.brinedor.wallpaper.dialog.RateDialog;
import com.brinedor.wallpaper.dialog.UpdateDialog;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import stubs.server.StandInServer;
import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateAndRateTest extends HostedTest {

    /**
     * Same files as stubs/data except version.json; started once for the class.
     */
    private static StandInServer newer;

    @BeforeClass
    public static void serveNewerVersion() throws IOException {
        Path data = Files.createTempDirectory("newer-data");
        Path source = Paths.get("stubs/data");
        // Walk visits each directory before its contents, and copying a directory creates an empty
        // one, so every file has a parent to land in.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Only version.json differs, and its versionCode of 2 is what these tests expect the app
        // to treat as newer.
        Files.write(data.resolve("version.json"), "{\"versionCode\": 2}".getBytes());
        newer = StandInServer.start(data.toFile());
    }

    @AfterClass
    public static void stopNewer() {
        newer.stop();
    }

    @After
    public void backToTheUsualServer() {
        // Runs even when a test fails, so a test left on the newer server cannot change the
        // answers seen by the next test.
        proxyTo(server);
    }

    @Test
    public void startChecksWeeklyAndOffersTheStoreForANewerVersion() {
        proxyTo(newer);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("wallpaper", 0);
        // Six days falls inside the weekly window, so starting MainActivity must leave the stored
        // time untouched, showing that no check ran.
        long sixDaysAgo = System.currentTimeMillis() - 6 * DateUtils.DAY_IN_MILLIS;
        prefs.edit().putLong("CheckUpdateTime", sixDaysAgo).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(sixDaysAgo, prefs.getLong("CheckUpdateTime", 0));

        // Eight days falls outside the window: this start must rewrite the time to now and query
        // the newer server, which leads to the update dialog.
        prefs.edit().putLong("CheckUpdateTime", System.currentTimeMillis() - 8 * DateUtils.DAY_IN_MILLIS).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(prefs.getLong("CheckUpdateTime", 0) > sixDaysAgo);
        runUntil("the update dialog", () -> shown(UpdateDialog.class) != null);
        shown(UpdateDialog.class).findViewById(R.id.tv_update).performClick();
        assertEquals("market://details?id=zedge.pinterest.images.background.hd.pictures",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsCheckSaysLatestOrOffersTheUpdate() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_check_update).performClick();
        runUntil("the latest-version toast", () -> "You have the latest version".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shown(UpdateDialog.class));

        // The first click above went to the usual server: up-to-date toast and no dialog. From
        // here requests go to the newer one.
        proxyTo(newer);
        WallpaperApplication.getHttpClient().connectionPool().evictAll(); // a kept-alive connection would reach the old server
        settings.findViewById(R.id.rl_check_update).performClick();
        runUntil("the update dialog", () -> shown(UpdateDialog.class) != null);
    }

    @Test
    public void tenthLaunchAsksForARatingUntilRated() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored count of 10 makes this start show the rate dialog during setup(); it is read
        // with no waiting.
        WallpaperPrefs.setRateCount(app, 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(RateDialog.class).findViewById(R.id.tv_rate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=zedge.pinterest.images.background.hd.pictures", store.getDataString());
        // Once rated, later starts must not ask again. The dialog record is reset so that shown()
        // cannot find the earlier dialog.
        assertTrue(WallpaperPrefs.isHaveRated(app));

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, shown(RateDialog.class));
    }

    @Test
    public void firstStartOffersTheLockScreenAndItsButtonEnablesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With fresh prefs the popup appears during setup, and its button turns the lock-screen
        // toggle on and confirms with a toast.
        shown(LockScreenPopupDialog.class).findViewById(R.id.tv_enable).performClick();
        assertTrue(WallpaperPrefs.getToggle(app, "showLockScreen_new"));
        assertEquals("Wallpaper lock screen is on", ShadowToast.getTextOfLatestToast());

        // With the enable count set to 9, the next start must not show the popup.
        WallpaperPrefs.setEnableLockscreenCount(app, 9);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, shown(LockScreenPopupDialog.class));
    }

    /**
     * Returns the first recorded dialog of the given type that is still showing, or null. A dialog
     * that was shown and then dismissed also gives null.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
