/*
 * Receives a bitmap loaded by Glide at a fixed width and height and puts it into a lock screen
 * image view. For the first page it also lets the pager adapter bind that page once, using the
 * adapter's enabled flag as a one-shot switch that it clears after binding.
 */
package com.brinedor.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinedor.wallpaper.view.LockScreenImageView;

class LockScreenBitmapTarget extends SimpleTarget<Bitmap> {
        final LockScreenPagerAdapter pagerAdapter;
        final LockScreenImageView imageView;
        final int position;
        final ImageView closeView;
        final ProgressBar progressBar;

        LockScreenBitmapTarget(LockScreenPagerAdapter lockScreenPagerAdapter, int width, int height, LockScreenImageView lockScreenImageView, int position, ImageView closeView, ProgressBar progressBar) {
            super(width, height);
            pagerAdapter = lockScreenPagerAdapter;
            this.imageView = lockScreenImageView;
            this.position = position;
            this.closeView = closeView;
            this.progressBar = progressBar;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
            imageView.setImageBitmap(bitmap);
            // Clearing enabled after the bind means later loads for page 0 only set the image and
            // do not bind again while the flag stays false.
            if (position == 0 && pagerAdapter.enabled) {
                pagerAdapter.bindLockScreenItem(imageView, position, closeView, progressBar);
                pagerAdapter.enabled = false;
            }
        }

        @Override
        public void onLoadFailed(Exception exception, Drawable placeholder) {
            super.onLoadFailed(exception, placeholder);
        }
    }
