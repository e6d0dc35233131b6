/*
 * Glide target that puts a loaded bitmap into the wallpaper screen's preview, hides the
 * placeholder image and writes the bitmap's pixel size into the resolution label. A failure shows
 * the error view and resets the progress view without retrying, unlike WallpaperApplyTarget. Both
 * outcomes register the OkHttp URL loader with Glide again.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

class WallpaperImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final WallpaperActivity activity;

    WallpaperImageTarget(WallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        Glide.get(activity).register(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory());
        activity.previewBitmap = resource;
        activity.previewImage.setImageBitmap(resource);
        activity.preloadImage.setVisibility(View.INVISIBLE);
        // The label is width, " X ", height: a 1080 by 1920 bitmap shows "1080 X 1920".
        activity.resolutionText.setText(resource.getWidth() + " X " + resource.getHeight());
    }

    @Override
    public void onLoadFailed(Exception error, Drawable errorDrawable) {
        super.onLoadFailed(error, errorDrawable);
        Glide.get(activity).register(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory());
        activity.errorView.setVisibility(View.VISIBLE);
        activity.progressView.setComplete(false);
        activity.progressView.resetLoading();
        Log.i("WallpaperActivity", "LoadFailed:" + activity.localPath);
    }
}
