/*
 * Checks the automatic wallpaper chain through broadcasts. AlarmReceiver starts a service with
 * auto_set_wallpaper, which the test then runs by hand so that it sets a favourite as the
 * wallpaper. Unlock and boot both start the lock-screen service, and boot also schedules the daily
 * alarm once the autoSetWallpaper toggle is on. The shadow only records started services, so each
 * step is read back with getNextStartedService.
 */
package com.brinedor.wallpaper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.brinedor.wallpaper.receiver.AlarmReceiver;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AutoWallpaperTest extends HostedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmSetsAFavouriteAsTheWallpaper() {
        WallpaperPrefs.setToggle(app, "autoSetWallpaper", true);
        // Only row 107 is a favourite and 999 is neither, so the wallpaper has to come from 107.
        dao().insert(row(107, false, true, null));
        dao().insert(row(999, false, false, null));
        // Clears earlier starts so that the next recorded start is the one this broadcast causes.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // Broadcasts are delivered on the main looper, so the looper is idled before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertTrue(start.getBooleanExtra("auto_set_wallpaper", false));
        // Started services are not run by the shadow, so the service is built and handed its start
        // command here.
        Robolectric.buildService(AutoSetWallpeperService.class, start).create().startCommand(0, 1);
        final WallpaperManager manager = WallpaperManager.getInstance(app);
        runUntil("the wallpaper", () -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // The URL stored as the auto wallpaper must be the favourite's.
        assertEquals(dao().load(107L).getUrl(), WallpaperPrefs.getAutoWallpaperUrl(app));
    }

    @Test
    public void bootAndUnlockStartTheLockScreenServiceAndBootReArmsTheAlarmWhenSwitchedOn() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The unlock start comes first; the boot start follows and carries after_boot_finish.
        assertEquals(WallpaperLockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("after_boot_finish", false));
        // With the toggle still off, boot schedules no alarm.
        assertNull(alarms.peekNextScheduledAlarm());

        WallpaperPrefs.setToggle(app, "autoSetWallpaper", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // 12 * 60 * 60 * 1000 = 43200000 ms after now, repeating daily. The exact match holds
        // because the paused test clock does not move between scheduling and this check.
        assertEquals(SystemClock.elapsedRealtime() + 12 * 60 * 60 * 1000L, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
