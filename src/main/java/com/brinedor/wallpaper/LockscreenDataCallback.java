/*
 * Handles the network result for category details. A response replaces the service's wallpaper
 * list, then the list is rotated and the next wallpaper preloaded. A failure leaves the list
 * untouched.
 */
package com.brinedor.wallpaper;

import com.brinedor.wallpaper.model.CategoryDetailResponse;
import com.brinedor.wallpaper.server.CategoryDetailServer;

import java.io.IOException;

class LockscreenDataCallback implements CategoryDetailServer.NetCallback {

    final WallpaperLockscreenService service;

    LockscreenDataCallback(WallpaperLockscreenService service) {
        this.service = service;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {

    }

    @Override
    public void onResponse(okhttp3.Call call, CategoryDetailResponse response) {
        // The list is cleared before the null checks. A null response, or one with null data,
        // therefore leaves the service with an empty list, and nothing is rotated or preloaded.
        service.wallpapers.clear();
        if (response != null && response.getData() != null) {
            service.wallpapers.addAll(response.getData());
            service.rotateWallpapers();
            service.preloadNextWallpaper();
        }
    }
}
