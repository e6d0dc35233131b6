/*
 * Handles the close button on a lock screen page: it hides the page's frame layout, image and
 * optional spinner, then tells the pager adapter's listener that an action happened. The type
 * value picks which of the adapter's per-page flags is reset and which Flurry event is logged.
 */
package com.brinedor.wallpaper.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;

class LockScreenCancelListener implements View.OnClickListener {
        final LockScreenPagerAdapter pagerAdapter;
        final FrameLayout layout;
        final ImageView imageView;
        final ProgressBar progressBar;
        final int type;

        LockScreenCancelListener(LockScreenPagerAdapter lockScreenPagerAdapter, FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar, int type) {
            pagerAdapter = lockScreenPagerAdapter;
            layout = frameLayout;
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            layout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Callers may pass null for the spinner, so it is only hidden when present.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (type == 2) {
                pagerAdapter.showedAtPage2 = false;
                FlurryAgent.logEvent("Lockscreen_Position2_Cancel");
            }
            if (type == 9) {
                pagerAdapter.showedAtPage9 = false;
                FlurryAgent.logEvent("Lockscreen_Position9_Cancel");
            }
            // Runs for every type, including types other than 2 and 9 that only hide views.
            pagerAdapter.listener.onAction();
        }
    }
