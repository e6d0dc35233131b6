// Stand-in for the DU ad network: a single native ad with plain text and no images (obfuscated
// names kept as the callers use them). c() loads: it returns at once and later calls
// onAdLoaded(this) on the main thread; a click on the view given to a(View) calls onClick(this).
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class e_2 {

    private static final String TAG = "DuNativeAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placementId;
    private c_2 listener;
    private View registeredView;

    public e_2(Context context, int placementId, int cacheSize) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void c() {
        Log.i(TAG, "load: " + placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(e_2.this);
                }
            }
        });
    }

    /** Destroys: drops the listener and the registered view. */
    public void d() {
        Log.i(TAG, "destroy: " + placementId);
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
        listener = null;
    }

    /** Title. */
    public String e() {
        return "Stand-in ad";
    }

    /** Body. */
    public String f() {
        return "Placement " + placementId;
    }

    /** Call to action. */
    public String i() {
        return "Open";
    }

    /** Icon URL: none. */
    public String g() {
        return null;
    }

    /** Cover image URL: none. */
    public String h() {
        return null;
    }

    /** Registers the view whose clicks count as ad clicks; only the last one does. */
    public void a(View view) {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
        }
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "click: " + placementId);
                if (listener != null) {
                    listener.onClick(e_2.this);
                }
            }
        });
    }
}
