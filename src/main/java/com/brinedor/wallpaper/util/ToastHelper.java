/*
 * Shows short toasts through one shared Toast: the first call creates it with the given context,
 * and later calls change its text and show it again.
 */
package com.brinedor.wallpaper.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast;

    public static void show(Context context, int msgResId) {
        if (toast == null) {
            toast = Toast.makeText(context, msgResId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msgResId);
        }

        toast.show();
    }


}
