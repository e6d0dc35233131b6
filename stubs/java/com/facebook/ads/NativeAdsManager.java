// Stand-in for Facebook Audience Network: loads a batch of native ads. loadAds returns at once and
// later calls onAdsLoaded on the main thread; nextNativeAd always gives a new ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NativeAdsManager {

    private static final String TAG = "NativeAdsManager";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private Listener listener;

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    /**
     * count is unused; the real manager loads up to count ads.
     */
    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        Log.i(TAG, "loadAds: " + placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        // This gives an unloaded ad, while the real one returns ads it has already loaded.
        return new NativeAd(context, placementId);
    }
}
