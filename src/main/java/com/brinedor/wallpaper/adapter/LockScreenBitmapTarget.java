package com.brinedor.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinedor.wallpaper.view.LockScreenImageView;

/**
 * Glide target that shows the bitmap in the lock-screen image. Only for page 0 does it also bind
 * the item, and only while the adapter's enabled flag is set.
 */
class LockScreenBitmapTarget extends SimpleTarget<Bitmap> {
        final LockScreenPagerAdapter fragment;
        final LockScreenImageView imageView;
        final int position;
        final ImageView placeholder;
        final ProgressBar progressBar;

        LockScreenBitmapTarget(LockScreenPagerAdapter lockScreenPagerAdapter, int width, int height, LockScreenImageView lockScreenImageView, int position, ImageView imageView, ProgressBar progressBar) {
            super(width, height);
            fragment = lockScreenPagerAdapter;
            this.imageView = lockScreenImageView;
            this.position = position;
            placeholder = imageView;
            this.progressBar = progressBar;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
            imageView.setImageBitmap(bitmap);
            // The flag is cleared after the first bind, so later loads for page 0 only set the
            // bitmap. The bitmap is set first, so the bind sees the loaded image.
            if (position == 0 && fragment.enabled) {
                fragment.bindLockScreenItem(imageView, position, placeholder, progressBar);
                fragment.enabled = false;
            }
        }

        @Override
        public void onLoadFailed(Exception exception, Drawable placeholder) {
            super.onLoadFailed(exception, placeholder);
        }
    }
