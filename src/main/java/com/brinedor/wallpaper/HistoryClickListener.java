package com.brinedor.wallpaper;

import android.view.View;

class HistoryClickListener implements View.OnClickListener {

    final HistoryActivity activity;

    HistoryClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setSelectMode runs while selectMode is still true; the flag is cleared afterwards.
        activity.setSelectMode(false);
        activity.selectMode = false;
    }
}
