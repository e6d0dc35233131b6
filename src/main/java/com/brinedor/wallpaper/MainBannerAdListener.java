/*
 * Handles load results for the main screen's banner ad. A successful load makes the ad container
 * visible. Clicks and load errors are ignored here, so this listener does not reveal the container
 * when loading fails.
 */
package com.brinedor.wallpaper;

import android.view.View;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

class MainBannerAdListener implements IAdViewCallBackListener {

    final MainActivity activity;

    MainBannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adviewLoad(NativeAdBase adBase) {
        activity.adViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void adviewClick(NativeAdBase adBase) {

    }

    @Override
    public void adviewLoadError(NativeAdBase adBase) {

    }
}
