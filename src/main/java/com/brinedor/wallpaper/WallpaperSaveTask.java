/*
 * Saves the activity's preview bitmap as a JPEG in the wallpaper directory and records the outcome
 * on the image model. The model is marked downloaded before the background work starts. On success
 * the file path is set on the model, the model is written to the database and the progress view is
 * marked complete. On failure the downloaded flag is cleared, a toast is shown and the progress
 * view is reset.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brinedor.wallpaper.util.BaseAsyncTask;
import com.brinedor.wallpaper.util.FileUtils;
import com.brinedor.wallpaper.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;

import zedge.pinterest.images.background.hd.pictures.R;

class WallpaperSaveTask extends BaseAsyncTask<Void, Void, Boolean> {

    final WallpaperActivity activity;

    WallpaperSaveTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.imageModel.setDownload(Boolean.valueOf(true));
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        FileOutputStream fos = null;
        try {
            String path = FileUtils.getWallpaperDir();
            // An empty directory path returns null rather than false, and onPostExecute treats
            // both as failure.
            if (TextUtils.isEmpty(path)) return null;
            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            // The file name joins the model's name and id: name sunset with id 42 gives
            // sunset_42.jpg. Saving the same image again overwrites that file.
            File file = new File(dir, activity.imageModel.getName() + "_" +  activity.imageModel.getId() + ".jpg");
            fos = new FileOutputStream(file);

            // Quality 85 is on the 0 to 100 JPEG scale. A false result from compress counts as
            // failure, and the path is set only after a successful write.
            if (!activity.previewBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos)) return false;
            activity.imageModel.setPath(file.getAbsolutePath());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // An error while closing is ignored, and the result already returned from try or catch
            // stands.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            activity.imageModelDao.insertOrReplace(activity.imageModel);
            activity.progressView.setComplete(true);
        } else {
            activity.imageModel.setDownload(Boolean.valueOf(false));
            ToastHelper.show(activity.getApplicationContext(), R.string.image_download_fail);
            activity.progressView.setComplete(false);
            activity.progressView.resetLoading();
        }
    }
}
