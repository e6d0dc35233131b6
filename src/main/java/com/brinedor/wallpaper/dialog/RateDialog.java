/*
 * Asks the user to rate the app. The rate button marks the app as rated in WallpaperPrefs, logs a
 * Flurry "Rate" event, opens the app's Play Store page and dismisses, while the close icon only
 * dismisses. openPlayStore is static and needs only a context.
 */
package com.brinedor.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import zedge.pinterest.images.background.hd.pictures.R;

public class RateDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public RateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_rate);

        ImageView headerView = (ImageView) findViewById(R.id.iv_rate_top);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_rate).setOnClickListener(this);

        Glide.with(context).load(R.drawable.dialog_rate).into(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_rate: {
                // The rated mark is stored before the store is opened, so it is kept even when
                // openPlayStore fails and only prints the error.
                WallpaperPrefs.markRated(context);

                FlurryAgent.logEvent("Rate");
                openPlayStore(context);
                dismiss();
            }
            break;
            default:
                break;
        }
    }

    public static void openPlayStore(Context context) {
        try {
            String rateUrl = "market://details?id=zedge.pinterest.images.background.hd.pictures";
            Uri uri = Uri.parse(rateUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context, such as
            // the application context.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
