/*
 * Base for the app's Robolectric tests, holding the plumbing they all share. Before each test
 * class it starts the StandInServer once from stubs/data and aims the JVM's http proxy properties
 * at it. Tests that aim the properties elsewhere call proxyTo again to point them back. Waiting is
 * done by stepping the paused main looper in 50 ms slices with a short real sleep between, so
 * results posted by the app's background threads land without real-time delays. The other helpers
 * find home-screen grids, read the database through a new session and draw a ProgressView to read
 * its label.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.fragment.CategoryDetailFragment;
import com.brinedor.wallpaper.view.ProgressView;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for every job test: the stand-in server behind the JVM's http proxy (so the
 * app's hard-coded hosts reach it), and the main looper run while the app's background threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostedTest {

    /**
     * Shared by every subclass and started at most once. Tests read its port to forward requests
     * to it or to restore the proxy.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // The null check keeps one server for later test classes instead of binding a new port
        // each time.
        if (server == null) {
            server = StandInServer.start(new File("stubs/data"));
        }
        // Runs for every class even when the server already exists, since an earlier class may
        // have left the proxy pointing elsewhere.
        proxyTo(server);
    }

    /** Points the app's http traffic at the given stand-in server. */
    protected static void proxyTo(StandInServer target) {
        proxyTo(target.getPort());
    }

    /** Points the app's http traffic at the given port on this machine. */
    protected static void proxyTo(int port) {
        // These are JVM-wide system properties, so they steer every thread's plain-http
        // connections until set again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A started server on this machine that answers every request with the given handler; stop it when done. */
    protected static HttpServer localServer(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port, which callers read back through getAddress. A
        // backlog of 0 takes the system default.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", handler);
        local.start();
        return local;
    }

    /** The app's table through a fresh session, so reads see the database rather than a session's cached rows. */
    protected static ImageModelDao dao() {
        return WallpaperApplication.getDaoMaster().newSession().getImageModelDao();
    }

    /** A row for the stand-in's wallpaper id, as the app stores one. */
    protected static ImageModel row(long id, boolean download, boolean favorite, String path) {
        // Only the id, the name, the image address, the path and the download and favorite flags
        // vary. Every other field is the same for each row.
        return new ImageModel(id, "w" + id, "http://images.wallpapers.example/wallpapers/" + id + ".png", path, 0,
                "[1]", download, favorite, 0L, 90, 160);
    }

    /** The label the button shows once drawn (ProgressView updates it only when drawing). */
    protected static String label(ProgressView view) {
        // A 1x1 bitmap is enough to give the view a canvas to draw on.
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return view.getDisplayText();
    }

    /** The grid of the home screen's page for the given tag, while that page has a view. */
    protected static GridView grid(MainActivity activity, int tagId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the fragment's TagId argument and skips fragments whose view is gone, so
            // a page whose view was destroyed yields null.
            if (fragment instanceof CategoryDetailFragment && fragment.getArguments().getInt("TagId") == tagId
                    && fragment.getView() != null) {
                return (GridView) fragment.getView().findViewById(R.id.gridView);
            }
        }
        return null;
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds; fails after 30 s. */
    protected static void runUntil(String what, BooleanSupplier condition) {
        // The 30 s limit is wall-clock time, not looper time, because the background work it waits
        // on runs in real time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop never runs past the deadline.
                fail("timed out waiting for " + what);
            }
            step();
        }
    }

    /** Runs the main looper for the given time of its clock, letting background work land meanwhile. */
    protected static void runFor(long millis) {
        // Rounds up to whole 50 ms steps: runFor(1000) is 20 steps, and runFor(30) is still one.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /**
     * One slice of waiting, shared by runUntil and runFor.
     */
    private static void step() {
        // idleFor moves the paused main looper's clock on by 50 ms and runs every task due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            // The real 10 ms sleep gives background threads time to post their results before the
            // next slice.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
