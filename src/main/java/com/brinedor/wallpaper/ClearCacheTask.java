/*
 * Clears cached wallpaper data when the drawer's clear item is chosen. In the background it
 * deletes database rows that are neither downloaded nor favorited, then empties Glide's disk cache
 * and the HTTP client's cache. Back on the main thread it empties Glide's memory cache and shows
 * the finished toast.
 */
package com.brinedor.wallpaper;

import com.bumptech.glide.Glide;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.util.BaseAsyncTask;
import com.brinedor.wallpaper.util.ToastHelper;

import java.util.List;

import zedge.pinterest.images.background.hd.pictures.R;

class ClearCacheTask extends BaseAsyncTask<Void, Void, Void> {

    final NavigationItemSelectedListener listener;

    ClearCacheTask(NavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        // remove cached models that are neither downloaded nor favorites
        List<ImageModel> models = listener.activity.imageModelDao.queryBuilder()
                .where(ImageModelDao.Properties.Download.eq(false), ImageModelDao.Properties.Favorite.eq(false)).build().list();
        listener.activity.imageModelDao.deleteInTx(models);
        // Glide requires disk-cache clearing off the main thread, so it runs here in
        // doInBackground.
        Glide.get(listener.activity.getApplicationContext()).clearDiskCache();
        try {
            WallpaperApplication.getHttpClient().cache().evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Glide requires memory clearing on the main thread, so it runs here rather than beside
        // the disk clear.
        Glide.get(listener.activity.getApplicationContext()).clearMemory();
        ToastHelper.show(listener.activity.getApplicationContext(), R.string.navigation_clear_end);
    }

}
