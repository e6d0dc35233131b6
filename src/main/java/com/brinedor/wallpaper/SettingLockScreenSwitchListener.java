/*
 * Handles the lock-screen switch. It logs an open or close analytics event, then records the state
 * on the activity and persists it under showLockScreen_new. Unlike the automatic-wallpaper switch,
 * it sends no broadcast.
 */
package com.brinedor.wallpaper;

import android.widget.CompoundButton;

import com.brinedor.wallpaper.util.WallpaperPrefs;

import java.util.HashMap;
import java.util.Map;

class SettingLockScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingLockScreenSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        if (isChecked) {
            params.put("LockScreen", "open");
        } else {
            params.put("LockScreen", "close");
        }
        com.flurry.android.FlurryAgent.logEvent("Setting_Use_Lockscreen", params);
        activity.lockScreenEnabled = isChecked;
        WallpaperPrefs.setToggle(activity, "showLockScreen_new", activity.lockScreenEnabled);
    }
}
