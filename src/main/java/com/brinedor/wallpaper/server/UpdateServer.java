package com.brinedor.wallpaper.server;

import android.os.Handler;
import android.util.Log;

import c.ba;
import c.bc;
import c.be;
import c.n;
import c.p;

import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.model.UpdateModel;
import com.google.gson.Gson;

import java.io.IOException;

public class UpdateServer {

    private n mCall;


    private String mUrl;

    NetCallback mNetCallback;
    Handler mHandler;

    public interface NetCallback {
        public void onFailure(n call, IOException e);
        public void onResponse(n call, UpdateModel response);
    }

    /**
     * The Handler binds to the constructing thread's Looper, so both callbacks run on that thread.
     */
    public UpdateServer(String url, NetCallback callback) {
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

                    if ( response == null ) {
                        Log.i("okHttp", "response is null");
                    }

                    if ( response.h() == null ) {
                        Log.i("okHttp", "response.body() is null");
                    }

                    if ( response.h().f() == null ) {
                        Log.i("okHttp", "response.body().charStream() is null");
                    }
                    // Parsing runs on the thread that invoked onResponse. Only the finished model
                    // crosses to the Handler's thread.
                    final UpdateModel result = new Gson().fromJson(response.h().f(), UpdateModel.class);

                    // A null callback is allowed; the response is then parsed and discarded.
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
                    // runs.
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
