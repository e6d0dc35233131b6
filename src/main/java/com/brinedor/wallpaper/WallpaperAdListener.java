/*
 * Handles ad load results for the wallpaper screen. A successful load makes the ad container
 * visible, while clicks and load errors leave the container as it is.
 */
package com.brinedor.wallpaper;

import android.view.View;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

class WallpaperAdListener implements IAdViewCallBackListener {

    final WallpaperActivity activity;

    WallpaperAdListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adviewLoad(NativeAdBase adBase) {
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void adviewClick(NativeAdBase adBase) {

    }

    @Override
    public void adviewLoadError(NativeAdBase adBase) {

    }
}
