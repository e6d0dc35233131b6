/*
 * Loads native ads through NativeAdBase, keeps loaded ads and in-flight loads in two maps keyed by
 * the caller's ad id, and gives each ad an expiry interval taken from a per-placement cache-time
 * config. That config is parsed from JSON that comes from SharedPreferences, a bundled asset or a
 * server URL, into a static map keyed by fb id, which also supplies DU placement ids and the
 * DuAdNetwork.init setup. init reads the stored config first, then picks the ad type, then
 * registers a time broadcast receiver. The receiver refetches the config from the server whenever
 * the stored interval has passed. Under AD_ONLY_BAIDU, every load path does nothing until
 * DuAdNetwork has been initialised from a non-empty config.
 */
package com.brinedor.wallpaper.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import com.duapps.ad.base.DuAdNetwork;
import com.brinedor.wallpaper.WallpaperApplication;
import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.WallpaperPrefs;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtained through getInstance. init must run before any other method, because it sets mCtx,
 * mSharePre and the ad type that every load path reads.
 */
public class NativeAdViewManager {
    static final String TAG = NativeAdViewManager.class.getSimpleName();

    /**
     * Values for the ad type passed to init. AD_AUTOTYPE is resolved in judgeLoadAdType to one of
     * the other two and is never kept as the current type.
     */
    public static final int AD_AUTOTYPE = 0x00;
    public static final int AD_ONLY_FACEBOOK = 0x01;
    public static final int AD_ONLY_BAIDU = 0x02;


    /**
     * Chosen in getOrCreateNativeAdViewByID: index -1 selects SingleNativeBase, and any other
     * index selects CompositeNativeAd.
     */
    enum CurrentLoadType {
        SingleNativeBase,
        CompositeNativeAd
    }

    private static NativeAdViewManager mNativeManagerInstance = null;
    /**
     * Static cache-time config keyed by fb id, holding the interval in milliseconds and the DU id.
     * It is filled from stored JSON at init and from the server response, and later entries for
     * the same fb id replace earlier ones.
     */
    static HashMap<String, AdCacheNode> mAllCacheTimes = new HashMap<>();

    Context mCtx;

    /**
     * One config entry, with cacheTime already converted from the config's seconds to
     * milliseconds.
     */
    public class AdCacheNode {
        public String fbId = null;
        public long cacheTime = 0;
        public String duID = null;

        public AdCacheNode(String fid, String duid, long ctime) {
            fbId = fid;
            cacheTime = ctime;
            duID = duid;
        }
    }

    /**
     * Ads that finished loading, keyed by the caller's ad id. An entry is replaced only when a
     * newer load for the same id succeeds, and the old base is destroyed at that point.
     */
    HashMap<String, NativeAdBase> mAllNativeAdBaseMaps = new HashMap<>();
    /**
     * Loads still in flight, keyed by ad id. An id present here blocks every new load for that id
     * until the load callback removes it on success or on error.
     */
    HashMap<String, NativeAdBase> mLoadingMaps = new HashMap<>();

    /**
     * Holds the resolved type that decides which network NativeAdBase creates ads for and whether
     * ids are mapped to DU ids.
     */
    int mCurrentAdType = AD_ONLY_FACEBOOK;
    private UpdateIntervalTimeReceiver mUpdateIntervalTimeReceiver;
    private String mCacheTimeUrl = null;

    private final static String CACHETIME_SHAREPRE = "sharePreferences_cachetime";
    private final static String CACHETIME_KEY = "allads_cachetime";
    private final static String CACHETIME_UPDATETIME_FROMSERVICE = "update_time_from_service";
    /**
     * Default refresh interval of 2 hours (1000 * 60 * 60 * 2 = 7,200,000 ms), used until the
     * server supplies its own value.
     */
    private final static long UPDATE_ADCACHETIME_DEFAULT = 1000 * 60 * 60 * 2;
    /**
     * Starts at 0, so the first time broadcast after registration always passes the interval check
     * and triggers a refetch.
     */
    long mLastUpdateTime = 0;
    SharedPreferences mSharePre;
    /**
     * Set only after DuAdNetwork.init has been called. Under AD_ONLY_BAIDU it gates every load
     * method.
     */
    boolean mIsInitBaDu = false;

    public static NativeAdViewManager getInstance(){
        if (mNativeManagerInstance == null){
            mNativeManagerInstance = new NativeAdViewManager();
        }
        return  mNativeManagerInstance;
    }



    /**
     * Order matters here. The stored config must be loaded before judgeLoadAdType, because that
     * method initialises DuAdNetwork only when mAllCacheTimes is already non-empty.
     * registerReceiver then fetches the config from the server if that initialisation could not
     * happen.
     */
    public void init(Context ctx,int currentAdType,String cacheTimeUrl){
        mCtx = ctx;
        mSharePre = mCtx.getSharedPreferences(CACHETIME_SHAREPRE, Context.MODE_PRIVATE);

        mUpdateIntervalTimeReceiver = new UpdateIntervalTimeReceiver();

        mCurrentAdType = currentAdType;
        mCacheTimeUrl = cacheTimeUrl;

        initAndUpdateCacheTime();
        judgeLoadAdType(currentAdType);
        registerReceiver();
    }

    /**
     * AD_AUTOTYPE resolves to AD_ONLY_FACEBOOK when the Facebook app is installed and to
     * AD_ONLY_BAIDU otherwise. For AD_ONLY_BAIDU, whether resolved or passed directly, DuAdNetwork
     * is initialised now only if a config is already loaded. Otherwise the server response
     * initialises it later.
     */
    private void judgeLoadAdType(int adtype){
        if (adtype == NativeAdViewManager.AD_AUTOTYPE) {
            if (NetworkUtils.isFacebookInstalled(mCtx)) {
                mCurrentAdType = NativeAdViewManager.AD_ONLY_FACEBOOK;
            } else {
                mCurrentAdType = NativeAdViewManager.AD_ONLY_BAIDU;
                if (mAllCacheTimes.size()>0) {
                    mIsInitBaDu = true;
                    DuAdNetwork.init(mCtx, idToDU());
                }
            }
        } else {
            mCurrentAdType = adtype;
            if (mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU) {
                if (mAllCacheTimes.size() > 0) {
                    mIsInitBaDu = true;
                    DuAdNetwork.init(mCtx, idToDU());
                }
            }
        }
    }


    /**
     * Listens for ACTION_TIME_TICK, which arrives about once a minute, and for clock and timezone
     * changes. Each broadcast triggers an interval check.
     */
    private void registerReceiver() {
        // Baidu ads need the cache-time config before the network can be initialised
        if (mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU && !mIsInitBaDu){
            updateAllAdsCacheTime();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        mCtx.registerReceiver(mUpdateIntervalTimeReceiver, filter);
    }

    /**
     * Fetches the cache-time config asynchronously with OkHttp. It updates the static map and the
     * intervals of loaded ads, stores the server's refresh interval, and persists the raw JSON for
     * the next init.
     */
    public void updateAllAdsCacheTime() {

        // Without a network or a URL the method returns and nothing is fetched. A later time
        // broadcast may retry once the refresh interval passes.
        if (!NetworkUtils.isNetworkAvailable(mCtx) || mCacheTimeUrl == null || mCacheTimeUrl.length() == 0) {
            return;
        }

        Request req = new Request.Builder()
                .url(mCacheTimeUrl)
                .get()
                .build();

        WallpaperApplication.getHttpClient()
                .newCall(req)
                .enqueue(new Callback() {
                    // A failed request changes nothing, so the current config and intervals stay
                    // in use.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }


                    @Override
                    public void onResponse(Call call, Response response) {

                        Gson gson = new Gson();

                        try {
                            // Any failure from here on, including a null body or malformed JSON,
                            // is caught below and only printed.
                            String jsonStr = response.body().string();
                            Log.i(TAG, jsonStr);
                            AdCacheResponse cacheResponse = gson.fromJson(jsonStr, AdCacheResponse.class);

                            if (cacheResponse != null) {
                                List<AdViewId> ids = cacheResponse.getAdViewIds();

                                if (ids != null && ids.size() > 0) {
                                    for (AdViewId nid : ids) {
                                        String fbId = nid.getFb_id();
                                        int cacheTime = nid.getCache_time();
                                        String duId = nid.getDu_id();

                                        // cache_time arrives in seconds and is stored in
                                        // milliseconds. For example, 600 becomes 600 * 1000L =
                                        // 600,000 ms, and the long multiplication keeps large
                                        // values from overflowing int.
                                        AdCacheNode node = new AdCacheNode(fbId, duId, cacheTime * 1000L);
                                        mAllCacheTimes.put(fbId,node);

                                        NativeAdBase mNativeAd = mAllNativeAdBaseMaps.get(fbId);
                                        // An interval of -1 marks an ad pre-cached by
                                        // cacheNativeAd. It is left at -1 here so that
                                        // getOrCreateNativeAdViewByID can apply the interval when
                                        // the ad is first requested.
                                        if (mNativeAd != null && mNativeAd.getIntervalTime() != -1L) {
                                            mNativeAd.setIntervalTime(cacheTime * 1000L);
                                        }
                                        // For this one fixed fb id, the same interval is also
                                        // saved as the share interstitial interval.
                                        if ("YOUR_FB_PLACEMENT_ID".equals(fbId)){
                                            WallpaperPrefs.setShareInterstitialInterval(mCtx,cacheTime * 1000L);
                                        }
                                    }
                                }

                                // The server refresh interval is also given in seconds. For
                                // example, 3600 is stored as 3,600,000 ms and read by the
                                // receiver's checkIntervalTime. A value of 0 or less keeps the
                                // previous or default interval.
                                int updateTime = cacheResponse.getUpdateCacheTime();
                                if (updateTime > 0) {
                                    mSharePre.edit().putLong(CACHETIME_UPDATETIME_FROMSERVICE, updateTime * 1000L).apply();
                                }

                                // The whole response is saved, so the next init parses this same
                                // JSON through initAndUpdateCacheTime.
                                saveCacheTimeMaps(jsonStr);

                                // This is the path that initialises DuAdNetwork when init had no
                                // stored config. It runs only once, because mIsInitBaDu is set
                                // afterwards.
                                if (mAllCacheTimes.size() > 0 && !mIsInitBaDu){
                                    if (mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU) {
                                        Log.d(TAG, "updateAllAdsCacheTime: DuAdNetwork.init");
                                        DuAdNetwork.init(mCtx, idToDU());
                                        mIsInitBaDu = true;
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }



    /**
     * Fills mAllCacheTimes from saved JSON or the bundled asset before the ad type is resolved. An
     * empty source leaves the map empty, and any exception ends the load silently, keeping the
     * entries already added.
     */
    private void initAndUpdateCacheTime() {
        try {
            String jsonString = getCacheMaps();

            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            Gson gson = new Gson();
            AdCacheResponse cacheResponse = gson.fromJson(jsonString,AdCacheResponse.class);
            if (cacheResponse != null) {
                List<AdViewId> ids = cacheResponse.getAdViewIds();
                for (AdViewId nid : ids) {
                    String fbId = nid.getFb_id();
                    int cacheTime = nid.getCache_time();
                    String duId = nid.getDu_id();

                    AdCacheNode node = new AdCacheNode(fbId,duId,cacheTime * 1000L);
                    mAllCacheTimes.put(fbId,node);

                    NativeAdBase base = mAllNativeAdBaseMaps.get(fbId);
                    if (base != null && base.getIntervalTime() != -1L) {
                        base.setIntervalTime(cacheTime * 1000L);
                    }
                }
            }

            // The logged size is the count of distinct fb ids, since duplicate ids overwrite each
            // other.
            Log.d(TAG, "initAndUpdateCacheTime: " + mAllCacheTimes.size());

        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the id has either a loaded ad or a load in progress.
     */
    public boolean isCacheAds(String id){
        NativeAdBase base = mAllNativeAdBaseMaps.get(id);
        return  base != null?true:mLoadingMaps.get(id) != null;
    }


    /**
     * Pre-loads a single ad with interval -1, so the stored ad carries no expiry until
     * getOrCreateNativeAdViewByID assigns one. It returns early if the ad is already loaded or
     * loading, or if the DU network is not ready.
     */
    public void cacheNativeAd(final String adID, final IAdViewCallBackListener listener) {

        if ((mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU && !mIsInitBaDu )){
            return;
        }

        NativeAdBase baseView = mAllNativeAdBaseMaps.get(adID);
        if (baseView != null) return;

        Log.d(TAG, "cacheNativeAd: " + adID);

        NativeAdBase cacheBase = mLoadingMaps.get(adID);
        if (cacheBase != null) return;

        Log.d(TAG, "cacheNativeAd: Filter " + adID);

        String adsId = getAdsID(adID);

        // Any previous entry for this id is destroyed before the new base is stored. The loading
        // entry is then cleared so future loads for the id are allowed again.
        cacheBase = NativeAdBase.createAds(mCtx, mCurrentAdType, new IAdViewCallBackListener() {
            @Override
            public void adviewLoad(NativeAdBase base) {

                NativeAdBase oldBase = mAllNativeAdBaseMaps.get(adID);
                if (oldBase != null) {
                    oldBase.destoryAdView();
                    mAllNativeAdBaseMaps.remove(adID);
                }

                mAllNativeAdBaseMaps.put(adID, base);
                mLoadingMaps.remove(adID);
                if (listener != null) {
                    listener.adviewLoad(base);
                }

            }

            @Override
            public void adviewLoadError(NativeAdBase base) {
                mLoadingMaps.remove(adID);

                if (listener != null) {
                    listener.adviewLoadError(base);
                }
            }

            @Override
            public void adviewClick(NativeAdBase base) {
                if (listener != null) {
                    listener.adviewClick(base);
                }
            }
        }, adsId, -1);
        // When createAds returns null, nothing is recorded as loading, so a later call can try
        // again.
        if (cacheBase == null) return;

        mLoadingMaps.put(adID, cacheBase);

        cacheBase.loadAds();
    }

    /**
     * Hands the caller the cached composite ad if it exists and has not expired. Otherwise it
     * starts a new load whose result reaches the listener.
     */
    public void cacheCompositeAds(String adID, int listCount, long cacheTime,final IAdViewCallBackListener listener) {
        NativeAdBase compBase = mAllNativeAdBaseMaps.get(adID);

        if (compBase == null || compBase.isExpire()) {
            createNewCompositeAd(mCtx,adID,listener,listCount,cacheTime);
        } else {
            if (listener != null) {
                listener.adviewLoad(compBase);
            }
        }
    }

    /**
     * Acts only on an already-cached composite ad with no load in flight. If the ad has expired,
     * it reloads with the same list count and interval and refreshes the UI of the new base. If
     * not, it refreshes the existing base's UI.
     */
    public void updateCompositeAds(String adID) {
        NativeAdBase compBase = mAllNativeAdBaseMaps.get(adID);
        if (compBase == null) return;

        Log.d(TAG, "updateCompositeAds: " + adID);

        NativeAdBase cacheBase = mLoadingMaps.get(adID);
        if (cacheBase != null) return;

        Log.d(TAG, "updateCompositeAds: Filter " + adID);

        if (compBase.isExpire()) {
            createNewCompositeAd(mCtx, adID, new IAdViewCallBackListener() {
                @Override
                public void adviewLoad(NativeAdBase base) {
                    base.updateAdsUI();
                }

                @Override
                public void adviewLoadError(NativeAdBase base) {

                }

                @Override
                public void adviewClick(NativeAdBase base) {

                }
            },compBase.getListCount(),compBase.getIntervalTime());

        } else {
            compBase.updateAdsUI();
        }
    }

    /**
     * A configured cache time for the id overrides the cacheTime argument. For example, a config
     * entry of 600 s gives 600,000 ms whatever the caller passed, and the argument is used only
     * for ids missing from the config.
     */
    private void createNewCompositeAd(Context ctx,String adID,final IAdViewCallBackListener listener,int listCount,long cacheTime) {

        if ((mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU && !mIsInitBaDu )){
            return;
        }

        long mCacheTime = mAllCacheTimes.get(adID) != null ? mAllCacheTimes.get(adID).cacheTime : cacheTime;

        Log.d(TAG, "createNewCompositeAd: " + adID);

        NativeAdBase cacheBase = mLoadingMaps.get(adID);
        if (cacheBase != null) return;

        Log.d(TAG, "createNewCompositeAd: Filter " + adID);

        String adsId = getAdsID(adID);

        cacheBase = NativeAdBase.createCompositeAds(ctx, mCurrentAdType,listCount, new IAdViewCallBackListener() {
            @Override
            public void adviewLoad(NativeAdBase base) {

                // The old base receives the new base through updateAdsListener before it is
                // destroyed and replaced.
                NativeAdBase oldBase = mAllNativeAdBaseMaps.get(adID);
                if (oldBase != null) {
                    oldBase.updateAdsListener(base);
                    oldBase.destoryAdView();
                    mAllNativeAdBaseMaps.remove(adID);
                }

                mAllNativeAdBaseMaps.put(adID, base);
                mLoadingMaps.remove(adID);
                if (listener != null) {
                    listener.adviewLoad(base);
                }

            }

            @Override
            public void adviewLoadError(NativeAdBase base) {
                // On error the cached composite stays in the map, so callers still get the old
                // ads, and it has resetLastTime called.
                NativeAdBase oldbase = mAllNativeAdBaseMaps.get(adID);
                if (oldbase != null) {
                    oldbase.resetLastTime();
                }

                mLoadingMaps.remove(adID);

                if (listener != null) {
                    listener.adviewLoadError(base);
                }
            }

            @Override
            public void adviewClick(NativeAdBase base) {
                if (listener != null) {
                    listener.adviewClick(base);
                }
            }
        },adsId, mCacheTime);
        if (cacheBase == null) return;

        mLoadingMaps.put(adID, cacheBase);

        cacheBase.loadAds();
    }


    /**
     * index -1 asks for a single ad, and any other index asks for a child of a cached composite
     * ad. The method returns null when the DU network is not ready, when a requested composite is
     * not cached, or when a single ad cannot be created.
     */
    public NativeAdBase getOrCreateNativeAdViewByID(final String adID,int index,final IAdViewCallBackListener listener,long cacheTime,boolean cache){

        NativeAdBase resultBase = null;

        if ((mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU && !mIsInitBaDu )){
            return resultBase;
        }

        final CurrentLoadType loadType = index == -1 ?CurrentLoadType.SingleNativeBase:CurrentLoadType.CompositeNativeAd;

        switch (loadType){
            case SingleNativeBase: {
                resultBase = mAllNativeAdBaseMaps.get(adID);
                if (resultBase != null) {
                    // The ad was pre-cached by cacheNativeAd. It gets its real interval, taken
                    // from the config or else the cacheTime argument, and the listener, and it is
                    // returned without an expiry check on this call.
                    if (resultBase.getIntervalTime() == -1) {
                        resultBase.setIntervalTime(mAllCacheTimes.get(adID) != null ? mAllCacheTimes.get(adID).cacheTime : cacheTime);
                        resultBase.setCurrentListener(listener);
                    } else {
                        if (resultBase.isExpire()) {
                            // the expired ad is still returned while a fresh one loads
                            createSingleNativeAdBase(adID,cache,cacheTime,listener);
                        } else {
                            resultBase.setCurrentListener(listener);
                        }
                    }
                } else {
                    // Nothing is cached yet, so the base returned here is the one still loading,
                    // or null if creation failed.
                    resultBase = createSingleNativeAdBase(adID,cache,cacheTime,listener);
                }
            }
            break;
            case CompositeNativeAd:{
                // This branch never starts a load. It applies the interval to the composite and
                // returns the child at index, and that child may be null.
                NativeAdBase compBase = mAllNativeAdBaseMaps.get(adID);
                if (compBase != null){
                    compBase.setIntervalTime(mAllCacheTimes.get(adID) != null ? mAllCacheTimes.get(adID).cacheTime : cacheTime);
                    resultBase = compBase.getNativeAdByIndex(index);
                    if (resultBase != null) {
                        resultBase.setCurrentListener(listener);
                    }
                }
            }
            break;
            default:
                break;
        }

        return resultBase;
    }


    /**
     * Starts a fresh load unless one is already in flight for the id. A composite reload needs a
     * cached composite, whose list count it reuses.
     */
    public void reloadAd(String adID,int index,final IAdViewCallBackListener listener,long cacheTime,boolean cache){

        NativeAdBase cacheBase = mLoadingMaps.get(adID);
        if (cacheBase != null) return;

        if (index == -1){
            createSingleNativeAdBase(adID,cache,cacheTime,listener);
        } else {
            NativeAdBase compBase = mAllNativeAdBaseMaps.get(adID);
            if (compBase != null){
                createNewCompositeAd(mCtx,adID,listener,compBase.getListCount(),cacheTime);
            }
        }

    }


    /**
     * Returns the in-flight base when a load for the id is already running, so repeated calls
     * share a single load. When cache is false, the loaded ad is only passed to the listener and
     * never stored in mAllNativeAdBaseMaps.
     */
    private NativeAdBase createSingleNativeAdBase(final String adID,final boolean cache
            ,long cacheTime,final IAdViewCallBackListener listener){

        if ((mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU && !mIsInitBaDu )){
            return null;
        }

        NativeAdBase resultBase;

        // The configured interval takes precedence over the argument, as in createNewCompositeAd.
        cacheTime = mAllCacheTimes.get(adID) != null ? mAllCacheTimes.get(adID).cacheTime : cacheTime;

        Log.d(TAG, "createSingleNativeAdBase: " + adID);

        resultBase = mLoadingMaps.get(adID);
        if (resultBase != null) return  resultBase;

        Log.d(TAG, "createSingleNativeAdBase: filter " + adID);

        String adsId = getAdsID(adID);


        resultBase = NativeAdBase.createAds(mCtx, mCurrentAdType, new IAdViewCallBackListener() {
            @Override
            public void adviewLoad(NativeAdBase base) {

                Log.i(TAG, "adviewLoad");

                if (cache) {
                    NativeAdBase oldBase = mAllNativeAdBaseMaps.get(adID);
                    if (oldBase != null) {
                        oldBase.destoryAdView();
                        mAllNativeAdBaseMaps.remove(adID);
                    }

                    mAllNativeAdBaseMaps.put(adID, base);
                }

                mLoadingMaps.remove(adID);
                if (listener != null) {
                    listener.adviewLoad(base);
                }

            }

            @Override
            public void adviewLoadError(NativeAdBase base) {

                Log.i(TAG, "adviewLoadError");

                // The cached ad, if any, is kept so callers still have something to show, and
                // resetLastTime is called on it.
                NativeAdBase oldBase = mAllNativeAdBaseMaps.get(adID);
                if (oldBase != null) {
                    oldBase.resetLastTime();
                }

                mLoadingMaps.remove(adID);

                if (listener != null) {
                    listener.adviewLoadError(base);
                }
            }

            @Override
            public void adviewClick(NativeAdBase base) {
                if (listener != null) {
                    listener.adviewClick(base);
                }
            }
        }, adsId, cacheTime);
        if (resultBase == null) return  resultBase;

        mLoadingMaps.put(adID, resultBase);

        resultBase.loadAds();

        return resultBase;
    }


    // Baidu ads use the DU placement id mapped from the Facebook id
    private String getAdsID(String oldID) {
        // For every type other than AD_ONLY_BAIDU, the id is returned unchanged. Under
        // AD_ONLY_BAIDU, an id missing from the config becomes the literal "0".
        String adsId = oldID;

        if (mCurrentAdType == NativeAdViewManager.AD_ONLY_BAIDU) {
            AdCacheNode node = mAllCacheTimes.get(oldID);
            if (node != null) {
                adsId = node.duID;
            } else {
                adsId = "0";
                Log.d(TAG, "getAdsID: Error " + oldID);
            }

        }
        return  adsId;
    }

    // Builds the placement config JSON passed to DuAdNetwork.init
    final String idToDU(){
        // Returns "0" when the config is empty or JSON building fails. Otherwise it returns
        // {"native":[{"pid":duID,"fbids":[fixed string]},...]} with one element per config entry,
        // and a null DU id becomes "".
        String result = "0";
        if (mAllCacheTimes.size()==0) return result;

        try {
            JSONObject obj = new JSONObject();
            JSONArray arrayNative = new JSONArray();

            for (Map.Entry<String,AdCacheNode> entity:mAllCacheTimes.entrySet()) {
                AdCacheNode node = entity.getValue();

                JSONObject info = new JSONObject();
                info.put("pid", node.duID == null?"":node.duID);

                JSONArray ids = new JSONArray();
                ids.put("xxxxxxxx_xxxxxxxx");
                info.put("fbids", ids);

                arrayNative.put(info);
            }

            obj.put("native", arrayNative);

            result = obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            result = "0";
        }

        return result;
    }

    /**
     * Stores the raw server JSON under CACHETIME_KEY, which takes precedence over the bundled
     * asset in getCacheMaps. commit writes synchronously, on whichever thread calls this method.
     */
    final void saveCacheTimeMaps(String json) {
        try {
            SharedPreferences.Editor editor = mSharePre.edit();
            editor.putString(CACHETIME_KEY, json);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Saved server config, or the bundled default when none has been saved yet
    private String getCacheMaps(){
        // Once any JSON has been saved, the asset is no longer read.
        if (mSharePre.contains(CACHETIME_KEY)){
            return mSharePre.getString(CACHETIME_KEY,null);
        }

        return NetworkUtils.readAssetText(mCtx,"picture_adCache.json");
    }


    /**
     * Refetches the cache-time config when enough time has passed since the last fetch. It is
     * triggered by the time broadcasts registered in registerReceiver.
     */
    public class UpdateIntervalTimeReceiver extends BroadcastReceiver {

        private SharedPreferences mShareTimePre;
        private boolean mIsInit = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The preferences are opened lazily on the first broadcast, from the same file init
            // uses, so the receiver sees the interval that updateAllAdsCacheTime stored.
            if (!mIsInit) {
                initData(context);
            }

            checkIntervalTime();
        }

        private void initData(Context context) {
            mShareTimePre = context.getSharedPreferences(CACHETIME_SHAREPRE, Context.MODE_PRIVATE);

            mIsInit = true;
        }


        // Refreshes the cache-time config once the server-given interval has passed
        private void checkIntervalTime() {
            // With the 2-hour default, a tick at 7,200,001 ms after the last update triggers a
            // fetch. mLastUpdateTime is set whether or not that fetch later succeeds, so a failed
            // fetch waits a full interval before retrying.
            long intervalTime = mShareTimePre.getLong(CACHETIME_UPDATETIME_FROMSERVICE, UPDATE_ADCACHETIME_DEFAULT);
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastUpdateTime > intervalTime) {
                updateAllAdsCacheTime();
                mLastUpdateTime = nowTime;
            }
        }
    }

}
