/*
 * Click handler that passes a tap to the footer's retry listener through onLoadMore, handing over
 * the footer itself; with no listener set, a tap does nothing.
 */
package com.brinedor.wallpaper.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final LoadMoreFooterView footer;

    LoadMoreClickListener(LoadMoreFooterView footer){
        this.footer = footer;
    }

    @Override
    public void onClick(View view) {
        if (footer.retryListener != null) {
            footer.retryListener.onLoadMore(footer);
        }
    }
}
