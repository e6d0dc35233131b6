/*
 * Shows a borderless dialog that hosts a native ad view while a wallpaper is being set, and can
 * switch its title and icon to a finished state. onCreate inflates the layout, looks up the views
 * and builds the ad layout into its container. Closing the dialog dismisses it and then releases
 * the ad through the shared cache manager. showWallpaperSet relies on the views found in onCreate,
 * so it only works once the dialog has been created.
 */
package com.brinedor.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdListener;
import com.brinedor.wallpaper.ad.NativeAdCacheManager;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;
import com.brinedor.wallpaper.view.DotLoadingView;

import zedge.pinterest.images.background.hd.pictures.R;

public class AdDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private NativeAdCacheManager adManager;
    private AdListener adListener;
    private TextView titleView;
    private FrameLayout adContainer;
    private NativeAdViewLayout adView;
    private DotLoadingView loadingView;
    private ImageView checkMark;

    public AdDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature has to run before setContentView, since Android refuses window features
        // once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog_ad);
        findViewById(R.id.shareDialog_close).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.ad_dialog_title);
        adContainer = (FrameLayout) findViewById(R.id.adcontainer);
        loadingView = (DotLoadingView) findViewById(R.id.loading_dotloadingview);
        checkMark = (ImageView) findViewById(R.id.check_mark);

        loadAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareDialog_close:
                dismiss();
                clearAd();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless loadAd has stored an ad view, and sets adView back to null, so a second
     * call does nothing.
     */
    public void clearAd() {
        if (adView != null) {
            adManager.release("YOUR_FACEBOOK_PLACEMENT_ID");
            adListener = null;
            adContainer.removeAllViews();
            adView = null;
        }
    }

    private void loadAd() {
        //加入facebook广告
        int adkind = NativeAdViewLayout.BIGADVIEW_SETWALLPAPER;
        String ad_tag = "YOUR_FACEBOOK_PLACEMENT_ID";
        boolean ad_enable = true;
        int ad_delaytime = 1200000;

        NativeAdViewLayout adLayout = new NativeAdViewLayout(context, adkind, ad_tag, ad_enable, ad_delaytime);
        adContainer.addView(adLayout);
        // adManager and adView are only set here, which is what lets clearAd later release the ad
        // and empty the container.
        adManager = NativeAdCacheManager.getInstance(context.getApplicationContext());
        adView = adLayout;
    }

    public void showWallpaperSet() {
        titleView.setText(context.getResources().getString(R.string.set_wallpaper_finish));
        loadingView.setVisibility(View.INVISIBLE);
        checkMark.setVisibility(View.VISIBLE);
    }
}
