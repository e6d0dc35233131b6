/*
 * Clears cached data for the settings screen. The background step deletes stored image records
 * that are neither downloaded nor favorites, then clears Glide's disk cache and the HTTP client's
 * cache. Glide's memory cache is cleared afterwards on the main thread.
 */
package com.brinedor.wallpaper;

import com.bumptech.glide.Glide;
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
        List list = activity.imageModelDao.queryBuilder()
                .where(ImageModelDao.Properties.Download.eq(Boolean.valueOf(false)),
                        ImageModelDao.Properties.Favorite.eq(Boolean.valueOf(false)))
                .build().list();

        activity.imageModelDao.deleteInTx(list);
        // Glide requires clearDiskCache to run off the main thread and clearMemory to run on it,
        // so the two calls are split between doInBackground and onPostExecute.
        Glide.get(activity.getApplicationContext()).clearDiskCache();
        // A failure while evicting the HTTP cache is caught and printed, so the task still
        // finishes and onPostExecute still clears memory.
        try {
            WallpaperApplication.getHttpClient().cache().evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        Glide.get(activity.getApplicationContext()).clearMemory();
    }
}
