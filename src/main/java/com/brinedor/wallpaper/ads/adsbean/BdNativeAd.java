/*
 * Wraps one native ad from the com.duapps.ad package behind the NativeAdBase interface for the
 * AD_ONLY_BAIDU type. It works in one of two modes. Built with a listener, it creates its own e_2
 * request object, starts it from loadAds and passes the c_2 callbacks onAdLoaded, onError and
 * onClick on to mCurrentListener. Built without one, it is a holder that CompositeAd fills through
 * setNativeAd with an item that is already loaded. The text getters, the image methods and
 * registerViewGroup read from mNativeAd when it is set and fall back to mCurrentNativeAd
 * otherwise, and images are fetched with Glide.
 */
package com.brinedor.wallpaper.ads.adsbean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.duapps.ad.b.a.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e_2;
import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.util.NetworkUtils;

import java.util.Calendar;

import zedge.pinterest.images.background.hd.pictures.R;

public class BdNativeAd extends NativeAdBase {
    private e_2 mCurrentNativeAd = null;
    private a_2 mNativeAd = null;


    private Context mContext;

    /**
     * Used for items delivered in a batch. The item counts as loaded at once, so the load time is
     * stamped now and mIsLoadSuccess is set, and isExpire counts from this moment.
     */
    public void setNativeAd(a_2 nativeAd) {
        this.mNativeAd = nativeAd;
        this.mLastLoadTime = Calendar.getInstance().getTimeInMillis();
        this.mIsLoadSuccess = true;
    }


    /**
     * Self-loading form. The super call sets mAdViewId before initAds runs, and mAdViewId must
     * parse as an integer because initAds passes Integer.valueOf(mAdViewId), which throws
     * otherwise.
     */
    public BdNativeAd(Context ctx,int type,IAdViewCallBackListener l,String viewId,long intervalTime) {
        super(ctx,type,l,viewId,intervalTime);
        this.mContext=ctx;
        initAds();

    }


    /**
     * Holder form used by CompositeAd. No e_2 object or callback is created, so data must come
     * from setNativeAd before any getter or display method is called.
     */
    public BdNativeAd(Context ctx,int type,String viewId,long intervalTime) {
        super(ctx,type,null,viewId,intervalTime);

    }



    /**
     * Created once in initAds and handed to the e_2 object again on every loadAds call.
     */
    private c_2 listener = null;

    private void initAds(){

        mCurrentNativeAd = new e_2(mCtx, Integer.valueOf(mAdViewId), 2);

        listener=new c_2() {
            @Override
            public void onAdLoaded(e_2 duNativeAd) {
                // Each successful load restamps mLastLoadTime, so the expiry interval starts again
                // from now.
                mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                mIsLoadSuccess = true;
                if (mCurrentListener != null) {
                    mCurrentListener.adviewLoad(BdNativeAd.this);
                }
            }

            @Override
            public void onError(e_2 duNativeAd, com.duapps.ad.a_2 duAdError) {
                // Only the flag is cleared; mLastLoadTime keeps its earlier value.
                mIsLoadSuccess = false;
                if (mCurrentListener != null) {
                    mCurrentListener.adviewLoadError(BdNativeAd.this);
                }

            }

            @Override
            public void onClick(e_2 duNativeAd) {
                if (mCurrentListener != null) {
                    mCurrentListener.adviewClick(BdNativeAd.this);
                }
            }

        };

    }



    @Override
    public void loadAds() {
        // Does nothing when offline or after destoryAdView has nulled mCurrentNativeAd, and then
        // no callback fires. Otherwise the callback is passed in with a() before c() is called.
        if(mCurrentNativeAd != null && NetworkUtils.isNetworkAvailable(mCtx)) {
            mCurrentNativeAd.a(listener);
            mCurrentNativeAd.c();
        }
    }



    /**
     * Releases whichever sources are present. Clearing mCurrentListener means any later callback
     * from the e_2 object is not passed on to the view layer.
     */
    public void destoryAdView(){
        if (mCurrentNativeAd!=null){
            mCurrentNativeAd.d();
            mCurrentNativeAd = null;
            mCurrentListener = null;
        }

        if (mNativeAd != null){
            mNativeAd.g();
        }

    }


    /**
     * Reads from the batch item mNativeAd when one was set, otherwise from mCurrentNativeAd; the
     * methods below follow the same rule.
     */
    @Override
    public String getTitle() {
        return mNativeAd == null ?  mCurrentNativeAd.e() : mNativeAd.f();
    }

    @Override
    public String getTextBody() {
        return mNativeAd == null ? mCurrentNativeAd.f() : mNativeAd.e();
    }

    @Override
    public String getButton() {
        return mNativeAd == null ? mCurrentNativeAd.i() : mNativeAd.d();
    }

    @Override
    public void displayImageIcon(ImageView view) {
        if (mNativeAd != null){
            Glide.with(mCtx).load(mNativeAd.c()).into(view);
        }else {
            Glide.with(mCtx).load(mCurrentNativeAd.g()).into(view);
        }

    }

    @Override
    public void displayBigImage(ImageView view) {

        if (mNativeAd != null) {
            Glide.with(mCtx).load(mNativeAd.b()).into(view);
        }else{
            Glide.with(mCtx).load(mCurrentNativeAd.h()).into(view);
        }

    }


    /**
     * Replaces anything in the layout with a single center-cropped ImageView that fills it, loaded
     * from the same source as displayBigImage.
     */
    @Override
    public void setMediaView(LinearLayout layout) {

        layout.removeAllViews();
        ImageView imageView = new ImageView(mCtx);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if (mNativeAd != null) {
            Glide.with(mCtx).load(mNativeAd.b()).into(imageView);
        }else{
            Glide.with(mCtx).load(mCurrentNativeAd.h()).into(imageView);
        }

        layout.addView(imageView);
    }

    @Override
    public void registerViewGroup(View nativeContainner) {

        // Exceptions thrown while registering the container are printed and swallowed, so the
        // caller carries on.
        try {
            if (mNativeAd != null) {
                mNativeAd.a(nativeContainner);
            } else {
                mCurrentNativeAd.a(nativeContainner);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void displayAdChoicesIcon(ImageView view) {
        // Always shows the bundled ad_choice drawable, whichever source is set.
        view.setImageResource(R.drawable.ad_choice);
    }
}
