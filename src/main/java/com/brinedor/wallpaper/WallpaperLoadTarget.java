/*
 * Glide target that stores a loaded bitmap as the activity's preview bitmap and then sets it as
 * wallpaper. A failure is only passed to the base class, so no activity state changes on error.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class WallpaperLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final WallpaperActivity activity;

    WallpaperLoadTarget(WallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        activity.previewBitmap = resource;
        activity.setAsWallpaper();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
