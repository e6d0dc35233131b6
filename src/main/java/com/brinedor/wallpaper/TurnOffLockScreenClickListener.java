/*
 * On click, stores false for the showLockScreen_new toggle through WallpaperPrefs and then
 * finishes the LockScreenActivity it was given.
 */
package com.brinedor.wallpaper;

import android.view.View;

import com.brinedor.wallpaper.util.WallpaperPrefs;

class TurnOffLockScreenClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    TurnOffLockScreenClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Turns off the toggle that LockScreenReceiver reads into service.lockScreenEnabled, so later
        // screen events launch nothing.
        WallpaperPrefs.setToggle(activity, "showLockScreen_new", false);
        // The toggle is written before finish(), so it is already off by the time the screen
        // closes.
        activity.finish();
    }
}
