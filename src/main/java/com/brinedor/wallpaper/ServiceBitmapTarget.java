package com.brinedor.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinedor.wallpaper.receiver.AlarmReceiver;

/**
 * Glide target for AutoSetWallpeperService. It hands the bitmap to applyWallpaper, and on failure
 * completes the wakeful intent through AlarmReceiver only when the service holds an intent.
 */
class ServiceBitmapTarget extends SimpleTarget<Bitmap> {
    final AutoSetWallpeperService service;

    ServiceBitmapTarget(AutoSetWallpeperService service, int width, int height) {
        super(width,height);
        this.service = service;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Log.e(AutoSetWallpeperService.TAG, "Step 2: Glide on resource ready");
        service.applyWallpaper(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        e.printStackTrace();
        if (service.intent != null) {
            AlarmReceiver.completeWakefulIntent(service.intent);
        }
        Log.e(AutoSetWallpeperService.TAG, "Step 2: Glide on load failed");
    }
}
