/*
 * Adapts one Facebook NativeAd to the NativeAdBase interface for the AD_ONLY_FACEBOOK type. Built
 * with a listener, it creates its own NativeAd in initData and loads it in loadAds. Built without
 * one, it waits for CompositeAd to pass an already loaded ad into setmCurrentNativeAd. Either way,
 * an AdListener on mCurrentNative updates mLastLoadTime and mIsLoadSuccess and passes load, error
 * and click events to mCurrentListener with this wrapper as the source. The getters and view
 * methods read directly from mCurrentNative and use the SDK's own image download, MediaView and
 * view registration.
 */
package com.brinedor.wallpaper.ads.adsbean;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.util.NetworkUtils;

import java.util.Calendar;

public class FbNativeAd extends NativeAdBase {

    private static final String TAG = "FbNativeAd";

    NativeAd mCurrentNative;

    /**
     * The argument must not be null, because setAdListener is called on it. A listener bound to
     * this wrapper is installed so that events from a batch ad are reported per item, and the ad
     * counts as loaded at once.
     */
    public void setmCurrentNativeAd(NativeAd mCurrentNativeAd) {
        this.mCurrentNative = mCurrentNativeAd;

        mLastLoadTime = Calendar.getInstance().getTimeInMillis();
        mIsLoadSuccess = true;

        mCurrentNative.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(TAG, "onError: "+ adError.getErrorMessage());
                // Only the flag is cleared; mLastLoadTime keeps its earlier value.
                mIsLoadSuccess = false;

                if (mCurrentListener != null) {
                    mCurrentListener.adviewLoadError(FbNativeAd.this);
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                mIsLoadSuccess = true;
                if (mCurrentListener != null) {
                    mCurrentListener.adviewLoad(FbNativeAd.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

                if (mCurrentListener != null) {
                    mCurrentListener.adviewClick(FbNativeAd.this);
                }
            }
        });

    }

    /**
     * The super call sets mAdViewId before initData uses it as the placement id for the new
     * NativeAd.
     */
    public FbNativeAd(Context ctx, int type, IAdViewCallBackListener l, String viewId, long intervalTime) {
        super(ctx, type, l, viewId, intervalTime);
        initData();
    }

    /**
     * No NativeAd is created here. mCurrentNative stays null until setmCurrentNativeAd is called,
     * and loadAds does nothing until then.
     */
    public FbNativeAd(Context ctx, int type, String viewId, long intervalTime) {
        super(ctx, type, null, viewId, intervalTime);
    }

    private void initData(){
        mCurrentNative = new NativeAd(mCtx, mAdViewId);

        mCurrentNative.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(TAG, "onError: "+ adError.getErrorMessage());

                mIsLoadSuccess = false;

                if (mCurrentListener != null) {
                    mCurrentListener.adviewLoadError(FbNativeAd.this);
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i(TAG, "onAdLoaded：" + mCurrentNative.getAdTitle());
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                mIsLoadSuccess = true;
                if (mCurrentListener != null) {
                    mCurrentListener.adviewLoad(FbNativeAd.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.i(TAG, "onAdClicked--mCurrentListener is null:"+(mCurrentListener == null) );
                if (mCurrentListener != null) {
                    mCurrentListener.adviewClick(FbNativeAd.this);
                }
            }
        });
    }


    @Override
    public void loadAds() {



        // Does nothing when offline or once destoryAdView has cleared mCurrentNative. Results
        // arrive through the AdListener set in initData or setmCurrentNativeAd.
        if(NetworkUtils.isNetworkAvailable(mCtx) && mCurrentNative != null) {
            Log.i(TAG, "loadAds" );
            mCurrentNative.loadAd();
        }
    }



    /**
     * Clearing mCurrentListener together with the ad means no further events reach the view layer.
     */
    public void destoryAdView(){

        if(mCurrentNative != null) {
            mCurrentNative.destroy();
            mCurrentNative = null;
            mCurrentListener = null;
        }

    }


    /**
     * This and the other getters and display methods dereference mCurrentNative directly, so it
     * must be non-null when they are called.
     */
    public String getTitle(){
        return mCurrentNative.getAdTitle();
    }


    @Override
    public String getButton() {
        return mCurrentNative.getAdCallToAction();
    }


    public String getTextBody(){
        return mCurrentNative.getAdBody();
    }

    public void displayImageIcon(ImageView view){
        NativeAd.downloadAndDisplayImage(mCurrentNative.getAdIcon(), view);
    }


    /**
     * Unlike BdNativeAd, the SDK's MediaView is bound to the ad; it spans the layout's width and
     * wraps its height.
     */
    @Override
    public void setMediaView(LinearLayout layout) {
        layout.removeAllViews();
        MediaView mNativeAdMedia = new MediaView(mCtx);
        mNativeAdMedia.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mNativeAdMedia.setNativeAd(mCurrentNative);
        layout.addView(mNativeAdMedia);
    }

    /**
     * The base call does nothing; the cover image is then downloaded into the view by the SDK
     * helper.
     */
    public void displayBigImage(ImageView view){
        super.displayBigImage(view);
        NativeAd.downloadAndDisplayImage(mCurrentNative.getAdCoverImage(), view);
    }

    /**
     * Unlike BdNativeAd, exceptions from registration are not caught here.
     */
    public void registerViewGroup(View nativeContainner){
        mCurrentNative.registerViewForInteraction(nativeContainner);
    }


    @Override
    public void displayAdChoicesIcon(ImageView view) {

        NativeAd.downloadAndDisplayImage(mCurrentNative.getAdChoicesIcon(), view);
    }

    /**
     * The null check lets this run after destoryAdView has cleared mCurrentNative.
     */
    public void unRegisterView(){
        super.unRegisterView();
        if(mCurrentNative != null) mCurrentNative.unregisterView();;

    }
}
