/*
 * Starts the refresh spinner. onCreateView posts it after refreshLayout has already been assigned.
 */
package com.brinedor.wallpaper.fragment;

class ShowRefreshRunnable implements Runnable {

    final CategoryDetailFragment fragment;

    ShowRefreshRunnable(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}
