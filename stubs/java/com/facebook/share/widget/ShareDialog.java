// Stand-in for the Facebook SDK's share dialog: show only logs the content it is handed.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content) {
        // The real show opens a share screen.
        Log.i(TAG, "show: " + content);
    }
}
