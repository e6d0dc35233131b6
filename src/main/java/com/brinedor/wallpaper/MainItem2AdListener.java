package com.brinedor.wallpaper;

import android.content.Intent;
import android.util.Log;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

class MainItem2AdListener implements IAdViewCallBackListener {

    final MainCacheAdRunnable holder;

    MainItem2AdListener(MainCacheAdRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void adviewLoad(NativeAdBase adBase) {
        Log.i("MainActivity", "sItem2AdLoaded = true");
        // Sets the static item2AdLoaded flag, then broadcasts filter_item2_ad_loaded to receivers
        // registered for it. Errors and clicks do nothing.
        MainActivity.item2AdLoaded = true;
        Intent intent = new Intent("filter_item2_ad_loaded");
        holder.activity.sendBroadcast(intent);
    }

    @Override
    public void adviewClick(NativeAdBase adBase) {

    }

    @Override
    public void adviewLoadError(NativeAdBase adBase) {

    }
}
