/*
 * Reports native ad loading back to the lock screen pager. A successful load asks
 * LockScreenPagerAdapter to show the ad's layout for the page it belongs to, a failed load hides
 * that page's progress spinner, and clicks are ignored.
 */
package com.brinedor.wallpaper.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

class LockScreenAdListener implements IAdViewCallBackListener {
        final LockScreenPagerAdapter pagerAdapter;
        final FrameLayout adLayout;
        final int position;
        final ProgressBar progressBar;

        /**
         * One listener is made per page, so the frame layout, spinner and position it keeps all
         * belong to that single page.
         */
        LockScreenAdListener(LockScreenPagerAdapter lockScreenPagerAdapter, FrameLayout frameLayout, int position, ProgressBar progressBar) {
            pagerAdapter = lockScreenPagerAdapter;
            adLayout = frameLayout;
            this.position = position;
            this.progressBar = progressBar;
        }

        @Override
        public void adviewLoad(NativeAdBase nativeAdBase) {
            pagerAdapter.showUpperLayout(adLayout, position);
        }

        @Override
        public void adviewClick(NativeAdBase nativeAdBase) {
        }

        @Override
        public void adviewLoadError(NativeAdBase nativeAdBase) {
            // GONE, not INVISIBLE, so the spinner also gives up its layout space.
            progressBar.setVisibility(View.GONE);
        }
    }
