/*
 * Exercises WallpaperActivity, the detail screen, from the grid, from history and opened directly.
 * Results are read through inherited helpers and the activity's package fields imageModel,
 * previewBitmap and canSetWallpaper. Downloads are checked through history rows from dao(), files
 * on disk, button labels and toasts, and setting the wallpaper through the shadow WallpaperManager
 * and the latest dialog. The network state is swapped on the shadow ConnectivityManager. One test
 * serves its own HTTP server through localServer and proxyTo and restores the shared server in
 * finally.
 */
package com.brinedor.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dialog.AdDialog;
import com.brinedor.wallpaper.util.FileUtils;
import com.brinedor.wallpaper.view.ProgressView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperDetailTest extends HostedTest {

    private static final String IMAGES = "http://images.wallpapers.example/wallpapers/";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The row is built with both flags false and an empty path, and is passed under the "mode"
     * extra, which is the key the grid's own launch intent uses.
     */
    private static WallpaperActivity open(int id) {
        ImageModel model = row(id, false, false, "");
        return Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app(), WallpaperActivity.class).putExtra("mode", model)).setup().get();
    }

    /** Downloads the open wallpaper in HD through the download button, to mounted storage. */
    private static WallpaperActivity download(WallpaperActivity activity) {
        // The id is copied into a final local so the lambda below reads a fixed value instead of
        // the activity.
        final long id = activity.imageModel.getId();
        // Without mounted storage the save fails: the first click in downloadSaves shows the
        // failure toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.progressview).performClick();
        // Done only when the history row exists and is marked downloaded; a failed attempt also
        // leaves a row, but with download false.
        runUntil("the download in history", () -> dao().load(id) != null && dao().load(id).getDownload());
        return activity;
    }

    private static String label(WallpaperActivity activity) {
        return label((ProgressView) activity.findViewById(R.id.progressview));
    }

    private static String string(int id) {
        return app().getString(id);
    }

    /**
     * Passing null makes the device look offline to the activity's network checks.
     */
    private static void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Raw touch events, not performClick, so the image's touch handling sees a down and up at the
     * same point 50 ms apart.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** After the slide has run: the top bar is moved up by its height and the action bar down by its own. */
    private static void assertBars(WallpaperActivity activity, boolean hidden) {
        // 400 ms of looper time lets the slide animation finish before the offsets are read.
        runFor(400);
        View top = activity.findViewById(R.id.rl_top);
        View actions = activity.findViewById(R.id.rl_action);
        assertTrue(top.getHeight() > 0 && actions.getHeight() > 0);
        // Hidden means the top bar sits at minus its height and the action bar at plus its own.
        // For example, a 100-pixel top bar must read -100 ± 0.5.
        assertEquals(hidden ? -top.getHeight() : 0, top.getTranslationY(), 0.5f);
        assertEquals(hidden ? actions.getHeight() : 0, actions.getTranslationY(), 0.5f);
    }

    @Test
    public void aGridCellOpensTheDetailScreenWithItsPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = (GridView) main.findViewById(R.id.gridView);
        runUntil("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // The position is the last one in the wrapped adapter, which on the first page is
        // wallpaper 139.
        grid.performItemClick(null, ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() - 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(IMAGES + "139.png", ((ImageModel) intent.getParcelableExtra("mode")).getUrl());
        WallpaperActivity detail = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        final ImageView preview = (ImageView) detail.findViewById(R.id.iv_preload);
        // The preview image loads after setup returns, so the drawable is waited for.
        runUntil("the preview", () -> preview.getDrawable() != null);
    }

    @Test
    public void downloadSavesTheWallpaperRecordsItInHistoryAndOffersToSetIt() {
        final WallpaperActivity detail = open(101);
        assertEquals(string(R.string.download_button_default), label(detail));
        // Storage is not yet mounted, so this click fails: the label returns to its default and
        // the row records download as false.
        detail.findViewById(R.id.progressview).performClick();
        runUntil("the failed save", () -> string(R.string.image_download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(R.string.download_button_default), label(detail));
        assertFalse(dao().load(101L).getDownload());

        download(detail);
        ImageModel stored = dao().load(101L);
        // The file lies in the wallpaper directory, and the stored size equals the bytes of the
        // served source image.
        assertTrue(stored.getPath().startsWith(FileUtils.getWallpaperDir()));
        assertTrue(new File(stored.getPath()).length() > 0);
        assertEquals(new File("stubs/data/images/green.png").length(), (long) stored.getSize());
        assertEquals(string(R.string.download_button_setwallpaper), label(detail));

        // Liking a downloaded wallpaper sets favourite and keeps the download flag on the same
        // row.
        detail.findViewById(R.id.fab_like).performClick();
        stored = dao().load(101L);
        assertTrue(stored.getFavorite() && stored.getDownload());
    }

    @Test
    public void setAsWallpaperHandsTheBitmapToTheSystemAndReportsIt() {
        final WallpaperActivity detail = download(open(102));
        assertEquals(string(R.string.download_button_setwallpaper), label(detail));
        detail.findViewById(R.id.progressview).performClick();
        final WallpaperManager manager = WallpaperManager.getInstance(app());
        // The system bitmap must appear and be 90 pixels wide; afterwards canSetWallpaper turning
        // true marks the end of the report.
        runUntil("the wallpaper", () -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(90, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        runUntil("the report", () -> detail.canSetWallpaper);
        // The finished state reuses the latest AdDialog: its title changes to the finish text and
        // the check mark becomes visible.
        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.set_wallpaper_finish),
                ((TextView) dialog.findViewById(R.id.ad_dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.check_mark).getVisibility());
        assertEquals(string(R.string.wallpaper_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSetDialogsDotsKeepTheirPaceAfterTheWindowRegainsFocus() throws Exception {
        WallpaperActivity detail = download(open(110));
        assertEquals(string(R.string.download_button_setwallpaper), label(detail));
        detail.findViewById(R.id.progressview).performClick();
        runUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        View dots = ShadowDialog.getLatestDialog().findViewById(R.id.loading_dotloadingview);
        // Each time focus comes back, the loading view must not add another ticking loop, or the
        // phase would advance faster.
        for (int i = 0; i < 3; i++) {
            dots.dispatchWindowFocusChanged(false);
            dots.dispatchWindowFocusChanged(true);
        }
        Field phase = dots.getClass().getDeclaredField("phase");
        phase.setAccessible(true);
        int before = phase.getInt(dots);
        long start = SystemClock.uptimeMillis();
        // Over 6000 ms of looper time one loop allows at most 6000 / 600 + 1 = 11 phase steps.
        runFor(6000);
        // One loop ticks once each 600 ms of the looper's clock.
        assertTrue(phase.getInt(dots) - before <= (SystemClock.uptimeMillis() - start) / 600 + 1);
    }

    @Test
    public void setAsWallpaperWhileStoppedReportsWithoutADialog() {
        // The controller is kept so that the activity can be paused and stopped once the download
        // is done.
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app(), WallpaperActivity.class).putExtra("mode", row(108, false, false, ""))).setup();
        final WallpaperActivity detail = download(controller.get());
        controller.pause().stop();
        // Called directly because nothing is clicked while stopped. The result must arrive as a
        // toast alone, with no dialog shown.
        detail.setAsWallpaper();
        runUntil("the report", () -> detail.canSetWallpaper);
        assertEquals(string(R.string.wallpaper_set_success), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadOfUnknownLengthShowsNoNegativeProgress() throws Exception {
        final byte[] image = Files.readAllBytes(new File("stubs/data/images/green.png").toPath());
        final CountDownLatch rest = new CountDownLatch(1);
        // Every response first sends 100 bytes. Requests with a query, such as the HD download URL
        // with ?download=1, then hold the rest until the latch opens or 30 s pass.
        HttpServer chunked = localServer(exchange -> {
            exchange.sendResponseHeaders(200, 0); // 0: chunked, so no Content-Length
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image, 0, 100);
                out.flush();
                if (exchange.getRequestURI().getQuery() != null) {
                    rest.await(30, TimeUnit.SECONDS); // the HD download waits while the test looks
                }
                out.write(image, 100, image.length - 100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Every request from the app now reaches this server instead of the shared one.
        proxyTo(chunked.getAddress().getPort());
        try {
            final WallpaperActivity detail = open(109);
            detail.findViewById(R.id.progressview).performClick();
            // The size becomes non-zero once the first bytes are counted. With no length known,
            // the label must read 0% and not a negative share.
            runUntil("the first progress", () -> detail.imageModel.getSize() != 0);
            assertEquals("0%", label(detail));
            rest.countDown();
            runUntil("the download", () -> detail.previewBitmap != null);
        } finally {
            // Opening the latch again here frees the server thread at once if an assert failed,
            // before the server stops and the proxy returns to the shared server.
            rest.countDown();
            chunked.stop(0);
            proxyTo(server);
        }
    }

    @Test
    public void favouriteIsStoredAndRemovedAndNeedsTheNetwork() {
        WallpaperActivity detail = open(103);
        View like = detail.findViewById(R.id.fab_like);
        // Kept so that the real connection can be restored after the offline step.
        NetworkInfo network = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        setNetwork(null);
        like.performClick();
        assertEquals(string(R.string.unable_to_connect_to_the_network), ShadowToast.getTextOfLatestToast());
        // Offline, the like is refused with a toast and no row is written.
        assertNull(dao().load(103L));

        setNetwork(network);
        like.performClick();
        assertEquals(string(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(dao().load(103L).getFavorite());
        like.performClick();
        assertEquals(string(R.string.cancel_collect), ShadowToast.getTextOfLatestToast());
        // Removing a favourite that was never downloaded deletes the whole row.
        assertNull(dao().load(103L));
    }

    @Test
    public void aDownloadWhoseFavouriteWasRemovedOpensAgainFromHistory() throws Exception {
        File file = new File(app().getFilesDir(), "104.png");
        Files.copy(new File("stubs/data/images/orange.png").toPath(), file.toPath());
        // A row that is both favourite and downloaded, pointing at a real file in the app's files
        // directory.
        dao().insert(row(104, true, true, file.getPath()));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        GridView grid = (GridView) history.findViewById(R.id.gridView);
        // performItemClick is given a child view, so the grid must be laid out first.
        runUntil("the grid laid out", () -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        WallpaperActivity detail = Robolectric.buildActivity(WallpaperActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.fab_like).performClick();
        ImageModel kept = dao().load(104L);
        // Removing the favourite keeps a downloaded row and its path.
        assertTrue(kept.getDownload() && !kept.getFavorite());
        assertEquals(file.getPath(), kept.getPath());
        detail.finish();

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        WallpaperActivity again = Robolectric.buildActivity(WallpaperActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // Opening again from history must still recognise the file and offer to set the wallpaper.
        assertEquals(string(R.string.download_button_setwallpaper), label(again));
    }

    @Test
    public void shareHandsThePreviewUrlToTheShareDialog() {
        WallpaperActivity detail = open(105);
        detail.findViewById(R.id.iv_share).performClick();
        // The share dialog logs its parameters under the ShareDialog tag. The URL must be the 320
        // × 470 preview form at quality 75, and the trailing space ends the value.
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").get(0).msg
                .contains("imageUrl=" + IMAGES + "105.png@320w_470h_75Q_1e_1c.webp "));
    }

    @Test
    public void aTapOnTheImageTogglesPreviewModeAndBackLeavesIt() {
        WallpaperActivity detail = download(open(106));
        // After a download the bars start hidden. Each tap switches them, and back shows them
        // again without finishing the activity.
        assertBars(detail, true);
        View image = detail.findViewById(R.id.imageView);
        tap(image);
        assertBars(detail, false);
        tap(image);
        assertBars(detail, true);
        detail.onBackPressed();
        assertBars(detail, false);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aTapOnThePreviewDownloadsOnlyOverWifi() {
        WallpaperActivity mobile = open(107);
        View preview = mobile.findViewById(R.id.iv_preload);
        // The default network is not Wi-Fi, so tapping the preview only asks for a download.
        // Offline it gives the no-network toast, and the label stays at its default.
        preview.performClick();
        assertEquals(string(R.string.toast_need_to_download), ShadowToast.getTextOfLatestToast());
        setNetwork(null);
        preview.performClick();
        assertEquals(string(R.string.unable_to_connect_to_the_network), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.download_button_default), label(mobile));

        // A Wi-Fi network; a fresh activity opened on it must download when the preview is tapped.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED));
        final WallpaperActivity wifi = open(107);
        wifi.findViewById(R.id.iv_preload).performClick();
        runUntil("the download", () -> wifi.previewBitmap != null);
    }
}
