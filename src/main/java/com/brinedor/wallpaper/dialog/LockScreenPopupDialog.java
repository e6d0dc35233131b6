/*
 * Asks the user to turn on the lock screen feature. The enable button stores a true
 * "showLockScreen_new" toggle in WallpaperPrefs and shows a confirmation toast, and the close icon
 * just dismisses. Both paths log a single "enable_lockscreen" Flurry event carrying the choice.
 * The header picture is loaded through Glide from a drawable resource.
 */
package com.brinedor.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import java.util.HashMap;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * LockScreen popup window
 */
public class LockScreenPopupDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private boolean enabled = false;

    public LockScreenPopupDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_lockscreen_popup);

        findViewById(R.id.tv_enable).setOnClickListener(this);
        findViewById(R.id.icon_close).setOnClickListener(this);

        ImageView headerImage = (ImageView) findViewById(R.id.iv_header_image);
        Glide.with(this.context).load(R.drawable.dialog_open_lockscreen).into(headerImage);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons wired up in onCreate reach this method, so params holds one entry,
        // "true" or "false", when it is logged.
        HashMap<String, String> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.tv_enable: {
                params.put("enable_lockscreen", "true");
                WallpaperPrefs.setToggle(context, "showLockScreen_new", true);
                String result = this.context.getResources().getString(R.string.lockscreen_enable_result);
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            }
            case R.id.icon_close: {
                params.put("enable_lockscreen", "false");
                dismiss();
                break;
            }
        }

        // Logged after the switch so both buttons share one event name and differ only by the
        // parameter value.
        FlurryAgent.logEvent("enable_lockscreen", params);
    }
}
