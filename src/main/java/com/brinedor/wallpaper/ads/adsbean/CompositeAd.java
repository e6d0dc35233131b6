/*
 * Loads a batch of native ads through one manager and exposes each ad as its own NativeAdBase,
 * keyed by zero-based position in mAllNativeAds. The constructor picks the manager from mAdType
 * and wires its callback: NativeAdsManager for AD_ONLY_FACEBOOK, the com.duapps.ad b_2 manager for
 * AD_ONLY_BAIDU. loadAds then makes the request. When the batch arrives, each entry is wrapped in
 * an FbNativeAd or BdNativeAd holder and stored, and mCurrentListener is told with this composite
 * as the source; callers then fetch items with getNativeAdByIndex. updateAdsListener, updateAdsUI,
 * setIntervalTime and destoryAdView spread their work over the stored items.
 */
package com.brinedor.wallpaper.ads.adsbean;

import android.content.Context;
import android.util.Log;

import com.duapps.ad.e.a_2;
import com.duapps.ad.e.b_2;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.NativeAdViewManager;
import com.brinedor.wallpaper.util.NetworkUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompositeAd extends NativeAdBase {

    static final String TAG = CompositeAd.class.getSimpleName();
    /**
     * Items from the latest batch. Each item keeps its own listener, separate from the composite's
     * mCurrentListener.
     */
    HashMap<Integer,NativeAdBase>   mAllNativeAds = new HashMap<>();
    NativeAdsManager mFBNativeManager = null;
    private b_2 mDuNativeManager = null;

    /**
     * listcount is stored before initAllNativeAds runs, because it sizes the batch request.
     */
    public CompositeAd(Context ctx,int type,IAdViewCallBackListener l ,String viewId,long intervalTime,int listcount) {
        super(ctx,type,l,viewId,intervalTime);
        this.mListCount=listcount;
        initAllNativeAds(mListCount);
    }


    /**
     * Any type other than the two constants creates no manager, so loadAds makes no request and
     * the map stays empty.
     */
    public void initAllNativeAds(final int  Count){
        //包含有那些广告

        switch (mAdType) {
            case NativeAdViewManager.AD_ONLY_FACEBOOK:
                mFBNativeManager= new NativeAdsManager(mCtx, mAdViewId, Count);
                mFBNativeManager.setListener(new NativeAdsManager.Listener() {
                    @Override
                    public void onAdsLoaded() {

                        // Takes exactly Count ads from the manager, for example keys 0, 1 and 2
                        // for Count 3. These keys are overwritten on each load without clearing
                        // the map first.
                        for (int i = 0; i < Count; i++) {

                            NativeAd mFBNativeAd = mFBNativeManager.nextNativeAd();
                            // Uses the holder constructor, so the item makes no request of its own
                            // and has no listener yet. setmCurrentNativeAd hands it the loaded ad
                            // and marks it successful.
                            FbNativeAd mCurrentNativeAd = new FbNativeAd( mCtx, mAdType, mAdViewId, mIntervalTime);
                            mCurrentNativeAd.setmCurrentNativeAd(mFBNativeAd);
                            mAllNativeAds.put(i,mCurrentNativeAd);
                        }

                        // The listener is told once per batch, with the composite as the source
                        // rather than any single item.
                        mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                        if (mCurrentListener != null) {
                            mCurrentListener.adviewLoad(CompositeAd.this);
                        }

                    }

                    @Override
                    public void onAdError(AdError adError) {
                        // A failed batch leaves the map untouched, so items from an earlier load
                        // can still be reached.
                        if (mCurrentListener != null) {
                            mCurrentListener.adviewLoadError(CompositeAd.this);
                        }

                    }
                });

                break;
            case NativeAdViewManager.AD_ONLY_BAIDU:
                Log.d(TAG, "initAllNativeAds: LOADBAIDU");
                // mAdViewId must parse as an integer here, or Integer.valueOf throws.
                mDuNativeManager=new b_2(mCtx,Integer.valueOf(mAdViewId),Count);
                a_2 listener=new a_2() {
                    @Override
                    public void onAdLoaded(List list) {
                        Log.d(TAG, "initAllNativeAds: onAdLoaded");

                        // Here the batch size comes from the returned list. The map is cleared
                        // first, so a shorter list leaves no keys from an earlier load.
                        mAllNativeAds.clear();
                        for(int i = 0; i < list.size(); i++) {
                            com.duapps.ad.b.a.a_2 nativeAdData = (com.duapps.ad.b.a.a_2) list.get(i);
                            BdNativeAd mCurrentNativeAd = new BdNativeAd( mCtx, mAdType, mAdViewId, mIntervalTime);
                            mCurrentNativeAd.setNativeAd(nativeAdData);

                            mAllNativeAds.put(i,mCurrentNativeAd);
                        }

                        mLastLoadTime = Calendar.getInstance().getTimeInMillis();
                        if (mCurrentListener != null) {
                            mCurrentListener.adviewLoad(CompositeAd.this);
                        }
                    }

                    @Override
                    public void onAdError(com.duapps.ad.a_2 duAdError) {
                        if (mCurrentListener != null) {
                            mCurrentListener.adviewLoadError(CompositeAd.this);
                        }
                    }
                };
                // The listener is handed to the manager here; loadAds later calls a() on the
                // manager.
                mDuNativeManager.a(listener);
                break;
            default:
                break;
        }

    }

    /**
     * At most one manager is non-null, because the switch builds only one. mLastLoadTime is
     * stamped when the request is made and again when results arrive.
     */
    public void loadAds() {
        if(NetworkUtils.isNetworkAvailable(mCtx)) {
            if(mFBNativeManager != null) {
                this.mFBNativeManager.loadAds();
            }
            //百度使用
            if (mDuNativeManager != null){
                this.mDuNativeManager.a();
            }
            mLastLoadTime = Calendar.getInstance().getTimeInMillis();
        }
    }


    public NativeAdBase getNativeAdByIndex(int index){
        // An index with no key, negative, past the last load or removed, yields null.
        if (!mAllNativeAds.containsKey(index)) return null;
        return mAllNativeAds.get(index);
    }


    /**
     * Keys are not shifted after a removal. The removed position then returns null from
     * getNativeAdByIndex, while later positions still resolve.
     */
    public void removeNativeAdBaseByIndex(int index){
        if (mAllNativeAds == null) return;
        mAllNativeAds.remove(index);
    }


    /**
     * 更新列表中的界面
     */
    public void updateAdsUI() {
        // Sends adviewLoad again to each item's own listener, so every bound view redraws from its
        // item; items without a listener are skipped.
        Iterator iter = mAllNativeAds.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            NativeAdBase val = (NativeAdBase) entry.getValue();
            IAdViewCallBackListener listener = val.getCurrentListener();
            if (listener != null) {
                listener.adviewLoad(val);
            }
        }
    }


    /**
     * 更新listener 广告监听回调（广告状态及回调）
     * @param base
     */
    public void updateAdsListener(NativeAdBase base) {
        // The argument must be a CompositeAd, or the cast throws ClassCastException. Listeners are
        // copied from this composite's items onto the same positions in base; for example, with
        // getListCount() 3 and only position 1 filled on both sides, only base's item 1 receives a
        // listener.
        CompositeAd compositeAd = (CompositeAd) base;

        for (int i = 0 ; i < getListCount() ; i ++){
            NativeAdBase src = getNativeAdByIndex(i);
            NativeAdBase dest = compositeAd.getNativeAdByIndex(i);
            if (src != null && dest != null)
                dest.setCurrentListener(src.getCurrentListener());
        }
    }



    /**
     * Items are destroyed before the map is emptied and the managers' callbacks are detached.
     * mDuNativeManager is then null, so a later loadAds does not call it.
     */
    public void destoryAdView(){
        Iterator iter = mAllNativeAds.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            NativeAdBase val = (NativeAdBase)entry.getValue();
            val.destoryAdView();
        }
        mAllNativeAds.clear();

        if (mFBNativeManager != null){
            mFBNativeManager.setListener(null);
        }

        //百度使用
        if (mDuNativeManager != null)  {
            mDuNativeManager.a(null);
            mDuNativeManager.b();
            mDuNativeManager=null;
        }
    }


    /**
     * Pushes the new interval to every current item as well as to the composite, so each item's
     * isExpire uses it. Items from a later load take mIntervalTime when they are created.
     */
    @Override
    public void setIntervalTime(long intervalTime) {

        Iterator iter = mAllNativeAds.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            NativeAdBase nativeAdBase = (NativeAdBase)entry.getValue();
            nativeAdBase.setIntervalTime(intervalTime);
        }
        this.mIntervalTime = intervalTime;

    }
}
