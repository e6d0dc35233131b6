/*
 * Applies a given bitmap as the system wallpaper on a background thread, using the service's
 * application context. It logs numbered progress steps and, on success, an analytics event. The
 * service's wakeful intent is completed in a finally block, so it is completed whether the
 * wallpaper is set or fails.
 */
package com.brinedor.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.brinedor.wallpaper.receiver.AlarmReceiver;
import com.brinedor.wallpaper.util.BaseAsyncTask;

class AutoSetWallpaperTask extends BaseAsyncTask<Void, Void, Void> {

    final AutoSetWallpeperService service;
    final Bitmap bitmap;

    AutoSetWallpaperTask(AutoSetWallpeperService service, Bitmap bitmap) {
        this.service = service;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        WallpaperManager manager = WallpaperManager.getInstance(service.getApplicationContext());
        try {
            Log.e(AutoSetWallpeperService.TAG, "Step 3: auto setting wallpaper");
            // setBitmap runs here in doInBackground, off the main thread. Any exception it throws
            // is caught and logged as the failed step.
            manager.setBitmap(bitmap);
            Log.e(AutoSetWallpeperService.TAG, "Step 4: wallpaper is set");
            com.flurry.android.FlurryAgent.logEvent("Wallpaper_Auto_Change_Done");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(AutoSetWallpeperService.TAG, "Step (3-4): " + e.getMessage());
        } finally {
            // A null intent is skipped, so the task can also run without a wakeful intent.
            if (service.intent != null) {
                AlarmReceiver.completeWakefulIntent(service.intent);
            }
        }
        return null;
    }
}
