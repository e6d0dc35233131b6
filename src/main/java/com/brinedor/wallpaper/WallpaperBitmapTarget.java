/*
 * Receives the Glide bitmap for the set-wallpaper flow. On success it stores the bitmap on the
 * lock screen activity and starts SetWallpaperTask, which reads it from there. On failure it shows
 * an error toast, hides the loader, re-enables the button and sets setPosition to -1.
 * SetWallpaperTask also calls onLoadFailed with null arguments when applying the bitmap fails.
 */
package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.brinedor.wallpaper.util.ToastHelper;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * width and height go to the superclass unchanged; success and failure both report back to the lock screen
 * activity.
 */
class WallpaperBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final LockScreenActivity activity;

    WallpaperBitmapTarget(LockScreenActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        Log.i("LockScreenActivity", "Bitmap width: " + resource.getWidth() + " height:" + resource.getHeight());
        // Integer division runs first: 8,294,400 bytes gives 8100, and 8100/1024f logs about
        // 7.91M.
        Log.i("LockScreenActivity", "Bitmap size: " + resource.getByteCount() / 1024 / 1024f + "M");
        activity.bitmap = resource;
        if (activity.bitmap != null) {
            new SetWallpaperTask(this).execute();
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        ToastHelper.show(activity, R.string.wallpaper_set_failed);
        if (activity.loadingView != null)
            activity.loadingView.setVisibility(View.INVISIBLE);
        if (activity.setWallpaperButton != null)
            activity.setWallpaperButton.setEnabled(true);
        activity.setPosition = -1;
    }
}
