package com.brinedor.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.c.e;

import java.io.InputStream;

class WallpaperImageTarget extends com.bumptech.glide.g.b.g<Bitmap> {

    final WallpaperActivity activity;

    WallpaperImageTarget(WallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.d_2<? super Bitmap> glideAnimation) {
        // The success and failure paths both register the OkHttp3 loader for InputStream loads.
        // Keep it in both.
        h_2.a((Context) activity).a(e.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2());
        activity.previewBitmap = resource;
        activity.previewImage.setImageBitmap(resource);
        // Hides preloadImage, which WallpaperPreloadTarget fills, once the full bitmap is shown.
        activity.preloadImage.setVisibility(View.INVISIBLE);
        // Shown as, for example, 1080 X 1920.
        activity.resolutionText.setText(resource.getWidth() + " X " + resource.getHeight());
    }

    @Override
    public void a(Exception error, Drawable errorDrawable) {
        super.a(error, errorDrawable);
        h_2.a((Context) activity).a(e.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2());
        // Failure shows the error view and resets progress to not downloaded.
        activity.errorView.setVisibility(View.VISIBLE);
        activity.progressView.setDownloaded(false);
        activity.progressView.reset();
        Log.i("WallpaperActivity", "LoadFailed:" + activity.localPath);
    }
}
