package com.brinedor.wallpaper.fragment;

class HideRefreshRunnable implements Runnable {

    final CategoryDetailFragment fragment;

    HideRefreshRunnable(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Same guard as RefreshHandler; runs 300 ms after the first page arrives or a request fails.
        if (fragment.refreshLayout == null || !fragment.refreshLayout.isRefreshing()) {
            return;
        }
        fragment.refreshLayout.setRefreshing(false);
    }
}
