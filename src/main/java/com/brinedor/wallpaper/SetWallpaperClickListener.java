package com.brinedor.wallpaper;

import android.view.View;

import com.bumptech.glide.h_2;
import com.flurry.android.a_2;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.util.ToastHelper;

import zedge.pinterest.images.background.hd.pictures.R;

class SetWallpaperClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    SetWallpaperClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.wallpapers.size() == 0) {
            ToastHelper.show(activity, R.string.unable_to_connect_to_the_network);
        } else {
            a_2.a("Lockscreen_Set_Wallpaper");
            // The button stays disabled and loading stays visible until WallpaperBitmapTarget or
            // SetWallpaperTask restores them.
            activity.setWallpaperButton.setEnabled(false);
            activity.loadingView.setVisibility(View.VISIBLE);

            Wallpaper wallpaper = (Wallpaper) activity.wallpapers.get(activity.position % activity.wallpapers.size());
            // Requests twice the screen width at screen height. A 1080x1920 screen asks for
            // 2160x1920.
            String saveUrl = NetworkUtils.getSizedUrl(wallpaper.getUrl(),
                    ScreenUtils.getScreenWidth(activity) * 2, ScreenUtils.getScreenHeight(activity));
            h_2.a(activity)
                    .a(saveUrl)
                    .j()
                    .a()
                    .a(true).c()
                    .a(activity.imageTarget);
            // Recorded when clicked, because the page may change before loading finishes.
            // SetWallpaperTask copies it to setPosition.
            activity.savedPosition = activity.position;
        }
    }
}
