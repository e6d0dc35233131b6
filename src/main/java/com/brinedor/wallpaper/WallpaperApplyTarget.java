package com.brinedor.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.c.e;
import com.brinedor.wallpaper.util.ToastHelper;

import java.io.InputStream;

import zedge.pinterest.images.background.hd.pictures.R;

class WallpaperApplyTarget extends com.bumptech.glide.g.b.g<Bitmap> {

    final WallpaperActivity activity;
    final boolean applyAfterLoad;

    WallpaperApplyTarget(WallpaperActivity activity, int width, int height, boolean applyAfterLoad) {
        super(width, height);
        this.activity = activity;
        this.applyAfterLoad = applyAfterLoad;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.d_2<? super Bitmap> glideAnimation) {
        // The success and failure paths both register the OkHttp3 loader for InputStream loads.
        // Keep it in both.
        h_2.a((Context) activity).a(e.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2());
        activity.errorView.setVisibility(View.INVISIBLE);
        activity.previewBitmap = resource;
        activity.previewImage.setImageBitmap(activity.previewBitmap);
        activity.preloadImage.setVisibility(View.INVISIBLE);
        // When true, sets the wallpaper; otherwise caches the image. previewBitmap was just
        // assigned from resource.
        if (applyAfterLoad) {
            if (activity.previewBitmap != null) {
                activity.setAsWallpaper();
            } else {
                ToastHelper.show(activity.getApplicationContext(), R.string.image_loading);
            }
        } else {
            activity.cacheWallpaper();
        }
        // togglePreview runs in both branches, after the bitmap is in place.
        activity.togglePreview();
    }

    @Override
    public void a(Exception error, Drawable errorDrawable) {
        Log.i("WallpaperActivity", "onLoadFailed: ");
        error.printStackTrace();
        h_2.a((Context) activity).a(e.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2());
        // Retry the download before giving up and showing the error view
        if (activity.destroyState < 2) {
            activity.startDownload(false);
        } else {
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressView.setDownloaded(false);
            activity.progressView.reset();
        }
        activity.destroyState++;
    }
}
