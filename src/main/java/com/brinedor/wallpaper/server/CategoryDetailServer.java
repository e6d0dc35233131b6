/*
 * Fetches one category's detail JSON over OkHttp and hands the parsed CategoryDetailResponse to
 * NetCallback on the thread that built the server. request() enqueues the call. On OkHttp's thread
 * the status is checked, the body is parsed with Gson and then closed, and each outcome is posted
 * through mHandler so the listener never runs on the network thread.
 */
package com.brinedor.wallpaper.server;

import android.os.Handler;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;

import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.model.CategoryDetailResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CategoryDetailServer {

    String mUrl;

    NetCallback mNetCallback;
    /**
     * Bound to the Looper of the thread running the constructor, so the server must be built on a
     * thread that has one.
     */
    Handler mHandler;
    /**
     * Holds only the latest call, so after a second request() cancel() reaches just that one.
     */
    private Call mCall;
    private static final String TAG = "CategoryDetailServer";

    public interface NetCallback {
        public void onFailure(Call call, IOException e);
        public void onResponse(Call call, CategoryDetailResponse response);
    }

    public CategoryDetailServer(String url,NetCallback callback) {
        mUrl = url;
        mNetCallback = callback;
        mHandler = new Handler();
    }

    public void request() {
        // Request carrying a cache-control directive of 30 minutes
        Request request = new Request.Builder().url(mUrl).cacheControl(new CacheControl.Builder().maxAge(30, TimeUnit.MINUTES).build()).build();

        // A request max-age of 30 minutes lets a cached response up to that age answer the call
        // instead of the network.
        mCall = WallpaperApplication.getHttpClient().newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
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
            public void onResponse(final Call call, final Response response) {
                try {
                    // isSuccessful covers codes 200 to 299; a 404, for example, throws here with
                    // the response text in the message.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }


                    final CategoryDetailResponse result = new Gson().fromJson(response.body().charStream(), CategoryDetailResponse.class);

                    if (mNetCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mNetCallback.onResponse(call, result);
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception above, including a non-success code or a Gson error, is
                    // printed and reaches the caller through onFailure.
                    e.printStackTrace();
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Releases the body on both paths; the result was already parsed, so the
                    // posted runnable does not read it.
                    if ( response.body() != null )
                        response.body().close();
                }
            }


        });
    }

    /**
     * Does nothing before request() has run or once the call is already canceled.
     */
    public void cancel() {
        if ( mCall != null && !mCall.isCanceled() )
            mCall.cancel();
    }
}
