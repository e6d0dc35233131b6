// Stand-in for the Facebook SDK: start-up only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    public static void sdkInitialize(Context context) {
        // Sets nothing up, unlike the real call.
        Log.i(TAG, "sdkInitialize");
    }
}
