/*
 * Drives SettingActivity through Robolectric and checks what its rows and switches leave behind.
 * That covers toggles read back through WallpaperPrefs, the alarm and receiver state on the shadow
 * AlarmManager and PackageManager, started services, sent broadcasts and started activities. Each
 * test builds a fresh activity and clicks views by id. The inherited runFor and runUntil helpers
 * run posted work before results are read, so the asserts see the finished state.
 */
package com.brinedor.wallpaper;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;

import com.brinedor.wallpaper.receiver.AlarmReceiver;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends HostedTest {

    @Test
    public void switchesStoreTheLockScreenAndArmOrCancelTheDailyWallpaperAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat lock = (SwitchCompat) activity.findViewById(R.id.sb_lock_screen);
        SwitchCompat auto = (SwitchCompat) activity.findViewById(R.id.sb_auto_set);
        // Both switches start unchecked, matching the fresh-install default of false for these two
        // toggle keys.
        assertFalse(lock.isChecked());
        assertFalse(auto.isChecked());
        // The lock-screen toggle is asserted straight after the click with no looper run, so the
        // switch writes it synchronously.
        lock.performClick();
        assertTrue(WallpaperPrefs.getToggle(app, "showLockScreen_new"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // The alarm's PendingIntent must target this component, and the same component is enabled
        // and disabled together with the alarm.
        ComponentName receiver = new ComponentName(app, AlarmReceiver.class);
        auto.performClick();
        // Arming the alarm is not finished when the click returns, so the looper runs 100 ms
        // before the toggle and alarm are read.
        runFor(100);
        assertTrue(WallpaperPrefs.getToggle(app, "autoSetWallpaper"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm must repeat once a day, deliver to AlarmReceiver, and come with that receiver
        // switched to enabled.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(receiver, shadowOf(alarm.operation).getSavedIntent().getComponent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // Cleared so that the next started service can only come from firing the alarm below.
        shadowOf(app).clearStartedServices();
        // Firing delivers the saved broadcast to AlarmReceiver, which must start
        // AutoSetWallpeperService with auto_set_wallpaper set to true.
        alarms.fireAlarm(alarm);
        runFor(100);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AutoSetWallpeperService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("auto_set_wallpaper", false));

        // A second, freshly built SettingActivity must show the auto switch checked, restored from
        // the stored toggle.
        assertTrue(((SwitchCompat) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.sb_auto_set)).isChecked());
        // The second click undoes all three effects: the toggle is false, no alarm remains and the
        // receiver is disabled.
        auto.performClick();
        runFor(100);
        assertFalse(WallpaperPrefs.getToggle(app, "autoSetWallpaper"));
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void rowsCreateAShortcutAskForUpdatesAndOpenAbout() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_add_shortcut).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shortcut is the last broadcast sent; it carries the app name and an intent that
        // opens MainActivity.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(MainActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

        activity.findViewById(R.id.rl_check_update).performClick();
        // The update answer arrives later than the click. With the usual server the reported
        // version is not newer, so the toast says the app is up to date.
        runUntil("the update answer", () -> app.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.rl_about_us).performClick();
        // The about row starts AboutActivity straight away, with no waiting.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
