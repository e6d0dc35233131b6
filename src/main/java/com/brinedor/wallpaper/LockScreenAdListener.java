/*
 * Listens for load results of the lock-screen drag-down ad. A successful load marks the
 * container's ad as loaded. A load error sets needsAdView, so the next click in
 * LockScreenClickListener builds a new ad view. Clicks are ignored.
 */
package com.brinedor.wallpaper;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

class LockScreenAdListener implements IAdViewCallBackListener {

    final LockScreenClickListener listener;

    LockScreenAdListener(LockScreenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void adviewLoad(NativeAdBase adBase) {
        listener.activity.dragDownContainer.markAdLoaded();
    }

    @Override
    public void adviewClick(NativeAdBase adBase) {

    }

    @Override
    public void adviewLoadError(NativeAdBase adBase) {
        listener.activity.needsAdView = true;
    }
}
