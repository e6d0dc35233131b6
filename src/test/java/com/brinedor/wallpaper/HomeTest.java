/*
 * Exercises the home screen's paged wallpaper grids against the list data served by StandInServer:
 * one tab per category, loading a page's grid only once it is selected, paging at the end of a
 * list, pull-to-refresh, recovery from a failed first request, and the one-time launcher shortcut.
 * Pages are found by their fragment's tag id through HostedTest.grid. In these tests tab 0 maps to
 * tag 1 and tabs 1 to 3 map to tags 1000, 1002 and 1003. What a grid shows is read by reflection
 * from its adapter's wallpapers list. Touch is faked with hand-built MotionEvents, and time is
 * advanced with runUntil and runFor.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.brinedor.wallpaper.model.NativeAdModel;
import com.brinedor.wallpaper.model.Wallpaper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HostedTest {

    /**
     * The ids the Popular page (tag 1) must show, in order, after its first load. The refresh test
     * checks that the same list is still there afterwards.
     */
    private static final List<Integer> POPULAR = Arrays.asList(101, 104, 107, 110, 113, 116, 119, 123, 128, 134, 136, 139);

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsOneTabPerCategoryAndTheFirstCategorysWallpapers() {
        // Starting from the manifest's launch Intent also checks that MainActivity is the launcher
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(label(tabs, i).getText().toString());
        }
        assertEquals(Arrays.asList("Popular", "Nature", "City", "Abstract"), titles);
        assertEquals(POPULAR, shownOnceLoaded(activity, 1));
    }

    @Test
    public void tappingATabOrSwipingLoadsThatCategoryAndEnlargesItsLabel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        shownOnceLoaded(activity, 1);
        // The tag 1000 page already has a view beside the first page, but its grid gets no adapter
        // until that page is selected.
        assertNull(grid(activity, 1000).getAdapter());

        ((View) label(tabs, 1).getParent()).performClick();
        // Clicking the label's parent, the tab view, moves the pager to page 1, whose grid then
        // loads ids 101 to 130, thirty in all.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(ids(101, 130), shownOnceLoaded(activity, 1000));
        assertSelected(tabs, 1);

        // Moving the pager directly must restyle the tabs too, so the label styling follows swipes
        // as well as taps.
        activity.viewPager.setCurrentItem(2);
        assertEquals(Arrays.asList(110, 121, 136, 137, 138), shownOnceLoaded(activity, 1002));
        assertSelected(tabs, 2);
    }

    @Test
    public void comingBackToAPageTwoTabsAwayShowsItsWallpapersAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        shownOnceLoaded(activity, 1);
        ((View) label(tabs, 3).getParent()).performClick();
        // Tag 1003 is three pages away from Popular, so Popular's fragment loses its view once the
        // jump has settled.
        shownOnceLoaded(activity, 1003);
        // A jump of more than one page keeps every page until the scroll ends, which a drawn frame
        // reports through computeScroll.
        runUntil("Popular's page to leave", () -> {
            activity.viewPager.computeScroll();
            return grid(activity, 1) == null;
        });

        ((View) label(tabs, 0).getParent()).performClick();
        // Tapping back to tab 0 recreates Popular's view, which must load the same twelve ids
        // again rather than stay empty.
        assertEquals(POPULAR, shownOnceLoaded(activity, 1));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) grid(activity, 1).getParent();
        // The spinner raised for that reload must also clear.
        runUntil("the spinner to clear", () -> !refresh.isRefreshing());
    }

    @Test
    public void aStartWithTheListServerUnreachableStopsTheSpinner() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so requests sent through it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertAFailedFirstPageStopsTheSpinner(closedPort);
    }

    @Test
    public void aStartWithTheListServerAnsweringAnErrorStopsTheSpinner() throws Exception {
        HttpServer failing = localServer(exchange -> {
            // Answers every request with status 500 and, because the length is -1, with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            assertAFailedFirstPageStopsTheSpinner(failing.getAddress().getPort());
        } finally {
            // stop(0) closes the server without waiting for exchanges in progress.
            failing.stop(0);
        }
    }

    /** Starts the app with its list requests sent to the given port, where the first page fails. */
    private static void assertAFailedFirstPageStopsTheSpinner(int proxyPort) {
        // proxyTo sets JVM-wide properties, so the finally block must point them back at the
        // shared server or later tests would inherit this port.
        proxyTo(proxyPort);
        // Dropping pooled connections makes the next request open a new connection through the
        // newly set port rather than reuse one to the old proxy.
        WallpaperApplication.getHttpClient().connectionPool().evictAll();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for a CategoryDetailServer log entry starting with onFailure, then a further
            // second so any late handling has run before the checks.
            runUntil("the first page's request to fail", () -> ShadowLog.getLogsForTag("CategoryDetailServer").stream()
                    .anyMatch(log -> log.msg.startsWith("onFailure")));
            runFor(1000);
            GridView grid = grid(activity, 1);
            // No adapter means no list was ever bound, and the spinner must not be left turning.
            assertNull(grid.getAdapter());
            assertFalse(((SwipeRefreshLayout) grid.getParent()).isRefreshing());
        } finally {
            proxyTo(server);
            WallpaperApplication.getHttpClient().connectionPool().evictAll();
        }
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilAShortPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is tag 1000, whose list spans a full first page of 30 and a second page of 5.
        activity.viewPager.setCurrentItem(1);
        shownOnceLoaded(activity, 1000);
        GridView grid = grid(activity, 1000);
        // draggedToTheEnd needs laid-out cells, because it reads the last visible position and
        // drags by the grid's height.
        runUntil("the grid's layout", () -> grid.getChildCount() > 0);

        // Keeps dragging until the last cell shows and the list has grown past the first page's
        // 30. The second page brings it to 35 ids, 101 to 135.
        runUntil("the second page", () -> draggedToTheEnd(grid) && shown(grid).size() > 30);
        assertEquals(ids(101, 135), shown(grid));

        // Reaching the end again must not fetch a third page. The second page held 5 items, fewer
        // than the limit of 30, so only the skip=30 request may be logged.
        runUntil("the end of the second page", () -> draggedToTheEnd(grid));
        runFor(1000);
        List<String> nextPages = ShadowLog.getLogsForTag("CategoryDetailFragment").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("onLoadMore: http")).collect(Collectors.toList());
        assertEquals(Arrays.asList("onLoadMore: http://cdn.api.wallpapers.example/material/wallpaper/lists/?tagid=1000&limit=30&mixid=0&skip=30"),
                nextPages);
    }

    @Test
    public void pullToRefreshShowsTheSpinnerUntilItClearsAndKeepsTheFirstPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownOnceLoaded(activity, 1);
        GridView grid = grid(activity, 1);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) grid.getParent();
        runUntil("the first spinner to clear", () -> !refresh.isRefreshing());
        ListAdapter adapter = grid.getAdapter();

        // Down at y 20, moves to 80 and 500, lifts at 500, 20 ms apart: a pull long enough to
        // start the refresh.
        drag(refresh, 20, 20, 80, 500, 500);
        assertTrue(refresh.isRefreshing());
        runFor(250);
        // Robolectric runs the spinner's animation but never calls View.onAnimationEnd, where the
        // layout reports the refresh to its listener; a drawn frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever of the layout's first two children is not the grid.
        animationEnd.invoke(refresh.getChildAt(refresh.indexOfChild(grid) == 0 ? 1 : 0));
        // Reporting the refresh starts a reload, so the spinner keeps turning until that reload
        // completes.
        assertTrue(refresh.isRefreshing());
        runUntil("the spinner to clear", () -> !refresh.isRefreshing());
        // The same adapter instance and the same twelve ids afterwards show the refresh neither
        // swapped the adapter nor added rows.
        assertSame(adapter, grid.getAdapter());
        assertEquals(POPULAR, shown(grid));
    }

    @Test
    public void theFirstStartAloneAddsTheHomeScreenShortcut() {
        // Two launches: the shortcut broadcast must be sent on the first only.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> shortcuts = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
                .collect(Collectors.toList());
        assertEquals(1, shortcuts.size());
        Intent shortcut = shortcuts.get(0);
        assertEquals("HD Wallpapers", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The default here is true, so this passes only if the app sent duplicate as false.
        assertFalse(shortcut.getBooleanExtra("duplicate", true));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
    }

    /**
     * Drags the grid up by most of its height and lets go without a fling, as a user keeps doing
     * until the grid's last cell shows.
     */
    private static boolean draggedToTheEnd(GridView grid) {
        // Done once the last adapter position is visible. A call that drags instead returns false,
        // so runUntil steps the looper and calls again.
        if (grid.getLastVisiblePosition() == grid.getAdapter().getCount() - 1) {
            return true;
        }
        // Four events 1000 ms apart: down 10 px above the bottom, move to 60 px above it, move to
        // y 10 and lift there. The slow pace leaves no fling velocity.
        drag(grid, 1000, grid.getHeight() - 10, grid.getHeight() - 60, 10, 10);
        return false;
    }

    /** A finger down at the first height, moved through the others and lifted at the last, one step apart. */
    private static void drag(View view, long stepMillis, float... ys) {
        // All events share the down time t, and event i is stamped t + stepMillis * i.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // With a single height the only event is an ACTION_DOWN. With two, it is a DOWN and an
            // UP with no moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + stepMillis * i, action, 100, ys[i], 0));
        }
    }

    /**
     * Each tab carries a TextView as its custom view. For a tab without one this returns null and
     * the caller fails on the first call.
     */
    private static TextView label(TabLayout tabs, int position) {
        return (TextView) tabs.getTabAt(position).getCustomView();
    }

    private void assertSelected(TabLayout tabs, int selected) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected label must be 16 sp and opaque white, and the others 14 sp and
            // 0xB3FFFFFF. Converting sp through the app's display metrics keeps the check
            // independent of the test screen's density, and 0.01 allows float rounding.
            float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, i == selected ? 16 : 14,
                    app.getResources().getDisplayMetrics());
            assertEquals(sp, label(tabs, i).getTextSize(), 0.01);
            assertEquals(i == selected ? 0xFFFFFFFF : 0xB3FFFFFF, label(tabs, i).getCurrentTextColor());
        }
    }

    private static List<Integer> shownOnceLoaded(MainActivity activity, int tagId) {
        // Waits until the tag's page has a view and its grid an adapter, which happens only after
        // that category's list has loaded.
        runUntil("the grid of tag " + tagId, () -> grid(activity, tagId) != null && grid(activity, tagId).getAdapter() != null);
        return shown(grid(activity, tagId));
    }

    /** The ids of the wallpapers in the grid, ad cells left out; the adapter hands out no items. */
    private static List<Integer> shown(GridView grid) {
        try {
            // The grid holds a wrapping adapter, and the app's adapter inside it keeps ads and
            // wallpapers together in its private wallpapers field.
            ListAdapter adapter = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
            Field field = adapter.getClass().getDeclaredField("wallpapers");
            field.setAccessible(true);
            return ((List<?>) field.get(adapter)).stream().filter(w -> !(w instanceof NativeAdModel))
                    .map(w -> ((Wallpaper) w).getId()).collect(Collectors.toList());
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test as an assertion instead of erroring.
            throw new AssertionError(e);
        }
    }

    private static List<Integer> ids(int from, int to) {
        // Both ends are inclusive, so ids(101, 130) gives 30 ids.
        return IntStream.rangeClosed(from, to).boxed().collect(Collectors.toList());
    }
}
