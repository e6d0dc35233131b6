/*
 * Asks the shared NativeAdViewManager to cache the item2 native ad. MainItem2AdListener reports
 * the load back through this runnable's activity.
 */
package com.brinedor.wallpaper;

import com.brinedor.wallpaper.ads.NativeAdViewManager;

class MainCacheAdRunnable implements Runnable {

    final MainActivity activity;

    MainCacheAdRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeAdViewManager.getInstance()
                .cacheNativeAd("YOUR_ITEM2_PLACEMENT_ID",
                        new MainItem2AdListener(this));
    }
}
