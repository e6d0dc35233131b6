package com.brinedor.wallpaper.server;

import android.os.Handler;
import android.util.Log;

import c.ba;
import c.bc;
import c.be;
import c.m;
import c.n;
import c.p;

import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.model.CategoryDetailResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CategoryDetailServer {

    String mUrl;

    NetCallback mNetCallback;
    Handler mHandler;
    private n mCall;
    private static final String TAG = "CategoryDetailServer";

    public interface NetCallback {
        public void onFailure(n call, IOException e);
        public void onResponse(n call, CategoryDetailResponse response);
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so construct this on a thread that
     * has one. Both callbacks are posted back to that thread.
     */
    public CategoryDetailServer(String url,NetCallback callback) {
        mUrl = url;
        mNetCallback = callback;
        mHandler = new Handler();
    }

    /**
     * Each call overwrites mCall, so cancel() reaches only the most recent request.
     */
    public void request() {
        // Request carrying a cache-control directive of 30 minutes
        ba request = new bc().a(mUrl).a(new m().a(30, TimeUnit.MINUTES).c()).a();

        mCall = WallpaperApplication.getHttpCache().a(request);
        mCall.a(new p() {
            @Override
            public void onFailure(final n call, final IOException e) {
                Log.i(TAG, "onFailure: " + mUrl);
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


                    // The body is read fully here, before close() below; the posted Runnable holds
                    // only the parsed result.
                    final CategoryDetailResponse result = new Gson().fromJson(response.h().f(), CategoryDetailResponse.class);

                    if (mNetCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mNetCallback.onResponse(call, result);
                            }
                        });
                    }

                    if ( response.h() != null )
                        response.h().close();

                } catch (Exception e) {
                    // Any exception above, including a non-success code or a Gson error, is only
                    // printed, and neither callback fires.
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Does nothing if request() has not run yet.
     */
    public void cancel() {
        if ( mCall != null && !mCall.c() )
            mCall.b();
    }
}
