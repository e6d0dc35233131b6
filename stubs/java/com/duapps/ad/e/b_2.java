// Stand-in for the DU ad network: loads a batch of native ads (obfuscated names kept as the callers
// use them). a() loads: it returns at once and later calls onAdLoaded on the main thread with
// count items.
package com.duapps.ad.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private static final String TAG = "DuNativeAdsManager";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placementId;
    private final int count;
    private a_2 listener;

    public b_2(Context context, int placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void a() {
        Log.i(TAG, "load: " + placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    List<com.duapps.ad.b.a.a_2> list = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        list.add(new com.duapps.ad.b.a.a_2(placementId));
                    }
                    listener.onAdLoaded(list);
                }
            }
        });
    }

    /** Destroys: drops the listener. */
    public void b() {
        Log.i(TAG, "destroy: " + placementId);
        listener = null;
    }
}
