// Stand-in for Facebook Audience Network: a native ad with plain text and no images. loadAd
// returns at once and later calls onAdLoaded(this) on the main thread; a click on the registered
// view calls onAdClicked(this).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    private static final String TAG = "NativeAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener adListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd: " + placementId);
        // This never calls onError, unlike the real loadAd, which can fail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        Log.i(TAG, "destroy: " + placementId);
        unregisterView();
        adListener = null;
    }

    public String getAdTitle() {
        return "Stand-in ad";
    }

    public String getAdBody() {
        return "Placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Object getAdIcon() {
        return null;
    }

    public Object getAdCoverImage() {
        return null;
    }

    public Object getAdChoicesIcon() {
        return null;
    }

    /**
     * The image getters give nothing, so there is nothing to show.
     */
    public static void downloadAndDisplayImage(Object image, ImageView imageView) {
    }

    /**
     * Only the last registered view reports clicks.
     */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        // Only this exact view reports clicks; the real method also registers its child views.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "click: " + placementId);
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
