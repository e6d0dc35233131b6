// Stand-in for the DU ad network: init keeps the placement config it is given and logs it.
package com.duapps.ad.base;

import android.content.Context;
import android.util.Log;

public class DuAdNetwork {

    private static final String TAG = "DuAdNetwork";

    private static String config;

    public static void init(Context context, String config) {
        DuAdNetwork.config = config;
        Log.i(TAG, "init: " + config);
    }
}
