/*
 * Glide target for the wallpaper screen's full image. On success it shows the bitmap in the
 * preview and hides the error view and the placeholder. It then either sets the bitmap as
 * wallpaper or caches it, depending on applyAfterLoad, and finally toggles the preview. On failure
 * it restarts the download a limited number of times before showing the error state. Both paths
 * register the OkHttp URL loader with Glide again.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.brinedor.wallpaper.util.ToastHelper;

import java.io.InputStream;

import zedge.pinterest.images.background.hd.pictures.R;

class WallpaperApplyTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final WallpaperActivity activity;
    final boolean applyAfterLoad;

    WallpaperApplyTarget(WallpaperActivity activity, int width, int height, boolean applyAfterLoad) {
        super(width, height);
        this.activity = activity;
        this.applyAfterLoad = applyAfterLoad;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        Glide.get(activity).register(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory());
        activity.errorView.setVisibility(View.INVISIBLE);
        activity.previewBitmap = resource;
        activity.previewImage.setImageBitmap(activity.previewBitmap);
        activity.preloadImage.setVisibility(View.INVISIBLE);
        if (applyAfterLoad) {
            // previewBitmap was just assigned from resource, so the toast branch runs only if
            // Glide delivers a null bitmap.
            if (activity.previewBitmap != null) {
                activity.setAsWallpaper();
            } else {
                ToastHelper.show(activity.getApplicationContext(), R.string.image_loading);
            }
        } else {
            activity.cacheWallpaper();
        }
        activity.togglePreview();
    }

    @Override
    public void onLoadFailed(Exception error, Drawable errorDrawable) {
        Log.i("WallpaperActivity", "onLoadFailed: ");
        error.printStackTrace();
        Glide.get(activity).register(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory());
        // Retry the download before giving up and showing the error view
        if (activity.failedLoads < 2) {
            activity.startDownload(false);
        } else {
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressView.setComplete(false);
            activity.progressView.resetLoading();
        }
        // The count is incremented after the check. Starting from 0, the first and second failures
        // call startDownload(false), and the third shows the error view.
        activity.failedLoads++;
    }
}
