package com.brinedor.wallpaper.server;

import android.os.Handler;

import c.ba;
import c.bc;
import c.be;
import c.n;
import c.p;

import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.model.AdCacheInterval;
import com.google.gson.Gson;

import java.io.IOException;

public class SyncIntervalServer {

    private n mCall;


    private String mUrl;

    NetCallback mNetCallback;
    Handler mHandler;

    public interface NetCallback {
        public void onFailure(n call, IOException e);

        public void onResponse(n call, AdCacheInterval response);
    }

    /**
     * The Handler binds to the constructing thread's Looper, and results are delivered on that
     * thread.
     */
    public SyncIntervalServer(String url, NetCallback callback) {
        mUrl = url;
        mNetCallback = callback;
        mHandler = new Handler();
    }

    public void request() {
        ba request = new bc().a(mUrl).a();

        mCall = WallpaperApplication.getHttpCache().a(request);
        mCall.a(new p() {
            @Override
            public void onFailure(final n call, final IOException e) {
                if (mNetCallback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mNetCallback.onFailure(call, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final n call, final be response) {
                try {
                    if (!response.d()) {
                        throw new IOException("Unexpected code " + response);
                    }

                    // result is final so the posted Runnable can capture it.
                    final AdCacheInterval result = new Gson().fromJson(response.h().f(), AdCacheInterval.class);

                    if (mNetCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mNetCallback.onResponse(call, result);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A non-success code or a Gson error is only printed here. Neither callback
                    // runs, so the caller hears nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Call this only after request(). mCall is assigned there and is not null-checked here.
     */
    public void cancle() {
        if (!mCall.c()) mCall.b();
    }

}
