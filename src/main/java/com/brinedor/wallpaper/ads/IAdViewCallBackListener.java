/*
 * Callback for ad view events: load, load error and click, each given the NativeAdBase involved.
 */
package com.brinedor.wallpaper.ads;

import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;

public interface IAdViewCallBackListener {
    void adviewLoad(NativeAdBase nativeAdBase);

    void adviewLoadError(NativeAdBase nativeAdBase);

    void adviewClick(NativeAdBase nativeAdBase);
}
