/*
 * Downloads an AdCacheInterval as JSON and delivers it, or a failure, to NetCallback on the thread
 * that created the server. request() enqueues an OkHttp call with no cache directives, checks and
 * parses the response with Gson on OkHttp's thread, and posts the result through mHandler.
 */
package com.brinedor.wallpaper.server;

import android.os.Handler;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.model.AdCacheInterval;
import com.google.gson.Gson;

import java.io.IOException;

public class SyncIntervalServer {

    private Call mCall;


    private String mUrl;

    NetCallback mNetCallback;
    /**
     * Tied to the constructing thread's Looper; every listener callback is posted here.
     */
    Handler mHandler;

    public interface NetCallback {
        public void onFailure(Call call, IOException e);

        public void onResponse(Call call, AdCacheInterval response);
    }

    public SyncIntervalServer(String url, NetCallback callback) {
        mUrl = url;
        mNetCallback = callback;
        mHandler = new Handler();
    }

    public void request() {
        Request request = new Request.Builder().url(mUrl).build();

        // Stored so cancle() can reach it; each request() overwrites the previous call.
        mCall = WallpaperApplication.getHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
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
            public void onResponse(final Call call, final Response response) {
                try {
                    // Codes outside 200 to 299, such as 500, become an IOException and take the
                    // failure path.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }

                    final AdCacheInterval result = new Gson().fromJson(response.body().charStream(), AdCacheInterval.class);

                    if (mNetCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mNetCallback.onResponse(call, result);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A non-success code or a Gson error is printed here and reaches the caller
                    // through onFailure.
                    e.printStackTrace();
                    // IOExceptions pass through unchanged; a Gson exception is wrapped, so the
                    // original stays reachable as the cause.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Runs after success and failure alike, releasing the body stream the Gson
                    // reader consumed.
                    if ( response.body() != null )
                        response.body().close();
                }
            }
        });
    }

    /**
     * OkHttp reports a call canceled before it finishes through onFailure, so the listener can
     * still receive a failure after this.
     */
    public void cancle() {
        if (!mCall.isCanceled()) mCall.cancel();
    }

}
