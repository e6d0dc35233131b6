package com.brinedor.wallpaper;

import android.app.WallpaperManager;

import com.brinedor.wallpaper.dialog.AdDialog;
import com.brinedor.wallpaper.util.BaseAsyncTask;
import com.brinedor.wallpaper.util.ToastHelper;

import zedge.pinterest.images.background.hd.pictures.R;

class WallpaperSetTask extends BaseAsyncTask<Void, Void, Void> {

    final WallpaperActivity activity;

    WallpaperSetTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog appears only while the activity is started, so none is shown over a stopped
        // activity.
        if (activity.started) {
            activity.pendingTask = new AdDialog(activity);
            activity.pendingTask.setCanceledOnTouchOutside(false);
            activity.pendingTask.show();
        }
        // canSetWallpaper stays false for the whole time setBitmap runs and is restored in
        // onPostExecute.
        activity.canSetWallpaper = false;
    }

    @Override
    protected Void doInBackground(Void[] voids) {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        try {
            // A failed setBitmap is only logged, and onPostExecute runs as usual.
            manager.setBitmap(activity.previewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.canSetWallpaper = true;
        activity.pendingTask.showWallpaperSet();
        ToastHelper.show(activity.getApplicationContext(), R.string.wallpaper_set_success);
    }
}
