/*
 * Picks a random favorite image from the database and loads it as a bitmap for the wallpaper, but
 * only when started with the auto_set_wallpaper extra. The DAO is opened in onCreate, which runs
 * before any start command, and the start intent is stored so the wakeful intent can be completed
 * afterwards. A local downloaded copy of the image is preferred over a network URL built for the
 * screen size. The bitmap is delivered to a ServiceBitmapTarget built with this service, and
 * applyWallpaper turns a bitmap into an AutoSetWallpaperTask.
 */
package com.brinedor.wallpaper;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.receiver.AlarmReceiver;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import java.io.File;
import java.util.List;
import java.util.Random;

public class AutoSetWallpeperService extends Service {

    static String TAG = "AutoSetWallPaperService";

    private DaoMaster daoMaster;
    private ImageModelDao imageModelDao;
    private List<ImageModel> favoriteImages;
    Intent intent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "oncreate");
        initDao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents carrying auto_set_wallpaper set to true do any work; a null intent, or one
        // without the extra, falls straight through to the default result.
        if (intent != null && intent.getBooleanExtra("auto_set_wallpaper", false)) {
            Log.e(TAG, "Step 1: autoSetWallpaper_after_intent");
            // Kept in a field so the wakeful intent can be completed once the run ends; the
            // no-favorites branch completes it at once.
            this.intent = intent;
            autoSetWallpaper();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initDao() {
        daoMaster = WallpaperApplication.getDaoMaster();
        if (daoMaster != null) {
            imageModelDao = daoMaster.newSession().getImageModelDao();
        }
    }

    private void autoSetWallpaper() {
        com.flurry.android.FlurryAgent.logEvent("Start_Changing_wallpaper");
        // The list is reloaded on every run, so favorites added or removed since the last start
        // are seen.
        favoriteImages = imageModelDao.queryBuilder().where(ImageModelDao.Properties.Favorite.eq(true)).build().list();
        // With no favorites nothing is loaded, the wallpaper is left unchanged and the wakeful
        // intent is completed at once.
        if (favoriteImages.size() > 0) {
            // Draws up to four times to avoid repeating the last wallpaper: attemp reaches 1, 2, 3
            // and 4, and the loop stops after the fourth draw even if the URL still matches, so
            // with one favorite that image is reused.
            int attemp = 0;
            String lastUrl = WallpaperPrefs.getAutoWallpaperUrl(getApplicationContext());
            ImageModel model = null;
            do {
                attemp++;
                int index = new Random().nextInt(favoriteImages.size());
                model = favoriteImages.get(index);
            } while (attemp <= 3 && model.getUrl().equals(lastUrl));
            // Saved before loading starts, so the next run avoids this URL even if the load does
            // not succeed.
            WallpaperPrefs.setAutoWallpaperUrl(getApplicationContext(), model.getUrl());

            // The local file is used only when the record is marked downloaded, has a path and
            // that file still exists.
            String path = model.getDownload()
                    && !TextUtils.isEmpty(model.getPath())
                    && new File(model.getPath()).exists() ? model.getPath() : null;
            if (TextUtils.isEmpty(path)) {
                // Asks for twice the screen width and the full height, e.g. 1080 by 1920 gives
                // 2160 by 1920; Glide then skips both memory and disk caches, so each run decodes
                // the image anew.
                path = NetworkUtils.buildDownloadUrl(model.getUrl(), ScreenUtils.getScreenWidth(this) * 2, ScreenUtils.getScreenHeight(this));
            }

            // get Bitmap
            Glide.with(this)
                    .load(path)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new ServiceBitmapTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE));
        } else {
            AlarmReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Starts an AutoSetWallpaperTask for the given bitmap, with this service as its context.
     */
    final void applyWallpaper(Bitmap resource){
        new AutoSetWallpaperTask(this, resource).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
