// Stand-in for the Facebook SDK's app events: the calls only log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        // The real call records an app-activation event.
        Log.i(TAG, "activateApp: " + context.getClass().getSimpleName());
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivateApp: " + context.getClass().getSimpleName());
    }
}
