/*
 * Glide target for the preload image. A loaded bitmap is logged with its size and put into the
 * preload image view, which the full-image targets later hide. A failure only logs the activity's
 * share URL and leaves the view unchanged.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

class WallpaperPreloadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final WallpaperActivity activity;

    WallpaperPreloadTarget(WallpaperActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        Log.i("WallpaperActivity", "preload-onResourceReady width:" + resource.getWidth() + " height:" + resource.getHeight());
        activity.preloadImage.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        Log.e("WallpaperActivity", "preload-onLoadFailed:" + activity.shareUrl);
    }
}
