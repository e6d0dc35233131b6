/*
 * Shows the update prompt as a dialog with no title and a transparent window background, so only
 * the shapes in the dialog_update layout are visible. The close icon only dismisses it. The update
 * text first opens the store page through NetworkUtils, using the context kept from construction,
 * and then dismisses.
 */
package com.brinedor.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brinedor.wallpaper.util.NetworkUtils;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * Tells that a newer version exists and offers the store page.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must run before setContentView, or the window throws once content has
        // been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_update);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_update:
                NetworkUtils.openMarket(context);
                dismiss();
                break;
            default:
                break;
        }
    }
}
