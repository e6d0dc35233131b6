/*
 * Relays one placement key's ad callbacks from NativeAdCacheManager's requests to the listener
 * registered under that key, and records loaded ads and their load times in the manager.
 */
package com.brinedor.wallpaper.ad;

import android.os.SystemClock;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class CacheAdListener implements AdListener {
        final NativeAdCacheManager manager;
        final String placementKey;
        CacheAdListener(NativeAdCacheManager manager,String placementKey){
            this.manager =manager;
            this.placementKey = placementKey;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i("AdCacheManager", "ad onError: "+adError.getErrorMessage());
            AdListener listener = manager.listeners.get(placementKey);
            if(listener!=null) {
                listener.onError(ad, adError);
                // The caller's listener is dropped after an error, so later callbacks for this key
                // reach no one until loadAd registers a listener again.
                manager.listeners.remove(placementKey);
            }

        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdListener listener = manager.listeners.get(placementKey);
            if(listener!=null) {
                listener.onAdLoaded(ad);
            }
            // The load time stored here is what isAdFresh compares against when loadAd is next
            // called for this key.
            manager.nativeAds.put(placementKey, (NativeAd)ad);
            manager.loadedTimes.put(placementKey, SystemClock.elapsedRealtime());
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdListener listener = manager.listeners.get(placementKey);
            if(listener!=null) {
                listener.onAdClicked(ad);
            }
            manager.destroyAd((NativeAd)ad,placementKey);
            manager.requestAd(placementKey);
            // destroyAd removed the listener, so it is put back and the replacement ad's callbacks
            // still reach it.
            if(listener!=null){
                manager.listeners.put(placementKey,listener);

            }

        }
    }
