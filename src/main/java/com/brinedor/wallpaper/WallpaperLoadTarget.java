package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glide target of the given size. previewBitmap is assigned before setAsWallpaper is called.
 */
class WallpaperLoadTarget extends com.bumptech.glide.g.b.g<Bitmap> {

    final WallpaperActivity activity;

    WallpaperLoadTarget(WallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.d_2<? super Bitmap> glideAnimation) {
        activity.previewBitmap = resource;
        activity.setAsWallpaper();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
