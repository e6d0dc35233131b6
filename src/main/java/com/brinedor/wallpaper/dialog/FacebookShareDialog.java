/*
 * Offers a borderless dialog with a share button and a close button. Sharing builds a Facebook
 * link post with a fixed link, title and description plus the image URL set earlier. It opens the
 * Facebook share dialog from the hosting activity, then dismisses itself and logs a Flurry event.
 * The hosting context must be a WallpaperActivity, and setImageUrl has to be called before the
 * share button is pressed.
 */
package com.brinedor.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.WallpaperActivity;

import zedge.pinterest.images.background.hd.pictures.R;

public class FacebookShareDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private WallpaperActivity activity;
    private boolean showImage = false;
    private String imageUrl;

    public FacebookShareDialog(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException for any other kind of context, so the dialog can only
        // be created from a WallpaperActivity.
        this.activity = ((WallpaperActivity) context);
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Drops the activity reference held by this dialog; the share button reads that same field
     * when it opens the Facebook share dialog.
     */
    public void detach() {
        this.activity = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog_facebook_share);
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.shareDialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareDialog_close:
                dismiss();
                break;
            case R.id.shareButton:
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://ad.apps.fm/YOUR_APPS_FM_LINK_ID?transaction_id={transaction_id}&offer_id={offer_id}"))
                        .setImageUrl(Uri.parse(imageUrl))
                        .setContentTitle("Wallpaper App for Android")
                        .setContentDescription("This is the most amazing wallpaper i ever seen").build();
                ShareDialog dialog = new ShareDialog(activity);
                dialog.show(content);
                dismiss();
                FlurryAgent.logEvent("Click_Share_Facebook_Dialog");
                break;
        }
    }
}
