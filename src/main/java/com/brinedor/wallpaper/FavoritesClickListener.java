package com.brinedor.wallpaper;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setSelectMode runs while selectMode is still true; the flag is cleared afterwards.
        activity.setSelectMode(false);
        activity.selectMode = false;
    }
}
