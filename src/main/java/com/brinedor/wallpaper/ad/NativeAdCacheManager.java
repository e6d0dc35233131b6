/*
 * Keeps at most one loaded native ad per placement key, handing it out again while it is fresh and
 * otherwise requesting a new one. loadAd registers the caller's listener, requestAd starts a load
 * whose CacheAdListener stores the result and its load time, and isAdFresh compares that time with
 * a per-key or 20-minute timeout.
 */
package com.brinedor.wallpaper.ad;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.HashMap;

public class NativeAdCacheManager {
    private static NativeAdCacheManager instance;
    private HashMap<String,Long> cacheTimeouts = new HashMap<>();

    HashMap<String,NativeAd> nativeAds = new HashMap<>();
    private HashMap<String,NativeAdsManager>adsManagers = new HashMap<>();
    HashMap<String,Long> loadedTimes = new HashMap<>();
    HashMap<String,AdListener> listeners = new HashMap<>();
    private HashMap<String,Object> extras = new HashMap<>();
    private Context context;
    private NativeAdCacheManager(Context context){
        this.context = context;

    }
    public static NativeAdCacheManager getInstance(Context context){
        if(instance == null){
            instance = new NativeAdCacheManager(context);
        }
        return instance;
    }

    public void loadAd(String placementKey, AdListener adListener){
        if(adListener == null){
            throw new RuntimeException("the adListener must not be null");
        }
        listeners.put(placementKey,adListener);
        NativeAd ad = nativeAds.get(placementKey);
        if(ad!= null && isAdFresh(placementKey)){
            // A fresh cached ad is delivered synchronously, before loadAd returns, and no new
            // request is made.
            adListener.onAdLoaded(ad);
            return;
        }
        if(ad != null){
            destroyAd(ad,placementKey);
            // destroyAd also drops the listener, so register it again for the new request
            listeners.put(placementKey,adListener);
        }
        requestAd(placementKey);
    }

    final void requestAd(String placementKey) {
        NativeAd ad = new NativeAd(context,placementKey);
        AdListener cacheListener = new CacheAdListener(this, placementKey);
        ad.setAdListener(cacheListener);
        ad.loadAd();
    }

    void destroyAd(NativeAd ad, String placementKey) {
        if(ad!=null){
            ad.setAdListener(null);
            ad.destroy();
            nativeAds.remove(placementKey);
            // Load times are left in loadedTimes; they are overwritten when the key's next ad
            // loads.
            listeners.remove(placementKey);
        }
    }

    private boolean isAdFresh(String key){
        Long nativeAdLoadedTime =loadedTimes.get(key);
        Long timeout = cacheTimeouts.get(key);
        if(timeout == null || timeout<=0){
            timeout = 1200000L;//20 minutes
        }
        // Uses elapsedRealtime, which keeps counting through sleep; e.g. loaded at 1000000 and
        // checked at 2300000 gives 1300000, not below 1200000, so the ad is stale.
        return SystemClock.elapsedRealtime() - nativeAdLoadedTime < timeout;
    }

    public void release(String placementKey){
        // Keeps the cached ad, so a later loadAd for this key can still reuse it.
        listeners.remove(placementKey);
        extras.remove(placementKey);
    }


}
