/*
 * Fetches an UpdateModel as JSON and delivers it, or the failure, to NetCallback on the thread
 * that built the server. request() enqueues an OkHttp call. On OkHttp's thread the status is
 * checked, a few diagnostic log lines are written, and the body is parsed with Gson and closed.
 * Each outcome is posted through mHandler, and cancle() cancels the most recent call.
 */
package com.brinedor.wallpaper.server;

import android.os.Handler;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.model.UpdateModel;
import com.google.gson.Gson;

import java.io.IOException;

public class UpdateServer {

    private Call mCall;


    private String mUrl;

    NetCallback mNetCallback;
    /**
     * Created against the constructing thread's Looper, so listener methods run there rather than
     * on the network thread.
     */
    Handler mHandler;

    public interface NetCallback {
        public void onFailure(Call call, IOException e);
        public void onResponse(Call call, UpdateModel response);
    }

    public UpdateServer(String url, NetCallback callback) {
        mUrl = url;
        mNetCallback = callback;
        mHandler = new Handler();
    }

    public void request() {
        Request request = new Request.Builder().url(mUrl).build();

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
                    // A status outside 200 to 299, for example 403, throws and is routed to
                    // onFailure.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }

                    // These checks only log under the okHttp tag; none of them returns, so control
                    // falls through to the Gson parse.
                    if ( response == null ) {
                        Log.i("okHttp", "response is null");
                    }

                    if ( response.body() == null ) {
                        Log.i("okHttp", "response.body() is null");
                    }

                    if ( response.body().charStream() == null ) {
                        Log.i("okHttp", "response.body().charStream() is null");
                    }
                    final UpdateModel result = new Gson().fromJson(response.body().charStream(), UpdateModel.class);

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
                    // IOExceptions pass through as they are; anything else is wrapped and kept as
                    // the cause.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Closes the body on both the success and the failure path once parsing is
                    // done.
                    if ( response.body() != null )
                        response.body().close();
                }
            }
        });
    }

    /**
     * Cancelling an enqueued call that has not finished makes OkHttp report it through onFailure,
     * which still reaches the listener.
     */
    public void cancle() {
        if (!mCall.isCanceled()) mCall.cancel();
    }

}
