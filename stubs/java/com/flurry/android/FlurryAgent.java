// Stand-in for Flurry analytics: every call only logs. a(boolean) and b(boolean) are the
// one-letter setters the app calls at start-up.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void a(boolean value) {
        Log.i(TAG, "a: " + value);
    }

    public static void b(boolean value) {
        Log.i(TAG, "b: " + value);
    }

    public static void init(Context context, String apiKey) {
        // The real init starts Flurry with this key; here no session or event is recorded or sent.
        Log.i(TAG, "init: " + apiKey);
    }

    public static void setContinueSessionMillis(long millis) {
        Log.i(TAG, "setContinueSessionMillis: " + millis);
    }

    public static void onStartSession(Context context) {
        Log.i(TAG, "onStartSession: " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession: " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent: " + eventId);
    }

    public static void logEvent(String eventId, boolean timed) {
        Log.i(TAG, "logEvent: " + eventId + " " + timed);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "logEvent: " + eventId + " " + parameters);
    }
}
