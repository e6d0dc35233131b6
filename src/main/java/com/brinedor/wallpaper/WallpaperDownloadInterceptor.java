/*
 * Lets the request proceed unchanged, then returns a copy of the response whose body is wrapped in
 * ProgressResponseBody.
 */
package com.brinedor.wallpaper;

import java.io.IOException;

class WallpaperDownloadInterceptor implements okhttp3.Interceptor {

    final WallpaperActivity activity;
    final DownloadProgressCallback listener;

    WallpaperDownloadInterceptor(WallpaperActivity activity, DownloadProgressCallback callback) {
        this.activity = activity;
        this.listener = callback;
    }


    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        // Progress is reported only as the caller reads the wrapped body, not while proceed runs,
        // because the wrapper counts bytes as they are consumed.
        okhttp3.Response originalResponse = chain.proceed(chain.request());
        // Wrap the body so that reading it reports download progress
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
    }
}
