// Stand-in for the DU ad network: one native ad of a batch loaded by e.b_2, with plain text and
// no images (obfuscated names kept as the callers use them). It has no listener, so a click on
// its registered view only logs.
package com.duapps.ad.b.a;

import android.util.Log;
import android.view.View;

public class a_2 {

    private static final String TAG = "DuNativeAdData";

    private final int placementId;
    private View registeredView;

    public a_2(int placementId) {
        this.placementId = placementId;
    }

    /** Title. */
    public String f() {
        return "Stand-in ad";
    }

    /** Body. */
    public String e() {
        return "Placement " + placementId;
    }

    /** Call to action. */
    public String d() {
        return "Open";
    }

    /** Icon URL: none. */
    public String c() {
        return null;
    }

    /** Image URL: none. */
    public String b() {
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
            }
        });
    }

    /** Destroys: drops the registered view. */
    public void g() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }
}
