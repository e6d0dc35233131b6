/*
 * Defines the common shape of a native ad used by the view layer, plus the timing state that
 * decides when an ad should be reloaded. createAds builds one self-loading BdNativeAd or
 * FbNativeAd from the type constant, and createCompositeAds builds a CompositeAd that loads a
 * batch. Subclasses write mLastLoadTime and mIsLoadSuccess on load, and callers read them through
 * isExpire and isLoadSuccess. Every display and loading method here does nothing or returns an
 * empty string or null, so subclasses override only what their source supports.
 */
package com.brinedor.wallpaper.ads.adsbean;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinedor.wallpaper.ads.IAdViewCallBackListener;
import com.brinedor.wallpaper.ads.NativeAdViewManager;

import java.util.Calendar;

public class NativeAdBase {

    private final static String TAG = "NativeAdBase";

    /**
     * Epoch milliseconds of the last load or load request. It stays 0 until a load, which makes
     * the first isExpire true for any interval shorter than the current epoch time.
     */
    protected long mLastLoadTime = 0;
    /**
     * How long, in milliseconds, an ad counts as fresh; isExpire compares it with now minus
     * mLastLoadTime.
     */
    protected long mIntervalTime = 0;
    protected boolean mIsLoadSuccess = false;
    protected String mAdViewId;
    protected int mAdType = 0; //1是facebook2是baidu
    protected int  mListCount=0; //广告条数




    /**
     * May be null; subclasses check it before each call.
     */
    protected IAdViewCallBackListener mCurrentListener = null;//广告监听回调
    protected Context mCtx;



    //初始化广告类型（Facebook或者百度广告）
    public static NativeAdBase createAds(Context ctx,int type,IAdViewCallBackListener l,String viewId,long intervalTime){

        // Returns null for any type other than AD_ONLY_BAIDU or AD_ONLY_FACEBOOK, so callers must
        // check. Otherwise the result loads by itself and has the listener attached.
        NativeAdBase nativeAd=null;
        switch (type) {
            case NativeAdViewManager.AD_ONLY_BAIDU:
                Log.i(TAG, "createAds: AD_ONLY_BAIDU");
                //百度
                nativeAd = new BdNativeAd(ctx,type,l, viewId, intervalTime);
                break;
            case NativeAdViewManager.AD_ONLY_FACEBOOK:
                Log.i(TAG, "createAds: AD_ONLY_FACEBOOK");
                //facebook
                nativeAd = new FbNativeAd(ctx, type, l, viewId, intervalTime);
                break;
            default:
                break;
        }

        return nativeAd;
    }



    //批量加载（FB和BAIDU）
    public static NativeAdBase createCompositeAds(Context ctx,int type, int count, IAdViewCallBackListener l, String viewId, long intervalTime){
        // Accepts any type, unlike createAds; a type other than the two constants gives a
        // CompositeAd with no manager.
        return  new CompositeAd(ctx,type,l, viewId, intervalTime,count);

    };


    /**
     * Subclass constructors rely on mCtx and mAdViewId being set here before their own setup runs.
     */
    public NativeAdBase(Context ctx,int type,IAdViewCallBackListener l,String viewId,long intervalTime){

        this.mIntervalTime = intervalTime;
        this.mCtx = ctx;
        this.mAdViewId = viewId;
        this.mLastLoadTime = 0;
        this.mIsLoadSuccess = false;
        this.mCurrentListener = l;
        this.mAdType = type;

    }

    public IAdViewCallBackListener getCurrentListener() {
        return mCurrentListener;
    }

    public void setCurrentListener(IAdViewCallBackListener mCurrentListener) {
        this.mCurrentListener = mCurrentListener;
    }


    public void setIntervalTime(long intervalTime){
        this.mIntervalTime=intervalTime;
    }

    public long getIntervalTime(){
        return mIntervalTime;
    }

    //预留15秒广告加载的时间
    public void resetLastTime(){
        final  int headTime =15*1000;
        Calendar calendar = Calendar.getInstance();
        // With mIntervalTime 60000, the stamp becomes now minus 45000, so isExpire turns true once
        // more than 15000 ms have passed. For any interval, including one under 15000 where the
        // stamp lands in the future, the next expiry falls 15 seconds later.
        mLastLoadTime = calendar.getTimeInMillis() - (mIntervalTime - headTime);
    }


    /**
     * 从当前时间点算起来，判断广告是否已经过期
     * @return
     */
    public boolean isExpire(){

        boolean ret = false;
        Calendar calendar = Calendar.getInstance();
        long nowTime = calendar.getTimeInMillis();
        long timeGap = nowTime - mLastLoadTime;
        // A true result also stamps mLastLoadTime with now, so later calls return false until
        // another interval passes, whether or not a reload happens. For example, with interval
        // 30000 and a last load at 0, a check at 31000 returns true and a check at 40000 returns
        // false.
        if(timeGap > mIntervalTime) {
            ret = true;
            mLastLoadTime = nowTime;
        }
        return ret;

    }

    public int getListCount(){
        return mListCount;
    }


    public void destoryAdView() {

    }

    public void loadAds() {
    }

    public String getTitle() {
        return "";
    }

    public String getButton() {
        return "";
    }

    public String getTextBody() {
        return "";
    }

    public void displayImageIcon(ImageView view) {

    }

    public void displayBigImage(ImageView view) {

    }

    public boolean isLoadSuccess() {
        return mIsLoadSuccess;
    }

    public void setMediaView(LinearLayout layout) {

    }

    public void updateAdsUI(){

    }

    public void registerViewGroup(View nativeContainner) {

    }

    public void updateAdsListener(NativeAdBase src) {

    }

    /**
     * Single ads return null; only CompositeAd holds indexed items.
     */
    public NativeAdBase getNativeAdByIndex(int index){
        return null;
    }

    public void displayAdChoicesIcon(ImageView view) {
    }

    public void unRegisterView() {
    }
}
