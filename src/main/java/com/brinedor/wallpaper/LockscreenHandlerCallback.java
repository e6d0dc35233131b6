/*
 * Launches the lock screen from the service for any message, whatever its what code. Returning
 * false lets the Handler's own handleMessage run too.
 */
package com.brinedor.wallpaper;

import android.os.Handler;
import android.os.Message;

class LockscreenHandlerCallback implements Handler.Callback {

    final WallpaperLockscreenService service;

    LockscreenHandlerCallback(WallpaperLockscreenService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        service.launchLockScreen(service);
        return false;
    }
}
