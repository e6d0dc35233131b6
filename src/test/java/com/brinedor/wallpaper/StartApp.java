/*
 * Works on class-wide state: one StandInServer is started from stubs/data before the test and
 * stopped after it, and the JVM proxy properties point at its port in between. The test asks the
 * package manager for the launch intent instead of naming an activity, and finds views by resource
 * name instead of through R. It then runs the main looper against a wall-clock deadline until the
 * grid fills. It reads the grid's private list by reflection, because the adapter returns no
 * items, and draws the decor view into a bitmap.
 */
package com.brinedor.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.brinedor.wallpaper.model.NativeAdModel;
import com.brinedor.wallpaper.model.Wallpaper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. It serves the stand-in data, points the JVM's http proxy at it,
 * creates the application from the manifest, launches the launcher activity, runs the main looper
 * until the first category's grid has loaded, prints what the home screen shows and writes
 * target/start-home.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Shared by the whole class and used by no instance state; serve() must run before start()
     * reads anything over HTTP.
     */
    private static StandInServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StandInServer.start(new File("stubs/data"));
        // Any JVM HTTP client that honours these system properties sends every request to the
        // local server, whatever host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent comes from the manifest, so the run follows whichever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Looked up by name at run time, so this class needs no generated R import; a renamed id
        // gives 0 and a null view.
        int gridId = app.getResources().getIdentifier("gridView", "id", app.getPackageName());
        GridView grid = null;
        // Each pass runs the posted main-thread work and then checks that the grid's adapter holds
        // more than one item. The 50 ms sleep gives background network threads time to post
        // results. After 20 s the loop gives up, and the later lines fail on an empty or null
        // grid.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = (GridView) activity.findViewById(gridId);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 1) {
                break;
            }
            Thread.sleep(50);
        }
        // Twenty more idle passes, about one second of sleeping, let work posted after the first
        // page settle before anything is printed or drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        TabLayout tabs = (TabLayout) activity.findViewById(
                app.getResources().getIdentifier("tabLayout", "id", app.getPackageName()));
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab must use a TextView as its custom view; any other view type fails the
            // cast.
            titles.append(i == 0 ? "" : " | ").append(((TextView) tabs.getTabAt(i).getCustomView()).getText());
        }
        System.out.println("Tabs: " + titles);

        // The grid's adapter hands out no items, so the list it shows is read from its field.
        ListAdapter adapter = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        // Reading the private wallpapers field by name means renaming it breaks this run with
        // NoSuchFieldException.
        Field field = adapter.getClass().getDeclaredField("wallpapers");
        field.setAccessible(true);
        System.out.println("Wallpapers shown in the first tab:");
        for (Object item : (List<?>) field.get(adapter)) {
            // The cast runs before the instanceof check, so ad cells must be Wallpaper instances
            // too, or the loop throws ClassCastException.
            Wallpaper wallpaper = (Wallpaper) item;
            System.out.println(item instanceof NativeAdModel ? "  (ad cell)"
                    : "  " + wallpaper.getName() + "  " + wallpaper.getUrl());
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view. For the configured 360dp × 640dp at xhdpi (density
        // 2) that gives 720 × 1280 pixels, and NATIVE graphics mode makes the drawing real.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to " + png.getPath());
    }
}
