// Stand-in for Facebook Audience Network: an interstitial ad. loadAd returns at once and later
// calls onAdLoaded(this) on the main thread; show only logs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static final String TAG = "InterstitialAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd: " + placementId);
        // This always succeeds, while the real loadAd can call onError.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        // The real show displays the ad and calls onInterstitialDisplayed; neither happens here.
        Log.i(TAG, "show: " + placementId);
    }

    public void destroy() {
        Log.i(TAG, "destroy: " + placementId);
        adListener = null;
    }
}
