/*
 * Handler callback that sets the visibility of the layout's three slide arrows from a step number
 * in message.what, giving a wave that lights them from arrow 3 toward arrow 1 and then clears
 * them. Steps 0 and 6 hide all three. Step 1 shows arrow 3, step 2 shows arrows 2 and 3, step 3
 * shows all three, step 4 shows arrows 1 and 2, and step 5 shows only arrow 1. Step 7, and any
 * other value, leaves the arrows as they were.
 */
package com.brinedor.wallpaper.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LockscreenStateCallback implements Handler.Callback {

    final LockscreenScrollLayout layout;

    LockscreenStateCallback(LockscreenScrollLayout layout){
        this.layout = layout;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each branch sets all three arrows, so the result depends only on this step and not on
        // the one before.
        if (message.what == 0) {
            layout.slideArrow1.setVisibility(View.GONE);
            layout.slideArrow2.setVisibility(View.GONE);
            layout.slideArrow3.setVisibility(View.GONE);
        } else if (message.what == 1) {
            layout.slideArrow1.setVisibility(View.GONE);
            layout.slideArrow2.setVisibility(View.GONE);
            layout.slideArrow3.setVisibility(View.VISIBLE);
        } else if (message.what == 2) {
            layout.slideArrow1.setVisibility(View.GONE);
            layout.slideArrow2.setVisibility(View.VISIBLE);
            layout.slideArrow3.setVisibility(View.VISIBLE);
        } else if (message.what == 3) {
            layout.slideArrow1.setVisibility(View.VISIBLE);
            layout.slideArrow2.setVisibility(View.VISIBLE);
            layout.slideArrow3.setVisibility(View.VISIBLE);
        } else if (message.what == 4) {
            layout.slideArrow1.setVisibility(View.VISIBLE);
            layout.slideArrow2.setVisibility(View.VISIBLE);
            layout.slideArrow3.setVisibility(View.GONE);
        } else if (message.what == 5) {
            layout.slideArrow1.setVisibility(View.VISIBLE);
            layout.slideArrow2.setVisibility(View.GONE);
            layout.slideArrow3.setVisibility(View.GONE);
        } else if (message.what == 6) {
            layout.slideArrow1.setVisibility(View.GONE);
            layout.slideArrow2.setVisibility(View.GONE);
            layout.slideArrow3.setVisibility(View.GONE);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
