/*
 * Handles screen on/off and wallpaper-clear broadcasts for the lock screen service. Screen events
 * send at most one pending category request, then a delayed launch through
 * LockScreenReceiverCallback, which skips the launch if PhoneCallListener has flagged a call. The
 * clear action advances the default position and reloads the list.
 */
package com.brinedor.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brinedor.wallpaper.util.WallpaperPrefs;

class LockScreenReceiver extends BroadcastReceiver {

    final WallpaperLockscreenService service;
    boolean inCall;
    Context context;
    private Handler handler = new Handler(new LockScreenReceiverCallback(this));

    LockScreenReceiver(WallpaperLockscreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LockScreenReceiver", "onReceive");
        inCall = false;  // reset inCall before launching
        this.context = context;
        service.lockScreenEnabled = WallpaperPrefs.getToggle(context, "showLockScreen_new");
        // track the call state so the lock screen is not shown during a call
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(new PhoneCallListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                || intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (service.lockScreenEnabled) {
                // loading is cleared after the first request, so later screen events do not
                // request categories again.
                if (service.loading) {
                    service.categoryServer.request();
                    service.loading = false;
                }
                Log.e("LockScreenReceiver", "screen on || screen off");
                // The callback reads inCall 350 ms later, so a call state reported in that window
                // by the listener registered above suppresses the launch.
                handler.sendEmptyMessageDelayed(1, 350);
            }
        } else if (intent.getAction().equals("com.brinedor.wallpaper.CLEAR_WALLPAPER")) {
            service.defaultPosition = WallpaperPrefs.getLockScreenDefaultPosition(context);
            service.isSecondLock = WallpaperPrefs.getToggle(context, "lockScreen_second_lock");
            // With second-lock on, the position advances by one and wraps at the end: with 5
            // wallpapers, 4 resets to 0 then becomes 1, while 2 becomes 3. The flag is then
            // inverted in the service only, not in the preferences.
            if (service.isSecondLock) {
                if (service.defaultPosition >= service.wallpapers.size() - 1) {
                    service.defaultPosition = 0;
                }
                service.defaultPosition += 1;
            }
            service.isSecondLock = !service.isSecondLock;
            service.wallpapers.clear();
            service.categoryServer.request();
        }
    }
}
