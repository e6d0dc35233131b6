/*
 * Handles the automatic-wallpaper switch. Each change logs an analytics event with open or close,
 * stores the new state on the activity and in preferences under autoSetWallpaper, then broadcasts
 * it to registered receivers.
 */
package com.brinedor.wallpaper;

import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;

import com.brinedor.wallpaper.util.WallpaperPrefs;

import java.util.HashMap;
import java.util.Map;

class SettingAutoWallpaperSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingAutoWallpaperSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("SettingPage", "onCheckedChanged");
        Map<String, String> params = new HashMap<>();
        if (isChecked) {
            params.put("AutoSetWallpaper", "open");
        } else {
            params.put("AutoSetWallpaper", "close");
        }
        com.flurry.android.FlurryAgent.logEvent("AutoSetWallpaper", params);
        activity.autoSetEnabled = isChecked;
        WallpaperPrefs.setToggle(activity, "autoSetWallpaper", activity.autoSetEnabled);
        Intent intent = new Intent();
        intent.setAction("Broadcast_autoSetWallpaper");
        // The extra uses the same key as the action string and carries the new boolean state.
        intent.putExtra("Broadcast_autoSetWallpaper", activity.autoSetEnabled);
        activity.sendBroadcast(intent);
    }
}
