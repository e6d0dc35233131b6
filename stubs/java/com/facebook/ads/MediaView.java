// Stand-in for Facebook Audience Network: the media view of a native ad, a plain View that shows
// nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MediaView extends View {

    private static final String TAG = "MediaView";

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // This only logs, while the real one shows the ad's media.
        Log.i(TAG, "setNativeAd: " + nativeAd.getAdTitle());
    }
}
