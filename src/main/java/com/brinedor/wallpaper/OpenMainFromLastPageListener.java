/*
 * Opens the main screen from the lock screen's last-page control: it logs the event, starts
 * MainActivity with FLAG_ACTIVITY_NEW_TASK and finishes the lock screen. It differs from
 * OpenMainFromPopListener only in the event name.
 */
package com.brinedor.wallpaper;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class OpenMainFromLastPageListener implements View.OnClickListener {

    final LockScreenActivity activity;

    OpenMainFromLastPageListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FlurryAgent.logEvent("LockScreen_Last_Page_Open");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
