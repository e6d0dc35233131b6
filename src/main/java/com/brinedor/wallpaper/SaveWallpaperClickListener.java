/*
 * On click, shows a network error toast when no wallpapers are loaded; otherwise it ensures the
 * lock screen has an ImageModel for the current wallpaper.
 */
package com.brinedor.wallpaper;

import android.view.View;

import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.ToastHelper;

import zedge.pinterest.images.background.hd.pictures.R;

class SaveWallpaperClickListener implements View.OnClickListener {

    final LockScreenActivity activity;

    SaveWallpaperClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.wallpapers.size() == 0) {
            ToastHelper.show(activity, R.string.unable_to_connect_to_the_network);
        } else {
            // An existing currentModel is kept. The modulo keeps the index in range, so position 7
            // with 5 wallpapers picks index 2.
            if (activity.currentModel == null) {
                Wallpaper wallpaper = activity.wallpapers.get(activity.position % activity.wallpapers.size());
                activity.currentModel = ImageModel.fromWallpaper(wallpaper);
            }
        }
    }
}
