/*
 * Starts setting the shown wallpaper as the device wallpaper: it locks the button, shows the
 * loader and has Glide fetch a sized bitmap into the activity's imageTarget.
 */
package com.brinedor.wallpaper;

import android.view.View;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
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
            FlurryAgent.logEvent("Lockscreen_Set_Wallpaper");
            // The button stays disabled until SetWallpaperTask succeeds or
            // WallpaperBitmapTarget.onLoadFailed re-enables it, which blocks repeat taps during
            // the download.
            activity.setWallpaperButton.setEnabled(false);
            activity.loadingView.setVisibility(View.VISIBLE);

            Wallpaper wallpaper = activity.wallpapers.get(activity.position % activity.wallpapers.size());
            // Asks for twice the screen width at full height; for example, a 1080x1920 screen
            // requests 2160x1920.
            String downloadUrl = NetworkUtils.buildDownloadUrl(wallpaper.getUrl(),
                    ScreenUtils.getScreenWidth(activity) * 2, ScreenUtils.getScreenHeight(activity));
            Glide.with(activity)
                    .load(downloadUrl)
                    .asBitmap()
                    .centerCrop()
                    .skipMemoryCache(true).dontAnimate()
                    .into(activity.imageTarget);
            // SetWallpaperTask copies savedPosition to setPosition only when setting the wallpaper
            // succeeds.
            activity.savedPosition = activity.position;
        }
    }
}
