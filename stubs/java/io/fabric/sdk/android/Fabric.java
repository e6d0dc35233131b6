// Stand-in for Fabric: with only logs the kits it is handed.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            // The real with also starts each kit.
            Log.i(TAG, "with: " + kit.getClass().getSimpleName());
        }
    }
}
