/*
 * Handles a tap on a lock-screen wallpaper image. It first cancels any pending restart message. On
 * page 2, while the ad's close button or loading spinner is showing, the tap then does nothing
 * more. Otherwise it stops the controller and toggles the image animation; if the image is now
 * animating, it schedules message 0 three seconds later, and LockScreenHandlerCallback turns that
 * message into controller.onStart().
 */
package com.brinedor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brinedor.wallpaper.view.LockScreenImageView;

class LockScreenClickListener implements View.OnClickListener {

    final LockScreenPagerAdapter pagerAdapter;

    final ImageView closeView;
    final ProgressBar loadingView;
    final int current;
    final LockScreenImageView imageView;

    LockScreenClickListener(LockScreenPagerAdapter pagerAdapter, ImageView closeView, ProgressBar loadingView, int current, LockScreenImageView imageView) {
        this.pagerAdapter = pagerAdapter;
        this.closeView = closeView;
        this.loadingView = loadingView;
        this.current = current;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Cancels a restart queued by an earlier tap or bind, so only the latest schedule counts.
        pagerAdapter.handler.removeMessages(0);

        boolean isShownViews = closeView.isShown() || loadingView.isShown();
        if (current == 2 && isShownViews) {

        } else {
            pagerAdapter.controller.onStop();
            imageView.toggleAnimation();
            if (imageView.isAnimating()) {
                pagerAdapter.handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }
}
