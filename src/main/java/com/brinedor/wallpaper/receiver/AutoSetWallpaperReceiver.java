/*
 * Switches automatic wallpaper changes on or off for the Broadcast_autoSetWallpaper action: a true
 * boolean extra of the same name starts the alarm through NetworkUtils, and false cancels it.
 */
package com.brinedor.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.wallpaper.util.NetworkUtils;

public class AutoSetWallpaperReceiver extends BroadcastReceiver {
    private static String TAG = "AutoSetWallpaperReceiver";
    private boolean autoSet;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("Broadcast_autoSetWallpaper")){
            // A missing extra reads as false, so it cancels the alarm rather than starting it.
            autoSet = intent.getBooleanExtra("Broadcast_autoSetWallpaper",false);
            if(autoSet) {
                Log.e(TAG,"turn on auto set wallpaper");
                NetworkUtils.startAlarm(context);
            }else {
                NetworkUtils.cancelAlarm(context);
                Log.e(TAG,"turn off auto set wallpaper");
            }
        }
    }

}
