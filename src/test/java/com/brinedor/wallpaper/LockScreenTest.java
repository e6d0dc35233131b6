/*
 * Covers the lock-screen feature end to end: the service that reacts to screen-off, the
 * LockScreenActivity it starts with the Popular wallpapers, the option popup, the swipe that
 * closes it, and the ads over the pager and in the drag-down container. Most tests start the
 * activity directly through start, with wallpapers parceled in the intentWallpaper extra. They
 * move views with hand-built MotionEvents and call computeScroll by hand in place of drawn frames.
 * The image-loading test puts a holding server in front of the shared one, so it can release
 * particular wallpaper responses at chosen moments. It restores the shared proxy in a finally
 * block.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinedor.wallpaper.ad.LockScreenAdView;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.WallpaperPrefs;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenTest extends HostedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenOffOpensTheLockScreenWithThePopularWallpapersButNotDuringACall() {
        // Turns the lock screen on. The service is then built from the next service Intent the app
        // has queued.
        WallpaperPrefs.setToggle(app, "showLockScreen_new", true);
        final WallpaperLockscreenService service = Robolectric.buildService(WallpaperLockscreenService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // While a call rings, screen-off still fetches the Popular list of twelve but must not
        // start the activity. A second screen-off, once the list is in, checks that again.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runUntil("the popular list", () -> service.wallpapers.size() == 12);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runFor(500);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Once the phone is idle, screen-off starts LockScreenActivity with the list in order,
        // beginning at id 101.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        runFor(500);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), launch.getComponent().getClassName());
        ArrayList<Wallpaper> wallpapers = launch.getParcelableArrayListExtra("intentWallpaper");
        assertEquals(101, wallpapers.get(0).getId());

        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.lockscreen_viewPager);
        // One pager page per wallpaper. The right arrow moves from page 0 to 1.
        assertEquals(12, pager.getAdapter().getCount());
        activity.findViewById(R.id.wallpaper_lockscreen_right).performClick();
        assertEquals(1, pager.getCurrentItem());

        // The date labels are compared with the device's own calendar and default locale, so the
        // checks hold on any day and in any locale.
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.textview_date));
        assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), text(activity, R.id.textview_month));
        assertEquals(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), text(activity, R.id.textview_dayofweek));

        activity.findViewById(R.id.lockscreen_set_wallpaper).performClick();
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
        // Waits until the shadow wallpaper manager holds a system wallpaper bitmap, since the
        // tap's result is not checked at once.
        runUntil("the wallpaper", () -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        activity.findViewById(R.id.lockscreen_ads_layout).performClick();
        final View dragDown = activity.findViewById(R.id.dragDown_container);
        // The title is looked up on each pass because it appears only after the ad loads, and it
        // must be both present and shown.
        runUntil("the drag-down ad", () -> {
            TextView title = (TextView) dragDown.findViewById(R.id.txt_adview_title_in_bigadviewtype);
            return title != null && title.isShown() && "Stand-in ad".equals(title.getText().toString());
        });
    }

    @Test
    public void optionsTurnTheLockScreenOffOrOpenTheApp() {
        WallpaperPrefs.setToggle(app, "showLockScreen_new", true);
        // The settings entry in the popup turns the toggle off.
        option(R.id.textview_popwindow_setting);
        assertFalse(WallpaperPrefs.getToggle(app, "showLockScreen_new"));

        // The open entry starts MainActivity and finishes the lock screen.
        LockScreenActivity activity = option(R.id.textview_popwindow_open);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipingUpClosesTheLockScreen() {
        LockScreenActivity activity = start();
        View layout = activity.findViewById(R.id.wallpaper_slide_slider_layout);
        long t = SystemClock.uptimeMillis();
        // The finger moves up 300 px, from 400 to 100. The last two points are equal, so the lift
        // adds no movement.
        float[] ys = {400, 380, 300, 200, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 160, ys[i], 0));
            // A drawn frame between events: the layout scrolls in computeScroll.
            layout.computeScroll();
        }
        // Keeps calling computeScroll so the settle scroll runs until the activity finishes.
        runUntil("the lock screen to close", () -> {
            layout.computeScroll();
            return activity.isFinishing();
        });
        // Closing leaves the layout scrolled by its full height, moved entirely off the top.
        assertEquals(layout.getHeight(), layout.getScrollY());
    }

    @Test
    public void theLockScreenAdShownAgainLeavesTheOtherViewsOfItsContainer() {
        FrameLayout container = new FrameLayout(app);
        View clock = new View(app);
        container.addView(clock);
        LockScreenAdView ad = LockScreenAdView.getInstance(app);
        // Showing twice into the same container must keep the unrelated clock view first and add
        // one ad view only: 2 children, not 3.
        ad.showIn(container);
        ad.showIn(container);
        assertEquals(2, container.getChildCount());
        assertSame(clock, container.getChildAt(0));
    }

    @Test
    public void draggingTheAdContainerUpFollowsTheFinger() {
        LockScreenActivity activity = start();
        View container = activity.findViewById(R.id.dragDown_container);
        // Opening the drag-down container and running 1000 ms lets its own scroll settle before
        // the starting offset is read.
        activity.findViewById(R.id.lockscreen_ads_layout).performClick();
        runFor(1000);
        container.computeScroll();
        int before = container.getScrollY();
        View handle = container.findViewById(R.id.adViewContainer);
        long t = SystemClock.uptimeMillis();
        // A DOWN at y 200, then MOVEs to 190, 180, 170 and 160, with no UP. The content must
        // scroll by exactly the 40 px the finger travelled.
        for (int i = 0; i <= 4; i++) {
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, 200 - 10 * i, 0));
            container.computeScroll();
        }
        assertEquals(before + 40, container.getScrollY());
    }

    @Test
    public void thePageTwoAdClosedAndShownAgainIsOneAd() {
        // Page 2 carries an ad over its wallpaper. The ad is closed, then the page is left for
        // page 3 and revisited.
        LockScreenActivity activity = start(wallpapers());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.lockscreen_viewPager);
        pager.setCurrentItem(2);
        runFor(200);
        page(pager, 2).findViewById(R.id.iv_close).performClick();
        pager.setCurrentItem(3);
        runFor(200);
        pager.setCurrentItem(2);
        runFor(200);
        ViewGroup overlay = (ViewGroup) page(pager, 2).findViewById(R.id.foto_wallpaper_lockscreen_item_layout_upper);
        // On the revisit the overlay must be visible again with exactly one child, so a second
        // copy of the ad is not stacked.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, overlay.getChildCount());
    }

    /** The stand-in's wallpapers 101 to 112, as the list server sends them. */
    private static ArrayList<Wallpaper> wallpapers() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        for (int id = 101; id <= 112; id++) {
            // Gson's fromJson reads this relaxed JSON, with unquoted names and single quotes. Ids
            // 101 to 112 give twelve wallpapers.
            list.add(new Gson().fromJson("{id: " + id + ", url: 'http://images.wallpapers.example/wallpapers/" + id + ".png'}", Wallpaper.class));
        }
        return list;
    }

    /** The pager's view for the given page (pages lie side by side, one pager width each). */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // For a pager 480 px wide, page 2 is the child whose left edge is at 960. The method
            // returns null if that page has no view.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPageViewReusedWhileItsFirstImageLoadsShowsNotThatImage() throws Exception {
        final CountDownLatch releaseFirst = new CountDownLatch(1);
        final CountDownLatch firstSent = new CountDownLatch(1);
        final CountDownLatch releaseRest = new CountDownLatch(1);
        HttpServer holding = localServer(exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                // Page 0's wallpaper waits for the test; page 4's waits until the test ends.
                if (path.startsWith("/wallpapers/101.png")) {
                    // Holds page 0's image until the test releases it, for at most 30 s.
                    releaseFirst.await(30, TimeUnit.SECONDS);
                } else if (path.startsWith("/wallpapers/105.png")) {
                    // Page 4's own image is held until the test ends, so it cannot arrive and
                    // replace what the reused view shows.
                    releaseRest.await(30, TimeUnit.SECONDS);
                }
                // Forwards the path to the shared server with NO_PROXY, because the JVM proxy
                // properties now point back at this server.
                HttpURLConnection forward = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                        + path).openConnection(Proxy.NO_PROXY);
                byte[] body = forward.getInputStream().readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
                // Counted down in finally, after the exchange closes, so the test learns that the
                // first response ended even if the wait was interrupted.
                if (path.startsWith("/wallpapers/101.png")) {
                    firstSent.countDown();
                }
            }
        });
        // Every wallpaper image request now goes through the holding server.
        proxyTo(holding.getAddress().getPort());
        try {
            LockScreenActivity activity = start(wallpapers());
            ViewPager pager = (ViewPager) activity.findViewById(R.id.lockscreen_viewPager);
            View first = page(pager, 0);
            for (int i = 1; i <= 3; i++) {
                pager.setCurrentItem(i);
                runFor(200);
            }
            // After paging to 3 with 200 ms between moves, the view built for page 0 must be the
            // one now at page 4's position.
            assertSame(first, page(pager, 4));
            releaseFirst.countDown();
            assertTrue(firstSent.await(30, TimeUnit.SECONDS));
            runFor(1000);
            Drawable shown = ((ImageView) first.findViewById(R.id.foto_wallpaper_lockscreen_item_imageview)).getDrawable();
            // The late response for wallpaper 101 must not land in the reused view. It shows
            // either no drawable or a BitmapDrawable without a bitmap.
            assertTrue(shown == null || ((BitmapDrawable) shown).getBitmap() == null);
        } finally {
            // Releases both latches so that blocked handlers return before the server stops, then
            // restores the shared proxy for later tests.
            releaseFirst.countDown();
            releaseRest.countDown();
            holding.stop(0);
            proxyTo(server);
        }
    }

    /**
     * An empty list, for tests that need only the activity's fixed views.
     */
    private LockScreenActivity start() {
        return start(new ArrayList<Wallpaper>());
    }

    private LockScreenActivity start(ArrayList<Wallpaper> wallpapers) {
        // An explicit Intent carrying the list in the intentWallpaper extra, the same extra the
        // service's launch Intent carries.
        Intent intent = new Intent(app, LockScreenActivity.class).putParcelableArrayListExtra("intentWallpaper", wallpapers);
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    /**
     * Opens the options popup on a fresh lock screen, clicks the given entry and returns the
     * activity, so callers can check what that entry started or finished.
     */
    private LockScreenActivity option(int id) {
        LockScreenActivity activity = start();
        activity.findViewById(R.id.iv_option).performClick();
        // The popup is the latest PopupWindow the application's shadow recorded.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        return activity;
    }

    /**
     * Reads a label's current text as a plain String for comparison.
     */
    private static String text(LockScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
