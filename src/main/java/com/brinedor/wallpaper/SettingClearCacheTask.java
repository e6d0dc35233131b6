package com.brinedor.wallpaper;

import com.bumptech.glide.h_2;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.util.BaseAsyncTask;

import java.util.List;

class SettingClearCacheTask extends BaseAsyncTask<Void, Void, Void> {

    final SettingActivity activity;

    SettingClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        // Delete every image that is neither downloaded nor a favorite
        List list = activity.imageModelDao.d()
                .a(ImageModelDao.Properties.Download.a(Boolean.valueOf(false)),
                        ImageModelDao.Properties.Favorite.a(Boolean.valueOf(false)))
                .a().b();

        activity.imageModelDao.a(list);
        // This Glide call runs here in the background; its counterpart runs in onPostExecute on
        // the main thread. Keep each on its thread.
        h_2.a(activity.getApplicationContext()).i();
        // A failure to clear the HTTP cache is only logged, so the task still finishes and
        // onPostExecute runs.
        try {
            WallpaperApplication.getHttpCache().g().a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        h_2.a(activity.getApplicationContext()).h();
    }
}
