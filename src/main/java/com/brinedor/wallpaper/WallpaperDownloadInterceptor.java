package com.brinedor.wallpaper;

import java.io.IOException;

/**
 * Interceptor that sends progress for every response, whatever the URL, through listener.
 */
class WallpaperDownloadInterceptor implements c.ap {

    final WallpaperActivity activity;
    final DownloadProgressCallback listener;

    WallpaperDownloadInterceptor(WallpaperActivity activity, DownloadProgressCallback callback) {
        this.activity = activity;
        this.listener = callback;
    }


    @Override
    public c.be a(c.aq chain) throws IOException {
        c.be originalResponse = chain.a(chain.a());
        // Wrap the body so that reading it reports download progress
        return originalResponse.i().a(new ProgressResponseBody(originalResponse.h(), listener)).a();
    }
}
