/*
 * Runs controller.onStart() when the adapter's handler delivers a delayed message; returning false
 * also lets Handler's own handleMessage run.
 */
package com.brinedor.wallpaper.adapter;

import android.os.Handler;
import android.os.Message;

class LockScreenHandlerCallback implements Handler.Callback {

    final LockScreenPagerAdapter pagerAdapter;

    LockScreenHandlerCallback(LockScreenPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public boolean handleMessage(Message message) {
        pagerAdapter.controller.onStart();
        return false;
    }
}
