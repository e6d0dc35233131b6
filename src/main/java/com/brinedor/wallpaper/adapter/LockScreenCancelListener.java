package com.brinedor.wallpaper.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

/**
 * Close button for an ad overlay. Type 2 or 9 also resets that page's flag and logs an event. Any
 * other type only hides the views and notifies the listener.
 */
class LockScreenCancelListener implements View.OnClickListener {
        final LockScreenPagerAdapter fragment;
        final FrameLayout layout;
        final ImageView imageView;
        final ProgressBar progressBar;
        final int type;

        LockScreenCancelListener(LockScreenPagerAdapter lockScreenPagerAdapter, FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar, int type) {
            fragment = lockScreenPagerAdapter;
            layout = frameLayout;
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            layout.setVisibility(8);
            imageView.setVisibility(8);
            // progressBar may be null; layout and imageView are not checked.
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
            if (type == 2) {
                fragment.showedAtPage2 = false;
                FlurryAgent.logEvent("Lockscreen_Position2_Cancel");
            }
            if (type == 9) {
                fragment.showedAtPage9 = false;
                FlurryAgent.logEvent("Lockscreen_Position9_Cancel");
            }
            // Runs for every type, after the views are hidden.
            fragment.listener.onAction();
        }
    }
