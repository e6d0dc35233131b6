package com.brinedor.wallpaper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenTest extends HostedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenOffOpensTheLockScreenWithThePopularWallpapersButNotDuringACall() {
        WallpaperPrefs.setToggle(app, "showLockScreen_new", true);
        final WallpaperLockscreenService service = Robolectric.buildService(WallpaperLockscreenService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runUntil("the popular list", () -> service.wallpapers.size() == 12);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runFor(500);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runFor(500);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), launch.getComponent().getClassName());
        ArrayList<Wallpaper> wallpapers = launch.getParcelableArrayListExtra("intentWallpaper");
        assertEquals(101, wallpapers.get(0).getId());

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.lockscreen_viewPager);
        assertEquals(12, pager.getAdapter().getCount());
        activity.findViewById(R.id.wallpaper_lockscreen_right).performClick();
        assertEquals(1, pager.getCurrentItem());

        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.textview_date));
        assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), text(activity, R.id.textview_month));
        assertEquals(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), text(activity, R.id.textview_dayofweek));

        activity.findViewById(R.id.lockscreen_set_wallpaper).performClick();
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        runUntil("the wallpaper", () -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        activity.findViewById(R.id.lockscreen_ads_layout).performClick();
        final View dragDown = activity.findViewById(R.id.dragDown_container);
        runUntil("the drag-down ad", () -> {
            TextView title = (TextView) dragDown.findViewById(R.id.txt_adview_title_in_bigadviewtype);
            return title != null && title.isShown() && "Stand-in ad".equals(title.getText().toString());
        });
    }

    @Test
    public void optionsTurnTheLockScreenOffOrOpenTheApp() {
        WallpaperPrefs.setToggle(app, "showLockScreen_new", true);
        option(R.id.textview_popwindow_setting);
        assertFalse(WallpaperPrefs.getToggle(app, "showLockScreen_new"));

        LockScreenActivity activity = option(R.id.textview_popwindow_open);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipingUpClosesTheLockScreen() {
        LockScreenActivity activity = start();
        View layout = activity.findViewById(R.id.wallpaper_slide_slider_layout);
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 380, 300, 200, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 160, ys[i], 0));
            // A drawn frame between events: the layout scrolls in computeScroll.
            layout.computeScroll();
        }
        runUntil("the lock screen to close", () -> {
            layout.computeScroll();
            return activity.isFinishing();
        });
        assertEquals(layout.getHeight(), layout.getScrollY());
    }

    private LockScreenActivity start() {
        Intent intent = new Intent(app, LockScreenActivity.class).putParcelableArrayListExtra("intentWallpaper", new ArrayList<Wallpaper>());
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    private LockScreenActivity option(int id) {
        LockScreenActivity activity = start();
        activity.findViewById(R.id.iv_option).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        return activity;
    }

    private static String text(LockScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
