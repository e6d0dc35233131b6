/*
 * Applies the bitmap stored on the lock screen activity as the system wallpaper on a background
 * thread. Back on the main thread, it either restores the loader and button and shows a success
 * toast, or passes the failure to WallpaperBitmapTarget.onLoadFailed.
 */
package com.brinedor.wallpaper;

import android.app.WallpaperManager;
import android.view.View;

import com.brinedor.wallpaper.util.BaseAsyncTask;
import com.brinedor.wallpaper.util.ToastHelper;

import java.io.IOException;

import zedge.pinterest.images.background.hd.pictures.R;

class SetWallpaperTask extends BaseAsyncTask {

    final WallpaperBitmapTarget target;

    SetWallpaperTask(WallpaperBitmapTarget target) {
        this.target = target;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        WallpaperManager wm = WallpaperManager.getInstance(target.activity);
        try {
            wm.setBitmap(target.activity.bitmap);
        } catch (IOException e) {
            // The exception is caught here, so onPostExecute runs whether or not setBitmap
            // succeeded, and reports a failure as WallpaperBitmapTarget.onLoadFailed does.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Boolean.TRUE.equals treats a null or false result alike as failure.
        if (!Boolean.TRUE.equals(o)) {
            target.onLoadFailed(null, null);
            return;
        }
        target.activity.loadingView.setVisibility(View.INVISIBLE);
        target.activity.setWallpaperButton.setImageResource(R.drawable.wallpaper_lockscreen_set_paper_down);
        target.activity.setWallpaperButton.setEnabled(true);
        ToastHelper.show(target.activity, R.string.wallpaper_set_success);
        // Records which page is now the wallpaper; onLoadFailed sets it to -1 instead.
        target.activity.setPosition = target.activity.savedPosition;
    }
}
