/*
 * Reacts to two system broadcasts. On user present it starts WallpaperLockscreenService and then
 * restores this receiver's own enabled setting to the manifest default if it has been changed. On
 * boot completed it starts the same service with after_boot_finish set to true and, only when the
 * autoSetWallpaper toggle is on, starts the alarm again through NetworkUtils.
 */
package com.brinedor.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.brinedor.wallpaper.WallpaperLockscreenService;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.WallpaperPrefs;

public class HelperReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
            context.startService(new Intent(context, WallpaperLockscreenService.class));
            /***组件不是默认状态时恢复默认**/

        try {
            // Any exception from the package manager is caught and dropped, so the broadcast still
            // completes without changing the state.
            if (!isComponentInDefaultState(context, "com.brinedor.wallpaper.receiver.HelperReceiver")) {

                resetComponentState(context, "com.brinedor.wallpaper.receiver.HelperReceiver");
                Log.d(" User Presents", "reset default");
            } else {

                Log.d(" User Presents", "don't reset default");
            }
        } catch (Exception e) {
        }

        }else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
            Intent i = new Intent(context, WallpaperLockscreenService.class);
            i.putExtra("after_boot_finish", true);
            context.startService(i);
            Log.e("HelpReceiver", "ACTION_BOOT_COMPLETED");

            // getToggle defaults this key to false, so after a fresh install no alarm is started
            // at boot until the user turns it on.
            if(WallpaperPrefs.getToggle(context, "autoSetWallpaper")){
                NetworkUtils.startAlarm(context);
            }
        }
    }


    /**
     * DONT_KILL_APP keeps the running process alive.
     */
    private void resetComponentState(Context context, String componentName) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(), componentName),
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }

    /**
     * Only COMPONENT_ENABLED_STATE_DEFAULT counts as default, so an explicit enabled setting and
     * an explicit disabled setting both trigger a reset.
     */
    private boolean isComponentInDefaultState(Context context, String componentName) {
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context.getPackageName(), componentName))
                == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
    }

}
