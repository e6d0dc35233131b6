package com.brinedor.wallpaper;

import android.content.Intent;
import android.util.Log;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

class MainItemAdListener implements IAdViewCallBackListener {

    final MainActivity activity;

    MainItemAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adviewLoad(NativeAdBase adBase) {
        Log.i("MainActivity", "sItemAdLoaded = true");
        // Sets the static itemAdLoaded flag, then broadcasts filter_item_ad_loaded to receivers
        // registered for it. Errors and clicks do nothing.
        MainActivity.itemAdLoaded = true;
        Intent intent = new Intent("filter_item_ad_loaded");
        activity.sendBroadcast(intent);
    }

    @Override
    public void adviewClick(NativeAdBase adBase) {

    }

    @Override
    public void adviewLoadError(NativeAdBase adBase) {

    }
}
