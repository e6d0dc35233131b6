/*
 * Handles the delayed message from onRefresh by stopping the spinner if it is still running. It
 * ignores the message's what value and reloads nothing.
 */
package com.brinedor.wallpaper.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final CategoryDetailFragment fragment;

    RefreshHandler(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.refreshLayout == null || !fragment.refreshLayout.isRefreshing()) {
            return;
        }
        fragment.refreshLayout.setRefreshing(false);
    }
}
