/*
 * Glide target that loads a bitmap at a fixed width and height for the lock-screen service. A
 * ready bitmap is not used by this class, and a failure is only passed to the base class.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class LockscreenPreloadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final WallpaperLockscreenService service;

    LockscreenPreloadTarget(WallpaperLockscreenService service, int width, int height) {
        super(width, height);
        this.service = service;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
