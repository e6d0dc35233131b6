package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Successful loads are ignored; failures go to the base class handler.
 */
class LockscreenPreloadTarget extends com.bumptech.glide.g.b.g<Bitmap> {

    final WallpaperLockscreenService service;

    LockscreenPreloadTarget(WallpaperLockscreenService service, int width, int height) {
        super(width, height);
        this.service = service;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.d_2<? super Bitmap> glideAnimation) {
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }
}
