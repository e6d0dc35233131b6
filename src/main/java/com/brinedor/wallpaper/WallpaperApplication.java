/*
 * Sets up app-wide services when any of the app's processes starts. Analytics start only outside
 * debug builds, while the Facebook SDK, an HTTP cache and the native ad manager start in every
 * process. The main process, recognized by its name equaling the package name, also opens the
 * greenDAO database, starts WallpaperLockscreenService and counts launches. Other classes read the
 * static DaoMaster and OkHttpClient through getters.
 */
package com.brinedor.wallpaper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.ads.NativeAdViewManager;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.util.AppConfig;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class WallpaperApplication extends Application {
    /**
     * Stays null in secondary processes or when opening the database fails, so callers such as
     * WallpaperActivity.initDao check for null.
     */
    private static DaoMaster daoMaster;
    /**
     * Set once per process by initHttpCache and shared through getHttpClient.
     */
    private static OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!AppConfig.DEBUG) {
            Fabric.with(this, new Crashlytics());
            FlurryAgent.a(false);
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
            FlurryAgent.setContinueSessionMillis(90000L);
            FlurryAgent.b(false);
        }
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        // Only the main process opens the database and starts the lockscreen service
        if (TextUtils.equals(getProcessName(this), getPackageName())) {
            if (AppConfig.DEBUG) {
                Log.i("WallpaperApplication", "Density: " + ScreenUtils.getDensity(this));
                Log.i("WallpaperApplication", "DensityDpi: " + ScreenUtils.getDensityDpi(this));
                Log.i("WallpaperApplication", "ScreenWidth: " + ScreenUtils.getScreenWidth(this));
                Log.i("WallpaperApplication", "ScreenHeight: " + ScreenUtils.getScreenHeight(this));
                Log.i("WallpaperApplication", "TotalMemory: " + ScreenUtils.getTotalMemory());
            }

            // init httpcache
            initHttpCache("httpCache");
            try {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "wallpaper-db", null);
                SQLiteDatabase db = helper.getWritableDatabase();
                daoMaster = new DaoMaster(db);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The lock screen service and the launch count run only in the main process, so a
            // secondary process cannot double them.
            startService(new Intent(this, WallpaperLockscreenService.class));
            WallpaperPrefs.setRateCount(this.getApplicationContext(), WallpaperPrefs.getRateCount(this
                    .getApplicationContext()) + 1);
        } else {
            // A secondary process uses its own cache directory, so two processes never write to
            // one OkHttp cache.
            initHttpCache("httpCache-sub");
        }
        NativeAdViewManager.getInstance().init(this.getApplicationContext(), 0,
                "http://ads.example/battery/wallpaper_picture_adCache.json");
    }

    public static DaoMaster getDaoMaster() {
        return daoMaster;
    }

    private void initHttpCache(String dirName) {
        // The cache is capped at 10 × 1024 × 1024 = 10,485,760 bytes inside the app's cache
        // directory.
        Cache cache = new Cache(new File(this.getCacheDir(), dirName), 10 * 1024 * 1024);
        httpClient = new OkHttpClient.Builder().cache(cache).build();
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Looks through the running app processes for an entry whose pid matches this one. Returns
     * null if none matches.
     */
    private String getProcessName(Context c) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) c.getSystemService
                (Context.ACTIVITY_SERVICE);
        String processName = null;
        List processInfoList = am.getRunningAppProcesses();
        Iterator iterator = processInfoList.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager
                    .RunningAppProcessInfo)iterator.next();
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.i("WallpaperApplication", "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.i("WallpaperApplication", "onTrimMemory");
    }


}
