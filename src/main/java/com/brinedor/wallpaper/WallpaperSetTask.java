/*
 * Sets the activity's preview bitmap as the system wallpaper on a background thread. Before
 * starting, it shows an ad dialog if the activity is started and clears canSetWallpaper.
 * Afterwards it restores canSetWallpaper, updates or dismisses the dialog according to the
 * outcome, and shows a success or failure toast.
 */
package com.brinedor.wallpaper;

import android.app.WallpaperManager;

import com.brinedor.wallpaper.dialog.AdDialog;
import com.brinedor.wallpaper.util.BaseAsyncTask;
import com.brinedor.wallpaper.util.ToastHelper;

import zedge.pinterest.images.background.hd.pictures.R;

class WallpaperSetTask extends BaseAsyncTask<Void, Void, Boolean> {

    final WallpaperActivity activity;

    WallpaperSetTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.started) {
            activity.adDialog = new AdDialog(activity);
            // The dialog cannot be dismissed by touching outside it, so it stays up until
            // onPostExecute updates or dismisses it.
            activity.adDialog.setCanceledOnTouchOutside(false);
            activity.adDialog.show();
        }
        // canSetWallpaper stays false for the whole run and is set back in onPostExecute, so code
        // that checks it can avoid starting a second task in the meantime.
        activity.canSetWallpaper = false;
    }

    @Override
    protected Boolean doInBackground(Void[] voids) {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        try {
            // A failed setBitmap is logged, and onPostExecute reports the failure.
            manager.setBitmap(activity.previewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean set) {
        activity.canSetWallpaper = true;
        // adDialog stays null when no dialog was shown, e.g. the task ran while the activity was stopped.
        if (activity.adDialog != null) {
            // doInBackground returns only true or false, so unboxing set here cannot hit null.
            if (set) {
                activity.adDialog.showWallpaperSet();
            } else {
                activity.adDialog.dismiss();
            }
        }
        // The toast is shown whether or not a dialog exists.
        ToastHelper.show(activity.getApplicationContext(), set ? R.string.wallpaper_set_success
                : R.string.wallpaper_set_failed);
    }
}
