/*
 * Drives real activities and ad views under Robolectric and checks which ad text and sizes end up
 * on screen. Ads bind later on the looper, so each check first waits with runUntil. State shared
 * across tests lives in the NativeAdViewManager singleton, the application's registered receivers
 * and SharedPreferences. endProcess and restart reset the first two so that a test can behave like
 * a fresh process. Whether com.facebook.katana is installed changes which placements show, so that
 * test installs the package before restarting.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.wallpaper.adapter.CategoryDetailAdapter;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;
import com.brinedor.wallpaper.ads.NativeAdViewManager;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.model.NativeAdModel;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends HostedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The ad manager lives as long as the process; a new process starts without it and its cached ads. */
    @After
    public void endProcess() throws Exception {
        // Reflection is needed because the singleton field is private; set(null, null) treats it
        // as a static field and clears it.
        Field instance = NativeAdViewManager.class.getDeclaredField("mNativeManagerInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Order matters: the singleton is dropped and old receivers are unregistered before onCreate
     * registers them again, so each broadcast reaches one set of receivers.
     */
    private void restart() throws Exception {
        endProcess();
        shadowOf(app).clearRegisteredReceivers();
        app.onCreate();
    }

    @Test
    public void withoutTheFacebookAppTheHomeBottomSlotShowsADuAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View slot = activity.findViewById(R.id.adViewContainer);
        // The slot must both be shown and carry the expected body text; checking visibility alone
        // could pass before the ad has bound.
        runUntil("the bottom ad", () -> slot.isShown() && "Placement 1001".equals(text(slot, R.id.text_native_body)));
        assertEquals("Stand-in ad", text(slot, R.id.txt_adview_title_in_bigadviewtype));
        // The card is the first child of the slot's NativeAdViewLayout. Its width is compared only
        // after layout, because before layout both widths are 0 and would match trivially.
        View card = ((ViewGroup) ((ViewGroup) slot).getChildAt(0)).getChildAt(0);
        runUntil("the card's layout", () -> card.getWidth() > 0);
        assertEquals(slot.getWidth(), card.getWidth());
    }

    @Test
    public void anAdTakenOffAndPutBackShowsOneLayoutOnceUpdated() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup slot = (ViewGroup) activity.findViewById(R.id.adViewContainer);
        runUntil("the bottom ad", () -> slot.isShown() && "Placement 1001".equals(text(slot, R.id.text_native_body)));
        NativeAdViewLayout ad = (NativeAdViewLayout) slot.getChildAt(0);
        // Detaching and reattaching the same layout and then updating it must not stack a second
        // card; the final check expects a single child.
        slot.removeView(ad);
        slot.addView(ad);
        ad.updateNativeAd();
        runUntil("the ad bound again", () -> "Placement 1001".equals(text(slot, R.id.text_native_body)));
        assertEquals(1, ad.getChildCount());
    }

    @Test
    public void theAbstractTabShowsAnItemAdCellAsWideAsItsCell() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the fourth page, whose grid is looked up by category 1003.
        activity.viewPager.setCurrentItem(3);
        // A one-element array lets the lambda hand the found cell back, because captured locals
        // must be effectively final.
        NativeAdViewLayout[] cell = new NativeAdViewLayout[1];
        runUntil("the Abstract grid's ad cell", () -> {
            // grid may still be null before the page exists, so the loop checks for it on every
            // poll.
            ViewGroup grid = grid(activity, 1003);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                // Only a laid-out cell, with a width above 0, counts, so the width comparison at
                // the end has meaning.
                if (grid.getChildAt(i) instanceof NativeAdViewLayout && grid.getChildAt(i).getWidth() > 0) {
                    cell[0] = (NativeAdViewLayout) grid.getChildAt(i);
                }
            }
            return cell[0] != null && "Placement 1004".equals(text(cell[0], R.id.tv_ad_title));
        });
        // The inflated ad view must fill the full width of its cell.
        assertEquals(cell[0].getWidth(), cell[0].getChildAt(0).getWidth());
    }

    /** The ad cell's index is random; thirty draws would hit an index past a one-wallpaper list with near certainty. */
    @Test
    public void aCategoryOfOneWallpaperAlwaysOpensWithItAndTheAdCell() {
        // itemAdLoaded is static and shared by all tests, so it is saved here and restored in
        // finally.
        boolean itemAdLoaded = MainActivity.itemAdLoaded;
        MainActivity.itemAdLoaded = true;
        try {
            for (int draw = 0; draw < 30; draw++) {
                Wallpaper wallpaper = new Wallpaper();
                List<Wallpaper> wallpapers = new ArrayList<>(Collections.singletonList(wallpaper));
                CategoryDetailAdapter adapter = new CategoryDetailAdapter(wallpapers, app, null, 1003);
                // The adapter inserts the ad model into the list it was given. Removing the
                // wallpaper therefore leaves only that model, at index 0, which the next two
                // asserts check.
                assertEquals(2, adapter.getCount());
                assertTrue(wallpapers.remove(wallpaper));
                assertTrue(wallpapers.get(0) instanceof NativeAdModel);
                // Releases this round's ads before the next adapter is built.
                adapter.destroyAds();
            }
        } finally {
            MainActivity.itemAdLoaded = itemAdLoaded;
        }
    }

    @Test
    public void withTheFacebookAppTheDetailScreenShowsFacebookAdsAndAnInterstitialOncePerInterval() throws Exception {
        // A PackageInfo with only a package name is enough for the package manager shadow to list
        // the app as installed.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        // Restart so that startup runs again with the package present.
        restart();
        View slot = detail().findViewById(R.id.fl_ad_container);
        runUntil("the detail ad", () -> slot.isShown()
                && "Placement YOUR_FACEBOOK_NATIVE_PLACEMENT_ID".equals(text(slot, R.id.text_native_body)));
        // Opening the detail screen once shows the interstitial and records when it was shown.
        long shown = WallpaperPrefs.getShareInterstitialShowTime(app);
        assertTrue(shown > 0);

        // A second detail screen inside the interval must not show it again, so after 500 ms of
        // looper time the stored time is unchanged.
        detail();
        runFor(500);
        assertEquals(shown, WallpaperPrefs.getShareInterstitialShowTime(app));
    }

    @Test
    public void adConfigComesFromTheAssetThenFromTheServerWhichIsSaved() throws Exception {
        // Right after a restart nothing is saved yet, so the config for type 124 has to come from
        // the bundled asset.
        restart();
        assertEquals("Placement 1009", adBody(124, "YOUR_LOCKSCREEN_PLACEMENT_ID"));

        // The time tick is what starts the fetch of the server config.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        SharedPreferences saved = app.getSharedPreferences("sharePreferences_cachetime", Context.MODE_PRIVATE);
        runUntil("the saved config", () -> saved.contains("allads_cachetime"));
        // The saved string must match the served file exactly, read here as UTF-8.
        assertEquals(new String(Files.readAllBytes(new File("stubs/data/ad_config.json").toPath()), StandardCharsets.UTF_8),
                saved.getString("allads_cachetime", null));
        // Both values are stored in milliseconds: 7200 * 1000 = 7200000 and 10800 * 1000 =
        // 10800000.
        assertEquals(7200 * 1000L, saved.getLong("update_time_from_service", 0));
        assertEquals(10800 * 1000L, WallpaperPrefs.getShareInterstitialInterval(app));
        // Type 125 is now answered from the saved server config.
        assertEquals("Placement 1007", adBody(125, "YOUR_FB_PLACEMENT_ID_3"));
    }

    private WallpaperActivity detail() {
        // A row that is neither downloaded nor a favourite, with an empty path, passed to the
        // detail screen as the mode extra.
        ImageModel model = row(110, false, false, "");
        return Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class).putExtra("mode", model)).setup().get();
    }

    private String adBody(int type, String placement) {
        NativeAdViewLayout ad = new NativeAdViewLayout(app, type, placement, 1200000, null);
        // VISIBLE marks a finished load; only after that is the body text read.
        runUntil(placement, () -> ad.getVisibility() == View.VISIBLE);
        return text(ad, R.id.text_native_body);
    }

    private static String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        // Returns null when the parent has no view with that id, so a runUntil condition keeps
        // polling instead of throwing.
        return view == null ? null : view.getText().toString();
    }
}
