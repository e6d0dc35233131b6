/*
 * Hosts one native ad inside a LinearLayout that starts hidden, asks NativeAdViewManager for an ad
 * keyed by unit id and list index, and swaps in a style-specific child layout once an ad is
 * available. The type constant chosen at construction decides, in createAndBindView, which nested
 * AllTypeAdViewBaseLayout subclass is inflated. Each subclass fills its title, body, button, icon
 * and media views from the NativeAdBase and registers a click target, then the shared base makes
 * the outer view visible. Ads arrive either synchronously as the manager's return value or later
 * through an IAdViewCallBackListener; both routes bind through the same lazily created child and
 * forward events to the caller's optional listener. Teardown runs on window detach for every style
 * except the list-item style, which is released only through destroyItemAdView.
 */
package com.brinedor.wallpaper.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.wallpaper.ads.adsbean.NativeAdBase;
import com.brinedor.wallpaper.util.NetworkUtils;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * 原生广告view的基类
 */
public class NativeAdViewLayout extends LinearLayout {

    /**
     * Tag for every Log call in the outer view; the nested layouts do not log.
     */
    final static String TAG = NativeAdViewLayout.class.getSimpleName();

    /**
     * Style codes passed as adType; createAndBindView maps each code to exactly one nested layout
     * class, so a new code needs a matching case there before it can show anything.
     */
    public final static int BIGADVIEW_TYPE                      = 110; //大图原生类型
    public final static int APPADVIEW_TYPE                      = 111; //app 图标原生类型
    public final static int BANNER_TYPE                         = 112; //banner 类型

    public final static int BIGADVIEW_IN_THEME                  = 113; //专供主题页使用
    public final static int SHORTCUT_TYPE_INDESK                = 114; //专门为桌面上的广告位置创建


    public final static int BIGADVIEW_INLOCKSCEEN               = 116;  //专供锁屏上使用
    public final static int AZ_BANNER_TYPE                      = 117;//A~Z字母排序使用的Native

    public final static int AD_WALLPAPER_ITEM_TYPE              = 118;//主页和分类内墙纸列表穿插样式

    public final static int BIGADVIEW_ADJUSTABLE_TYPE           = 119;//大图原生的自适应样式

    public final static int BIGADVIEW_SETWALLPAPER              = 120;//设置墙纸弹框大图
    public final static int BIGADVIEW_ALTER                     = 121;//大图原生样式——弹框样式
    public final static int BIGADVIEW_ALTER_LOCKSCREEN           = 124;//大图原生样式——锁屏弹框样式
    public final static int BIGADVIEW_LOCKSCREEN_CENTER           = 125;//大图原生样式——锁屏居中样式
    public final static int AD_LOCKSCREEN_TYPE                  = 122;//锁屏大图原生使用的样式
    public final static int AD_BOTTOM_FLOAT_TYPE                  = 123;//底部悬浮的样式
    public final static int AD_WALLPAPER_DETAIL_FLOAT                  = 126;//详情页面的悬浮广告

    /**
     * Cache settings are forwarded unchanged to the manager on every load and reload; their unit
     * and meaning are decided by NativeAdViewManager, not here.
     */
    protected int mCacheTime = 0;
    /**
     * Ad unit id used as the manager's lookup key together with mAdIndex.
     */
    protected String mAdViewId = null;
    protected boolean mNeedCache = false;
    /**
     * The ad last bound to the child layout; loadAndBindView compares it by identity to avoid
     * rebinding the same object, and it is null until the first bind and again after teardown.
     */
    protected NativeAdBase mCurrentAdViewBase = null;                                           //原生广告实体类
    /**
     * Child view created lazily on the first ad that is bound; null before that and after
     * destoryNativeAdView or destroyItemAdView.
     */
    protected AllTypeAdViewBaseLayout mCurrentAdViewBaseLayout = null;                          //原生广告布局类
    /**
     * Optional caller listener; every forward below checks it for null, and teardown sets it back
     * to null.
     */
    protected IAdViewCallBackListener mIAdViewCallBackListener = null;                          //广告callback监听器
    /**
     * One of the style codes above, read only by createAndBindView.
     */
    protected int mCurrentType;
    /**
     * Stays -1 for the constructors that take no index; the value is passed to the manager as part
     * of the lookup key.
     */
    protected int mAdIndex = -1;                                                                //设置广告在列表中的index

    /**
     * @param context
     * @param adType  广告view类型
     * @param adUnitID 广告id
     * @param adIndex  广告在列表中的索引
     * @param cacheTime 缓存时间
     */
    public NativeAdViewLayout(Context context,int adType,String adUnitID,int adIndex, int cacheTime){
        // Caching is forced on and no listener is set, so load events still bind the view but are
        // not reported to the caller.
        super(context);
        initData(adType,adUnitID,adIndex,true,cacheTime);
    }

    /**
     * @param context
     * @param adType 广告view类型
     * @param adUnitID 广告id
     * @param cacheTime 缓存时间
     * @param iAdViewCallBackListener 广告callback监听器
     */
    public NativeAdViewLayout(Context context,int adType,String adUnitID,int cacheTime,IAdViewCallBackListener iAdViewCallBackListener){
        super(context);
        // Assigned before initData because initData may start the request immediately, and if the
        // manager answers inside that call the callback must already see this listener.
        mIAdViewCallBackListener = iAdViewCallBackListener;
        initData(adType,adUnitID,-1,true,cacheTime);
    }

    /**
     * @param context
     * @param adType
     * @param adUnitID
     * @param iAdViewCallBackListener
     */
    public NativeAdViewLayout(Context context,int adType,String adUnitID, IAdViewCallBackListener iAdViewCallBackListener){
        super(context);
        mIAdViewCallBackListener = iAdViewCallBackListener;
        // Uses no caching, a zero cache time and index -1; the listener is set first for the same
        // reason as in the constructor above.
        initData(adType,adUnitID,-1,false,0);
    }

    /**
     * @param context
     * @param adType
     * @param adUnitID
     * @param needToCache
     * @param cacheTime
     */
    public NativeAdViewLayout(Context context,int adType,String adUnitID,boolean needToCache, int cacheTime){
        super(context);
        // Caller chooses caching explicitly; no listener and no index.
        initData(adType,adUnitID,-1,needToCache,cacheTime);
    }

    /**
     * @param context
     * @param adType
     * @param adUnitID
     * @param adIndex
     * @param needToCache
     * @param cacheTime
     */
    public NativeAdViewLayout(Context context,int adType,String adUnitID,int adIndex ,boolean needToCache, int cacheTime){
        super(context);
        // Most general constructor without a listener; every constructor ends in initData, so
        // construction itself starts loading.
        initData(adType,adUnitID,adIndex, needToCache, cacheTime);
    }

    /**
     * 初始化数据
     * @param adType
     */
    protected void initData(int adType,String adUnitID,int ad_index, boolean needToCache, int cacheTime){
        // Stores all settings before any request, since the request reads these fields rather than
        // its arguments (except the index).
        mCurrentType = adType;
        mCacheTime = cacheTime;
        mAdViewId = adUnitID;
        mNeedCache = needToCache;
        mAdIndex = ad_index;
        // 先让他不显示，需要加载成功之后再显示
        setVisibility(View.GONE);

        // Without a network no request is made and the view stays GONE; updateNativeAd or reloadAd
        // can request later, and reloadAd does not check the network itself.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            requestNativeAd(mAdIndex);
        }

    }

    /**
     * Returns the index given at construction, or -1.
     */
    public int getAdIndex() {
        return mAdIndex;
    }


    /**
     * 返回加载的广告drawable
     * @return
     */
    public Drawable getAdDrawable(){
        // Only ShortCutAppTypeLayout overrides getDrawable; every other style inherits the base
        // that returns null, so those styles, and any view with no child yet, always yield the
        // launcher icon.
        Drawable drawable;
        // Assignment inside the condition lets the drawable be fetched once and tested for null in
        // the same expression.
        if(mCurrentAdViewBaseLayout != null && (drawable = mCurrentAdViewBaseLayout.getDrawable())!=null){
            return drawable;
        }
        return getResources().getDrawable(R.mipmap.ic_launcher);
    }

    /**
     * 请求广告并绑定展示
     */
    protected void requestNativeAd(int ad_index){
        // Protected and called from initData, so an override runs during construction, before any
        // subclass field initializers.
        loadAndBindView(ad_index);
    }

    public void updateNativeAd() {
        // Repeats the normal load with the stored index; the identity check in loadAndBindView
        // makes a repeat of an already bound ad a no-op.
        loadAndBindView(mAdIndex);
    }


    /**
     * 重新加载广告
     */
    public void reloadAd(){
        // Only the callback binds here: the manager call's result is not used, so the view updates
        // solely when adviewLoad fires.
        NativeAdViewManager.getInstance().reloadAd(mAdViewId, mAdIndex, new IAdViewCallBackListener() {
            @Override
            public void adviewLoad(NativeAdBase adBase) {
                // Builds the child on the first delivered ad; later ads reuse it and only rebind
                // its views.
                if (mCurrentAdViewBaseLayout == null) {
                    createAndBindView();
                }
                mCurrentAdViewBaseLayout.updateLayout(adBase);
                mCurrentAdViewBase = adBase;

                // External listener is told after the view has been updated, so it can read
                // getIsLoadSuccessed or getNativeAdBase from this view.
                if(mIAdViewCallBackListener!=null){
                    mIAdViewCallBackListener.adviewLoad(adBase);
                }
            }

            @Override
            public void adviewClick(NativeAdBase adBase) {
                // Click events need no local handling; they are only forwarded.
                if (mIAdViewCallBackListener != null) {
                    mIAdViewCallBackListener.adviewClick(adBase);
                }
            }

            @Override
            public void adviewLoadError(NativeAdBase adBase) {
                // Load errors leave the view as it was: still GONE if nothing was ever bound,
                // otherwise still showing the previous ad.
                if (mIAdViewCallBackListener != null) {
                    mIAdViewCallBackListener.adviewLoadError(adBase);
                }
            }
        }, mCacheTime, mNeedCache);
    }

    protected void loadAndBindView(int ad_index) {
        // The manager may return an ad it already holds for this id and index, or null; the
        // listener receives later loads, clicks and errors for the same request.
        NativeAdBase nativeAdBase = NativeAdViewManager.getInstance().getOrCreateNativeAdViewByID(mAdViewId, ad_index, new IAdViewCallBackListener() {
            @Override
            public void adviewLoad(NativeAdBase adBase) {
                Log.i(TAG, "loadAndBindView: adviewLoad");

                // Same lazy creation as in reloadAd, so whichever route delivers the first ad
                // creates the single child.
                if (mCurrentAdViewBaseLayout == null) {
                    createAndBindView();
                }
                mCurrentAdViewBaseLayout.updateLayout(adBase);
                // Recorded so the synchronous check after this call can recognize an ad this
                // callback already bound.
                mCurrentAdViewBase = adBase;

                // Only this callback route notifies the caller; the immediate bind below does not
                // call adviewLoad on the external listener.
                if(mIAdViewCallBackListener!=null){
                    mIAdViewCallBackListener.adviewLoad(adBase);
                }
            }

            @Override
            public void adviewClick(NativeAdBase adBase) {

                // Logged before forwarding so clicks are traced even when no listener is set.
                Log.i(TAG, "loadAndBindView: adviewClick");

                if (mIAdViewCallBackListener != null) {
                    mIAdViewCallBackListener.adviewClick(adBase);
                }
            }

            @Override
            public void adviewLoadError(NativeAdBase adBase) {
                // Forwarded with the failing ad object so the caller can tell which ad failed.
                if (mIAdViewCallBackListener != null) {
                    mIAdViewCallBackListener.adviewLoadError(adBase);
                }
            }
        }, mCacheTime, mNeedCache);
        // Example: the manager returns a cached loaded ad A while mCurrentAdViewBase is null, so
        // the child is created, filled with A and A is recorded; if the callback had already
        // delivered A during the call, mCurrentAdViewBase == A and this block is skipped, avoiding
        // a second registerViewGroup. An ad that is present but not loaded is left to the
        // callback.
        if (nativeAdBase != null && nativeAdBase != this.mCurrentAdViewBase && nativeAdBase.isLoadSuccess()) {
            if (mCurrentAdViewBaseLayout == null) {
                createAndBindView();
            }
            mCurrentAdViewBaseLayout.updateLayout(nativeAdBase);
            mCurrentAdViewBase = nativeAdBase;
        }
    }

    /**
     * 检查广告是否加载成功
     * @return
     */
    public boolean getIsLoadSuccessed(){
        // False when no ad has been bound or after teardown; otherwise the bound ad's own load
        // state.
        if(mCurrentAdViewBase!=null){
            return mCurrentAdViewBase.isLoadSuccess();
        }
        return false;
    }

    /**
     * 获取广告实体信息
     * @return
     */
    public NativeAdBase getNativeAdBase(){
        // Reads the ad stored in the child layout, which updateLayout sets in step with
        // mCurrentAdViewBase; null before the first bind.
        if(mCurrentAdViewBaseLayout!=null){
            return mCurrentAdViewBaseLayout.getNativeAdBase();
        }
        return null;
    }

    /**
     * 根据不同需求生成不同类型的广告View
     */
    public void createAndBindView(){

        // Picks the concrete layout from mCurrentType; each constructor inflates its resource
        // immediately, so the child is ready for updateLayout right after this method.
        switch (mCurrentType){
            case BIGADVIEW_TYPE:
                mCurrentAdViewBaseLayout = new BigAdViewLayout(this,getContext());
                break;
            case APPADVIEW_TYPE:
                mCurrentAdViewBaseLayout = new AppTypeAdViewLayout(this,getContext());
                break;

            case BANNER_TYPE:
                mCurrentAdViewBaseLayout = new BannerAdViewTypeLayout(this,getContext());
                break;

            case BIGADVIEW_IN_THEME:
                mCurrentAdViewBaseLayout = new BigAdViewInThemeLayout(this,getContext());
                break;

            case SHORTCUT_TYPE_INDESK:
                mCurrentAdViewBaseLayout = new ShortCutAppTypeLayout(this,getContext());
                break;

            case AZ_BANNER_TYPE:
                mCurrentAdViewBaseLayout = new AZBannerAdViewTypeLayout(this,getContext());
                break;

            case BIGADVIEW_INLOCKSCEEN:
                mCurrentAdViewBaseLayout = new BigAdViewInLockSceenLayout(this, getContext());
            break;

            case AD_WALLPAPER_ITEM_TYPE:
                mCurrentAdViewBaseLayout = new WallpaperItemAdLayout(this, getContext());
            break;

            case BIGADVIEW_ADJUSTABLE_TYPE:
                mCurrentAdViewBaseLayout = new BigAdViewLayout_AdjustAble(this, getContext());
                break;

            case BIGADVIEW_SETWALLPAPER:
                mCurrentAdViewBaseLayout = new BigAdViewLayout_SetWallpaper(this, getContext());
                break;

            case BIGADVIEW_ALTER:
                mCurrentAdViewBaseLayout = new BigAdViewLayout_Alter(this, getContext());
                break;

            case BIGADVIEW_ALTER_LOCKSCREEN:
                mCurrentAdViewBaseLayout = new BigAdViewLayout_LockScreen(this, getContext());
                break;

            case BIGADVIEW_LOCKSCREEN_CENTER:
                mCurrentAdViewBaseLayout = new BigAdViewLayout_LockScreen_Center(this, getContext());
                break;

            case AD_LOCKSCREEN_TYPE:
                mCurrentAdViewBaseLayout = new LockScreenAdLayout(this, getContext());
                break;

            case AD_BOTTOM_FLOAT_TYPE:
                mCurrentAdViewBaseLayout = new BottomFloatAdLayout(this, getContext());
                break;
            case AD_WALLPAPER_DETAIL_FLOAT:
                mCurrentAdViewBaseLayout = new DetailFloatAdLayout(this, getContext());
                break;
        }
        // Child fills the width and takes its own height; the outer view's visibility is changed
        // separately by updateLayout.
        addView(mCurrentAdViewBaseLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 销毁当前的native ad（列表内广告除外）
     */
    private void destoryNativeAdView(){
        // Item ads survive window detach on purpose of this check; they are released only by
        // destroyItemAdView.
        if (mCurrentAdViewBaseLayout != null && mCurrentAdViewBaseLayout instanceof WallpaperItemAdLayout) {
            return;
        }
        if (mCurrentAdViewBase != null) {
            // The ad is detached from its listener and from its registered click views before the
            // references are dropped.
            mCurrentAdViewBase.setCurrentListener(null);
            mCurrentAdViewBase.unRegisterView();
        }

        // The dropped layout leaves this view too, so a later bind adds the only child.
        removeView(mCurrentAdViewBaseLayout);
        // After this, getIsLoadSuccessed returns false, getNativeAdBase returns null and
        // getAdDrawable falls back to the launcher icon.
        mCurrentAdViewBase = null;
        mCurrentAdViewBaseLayout = null;

        // Later events are no longer forwarded to the caller, since every forward checks this
        // field for null.
        mIAdViewCallBackListener = null;
    }

    /**
     * 销毁列表内广告
     */
    public void destroyItemAdView() {
        // Counterpart of destoryNativeAdView for the list-item style only; it is public, so the
        // owner of the list must call it.
        Log.i(TAG, "destroyItemAdView");
        // Returns for every other style, so each style has exactly one release path: detach for
        // the rest, this method for item ads.
        if (mCurrentAdViewBaseLayout == null || !(mCurrentAdViewBaseLayout instanceof WallpaperItemAdLayout)) {
            return;
        }

        // Same release steps as on detach: listener cleared, then views unregistered.
        if (mCurrentAdViewBase != null) {
            mCurrentAdViewBase.setCurrentListener(null);
            mCurrentAdViewBase.unRegisterView();
        }

        // Unlike destoryNativeAdView there is no removeView here, so the item layout stays a child
        // of this view while the references are cleared.
        mCurrentAdViewBase = null;
        mCurrentAdViewBaseLayout = null;

        mIAdViewCallBackListener = null;
    }

    /**
     * View布局剥离时候，销毁广告View
     */
    @Override
    protected void onDetachedFromWindow() {
        // Releases the ad before the framework's own detach handling runs.
        destoryNativeAdView();
        super.onDetachedFromWindow();
        // Logged for every detach, including item ads that were skipped above.
        Log.i(TAG, "onDetachedFromWindow");
    }

    /**
     * 所有view类型的基类
     */
    public static class AllTypeAdViewBaseLayout extends LinearLayout {

        /**
         * Owning outer view; updateLayout uses it to switch the whole ad container to VISIBLE.
         */
        final NativeAdViewLayout parentLayout;

        /**
         * Returns the ad last passed to updateLayout through super, or null.
         */
        public NativeAdBase getNativeAdBase() {
            return nativeAdBase;
        }

        private NativeAdBase nativeAdBase;

        public AllTypeAdViewBaseLayout(NativeAdViewLayout parentLayout,Context context) {
            super(context);
            this.parentLayout = parentLayout;
        }

        /**
         * 更新布局
         * @param adData
         */
        public void updateLayout(NativeAdBase adData) {
            // Subclasses fill their views first and call this last, so the outer view becomes
            // VISIBLE only once content is in place; this undoes the GONE set in initData.
            nativeAdBase = adData;
            parentLayout.setVisibility(View.VISIBLE);
        }

        /**
         * 返回加载的icon图标
         * @return
         */
        public Drawable getDrawable(){
            // Default for styles without an icon view; a null here makes getAdDrawable use the
            // launcher icon.
            return null;
        }

    }

    /**
     * A~Z字母索引的广告view
     */
    public static class AZBannerAdViewTypeLayout extends AllTypeAdViewBaseLayout {

        /**
         * Same reference as the base class field of the same name; each subclass keeps its own
         * copy but none of the updateLayout methods reads it.
         */
        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mAdIconIndex;

        public AZBannerAdViewTypeLayout(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Attaches the inflated resource to this layout, so the findViewById calls that follow
            // search that content.
            LayoutInflater.from(getContext()).inflate(R.layout.az_top_ad_layout,this,true);
            mNativeTitle = (TextView) findViewById(R.id.az_top_ad_title);
            mImgAdIcon = (ImageView) findViewById(R.id.az_top_TII_center_image);
            mBtnAdView = (Button) findViewById(R.id.az_top_ad_btn);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        @Override
        public void updateLayout(NativeAdBase ad) {
            // Title and button text come straight from the ad; the AdChoices and icon images are
            // loaded by the ad object into the given views.
            mNativeTitle.setText(ad.getTitle());
            mBtnAdView.setText(ad.getButton());
            ad.displayAdChoicesIcon(mAdIconIndex);
            ad.displayImageIcon(mImgAdIcon);
            // Only the button is registered as the ad's click target.
            ad.registerViewGroup(mBtnAdView);
            super.updateLayout(ad);
        }
    }

    public static class AppTypeAdViewLayout extends AllTypeAdViewBaseLayout {
        final NativeAdViewLayout parentLayout;

        private ImageView mImgAdIcon;
        private TextView mNativeTitle;
        private ImageView mAdIconIndex;

        public AppTypeAdViewLayout(NativeAdViewLayout nativeAdViewLayout, Context context) {
            super(nativeAdViewLayout, context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {

            // Icon-and-title style; there is no button and no body text.
            LayoutInflater.from(getContext()).inflate(R.layout.app_adview_type_layout, this, true);
            mNativeTitle = (TextView) findViewById(R.id.text_adview_title);
            mImgAdIcon = (ImageView) findViewById(R.id.img_adview_icon);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        @Override
        public void updateLayout(NativeAdBase adData) {
            mNativeTitle.setText(adData.getTitle());
            adData.displayAdChoicesIcon(mAdIconIndex);
            adData.displayImageIcon(mImgAdIcon);
            // The icon itself is the click target here, since the layout has no button.
            adData.registerViewGroup(mImgAdIcon);
            super.updateLayout(adData);
        }
    }

    /**
     * Looks up four icon and name slots; updateLayout fills none of them and only records the ad
     * and shows the parent.
     */
    public static class AppWallViewLayout extends AllTypeAdViewBaseLayout{

        final NativeAdViewLayout parentLayout;

        private ImageView appIcon_1;
        private ImageView appIcon_2;
        private ImageView appIcon_3;
        private ImageView appIcon_4;

        private TextView appName_1;
        private TextView appName_2;
        private TextView appName_3;
        private TextView appName_4;

        public AppWallViewLayout(NativeAdViewLayout parentLayout,Context context) {
            super(parentLayout,context);
            this.parentLayout = parentLayout;
            initView();
        }

        private void initView() {
            // Four slots are looked up by fixed ids and kept for later use.
            LayoutInflater.from(getContext()).inflate(R.layout.viewpager_add_layout,this,true);

            appIcon_1 = (ImageView) findViewById(R.id.app_icon_1);
            appIcon_2 = (ImageView) findViewById(R.id.app_icon_2);
            appIcon_3 = (ImageView) findViewById(R.id.app_icon_3);
            appIcon_4 = (ImageView) findViewById(R.id.app_icon_4);

            appName_1 = (TextView) findViewById(R.id.ad_name_1);
            appName_2 = (TextView) findViewById(R.id.ad_name_2);
            appName_3 = (TextView) findViewById(R.id.ad_name_3);
            appName_4 = (TextView) findViewById(R.id.ad_name_4);
        }

        @Override
        public void updateLayout(NativeAdBase adData) {
            // Records the ad and makes the parent visible without touching any of the eight
            // looked-up views.
            super.updateLayout(adData);
        }
    }

    public static class BannerAdViewTypeLayout extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mAdIconIndex;

        public BannerAdViewTypeLayout(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Banner style: title, body, icon and a button, with no media area.
            LayoutInflater.from(getContext()).inflate(R.layout.banner_adview_type_layout,this,true);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mImgAdIcon = (ImageView) findViewById(R.id.img_adview_icon);
            mBtnAdView = (Button) findViewById(R.id.btn_bander_adview);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        @Override
        public void updateLayout(NativeAdBase ad) {
            mNativeTitle.setText(ad.getTitle());
            mNativeBody.setText(ad.getTextBody());
            mBtnAdView.setText(ad.getButton());
            ad.displayAdChoicesIcon(mAdIconIndex);
            ad.displayImageIcon(mImgAdIcon);
            // Button is the click target, as in the other banner-like styles.
            ad.registerViewGroup(mBtnAdView);
            super.updateLayout(ad);
        }
    }

    /**
     * 大图原生广告专门为锁屏的使用
     */
    public static class BigAdViewInLockSceenLayout extends AllTypeAdViewBaseLayout {
        final NativeAdViewLayout parentLayout;

        private TextView mNativeTitle;
        private TextView mNativeBody;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private LinearLayout mllContent;
        private ImageView mAdIconIndex;

        public BigAdViewInLockSceenLayout(NativeAdViewLayout parentNativeAdView, Context context) {
            super(parentNativeAdView,context);
            this.parentLayout = parentNativeAdView;
            initView();
        }

        private void initView() {
            // Inflates bigadview_in_theme_layout, a different resource from the theme style's
            // bigadview_theme_layout below.
            LayoutInflater.from(getContext()).inflate(R.layout.bigadview_in_theme_layout,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (Button) findViewById(R.id.btn_in_bigadview_type);
            mllContent = (LinearLayout) findViewById(R.id.ll_content);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        @Override
        public void updateLayout(NativeAdBase ad) {
            mNativeTitle.setText(ad.getTitle());
            mNativeBody.setText(ad.getTextBody());
            mBtnAdView.setText(ad.getButton());

            ad.displayAdChoicesIcon(mAdIconIndex);
            // The ad places its media into the ll_content container rather than into an ImageView.
            ad.setMediaView(mllContent);
            ad.displayImageIcon(mImgAdIcon);
            ad.registerViewGroup(mBtnAdView);

            super.updateLayout(ad);
        }
    }

    /**
     * 主题页的大图原生广告view
     */
    public static class BigAdViewInThemeLayout extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private Button mBtnAdView;
        private LinearLayout mllContent;
        private ImageView mAdIconIndex;
        public BigAdViewInThemeLayout(NativeAdViewLayout parentNativeAdView,Context context) {
            super(parentNativeAdView,context);
            this.parentLayout = parentNativeAdView;
            initView();
        }

        private void initView() {
            // Theme style has a title, button and media area but no body text and no icon.
            LayoutInflater.from(getContext()).inflate(R.layout.bigadview_theme_layout,this,true);
            mllContent = (LinearLayout) findViewById(R.id.ll_content);

            mNativeTitle = (TextView) findViewById(R.id.text_theme_adviewtitle);

            mBtnAdView = (Button) findViewById(R.id.btn_theme_adview);

            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        @Override
        public void updateLayout(NativeAdBase ad) {
            mNativeTitle.setText(ad.getTitle());
            // Media is attached before the button text is set; nothing later depends on that
            // order.
            ad.setMediaView(mllContent);
            mBtnAdView.setText(ad.getButton());
            ad.displayAdChoicesIcon(mAdIconIndex);
            ad.registerViewGroup(mBtnAdView);
            super.updateLayout(ad);
        }
    }

    /**
     * 大图原生广告view
     */
    public static class BigAdViewLayout extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private LinearLayout mllContent;
        private ImageView mAdIconIndex;

        public BigAdViewLayout(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Default big style: title, body, icon, button and a media container.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (Button) findViewById(R.id.btn_in_bigadview_type);
            mllContent = (LinearLayout) findViewById(R.id.ll_content);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());
            // Media and images are handed to the ad object to load; the button is registered last
            // so all views exist before the click target is set.
            imgAd.setMediaView(mllContent);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 大图原生广告view
     */
    public static class BigAdViewLayout_AdjustAble extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        /**
         * Action view is looked up as TextView; since Button extends TextView, the cast succeeds
         * whether the resource holds a Button or a plain TextView.
         */
        private TextView mBtnAdView;
        private ImageView mImgAdIcon;
        private LinearLayout mllContent;
        private ImageView mAdIconIndex;

        public BigAdViewLayout_AdjustAble(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Same ids as the default big style, so the view lookups match; only the resource
            // differs.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout_adjustable,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (TextView) findViewById(R.id.btn_in_bigadview_type);
            mllContent = (LinearLayout) findViewById(R.id.ll_content);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            // Button text is set through TextView.setText, which works for either view kind.
            mBtnAdView.setText(imgAd.getButton());
            imgAd.setMediaView(mllContent);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 大图原生广告view
     */
    public static class BigAdViewLayout_Alter extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private TextView mBtnAdView;
        private ImageView mImgAdIcon;
        private LinearLayout mllContent;
        private ImageView mAdIconIndex;

        public BigAdViewLayout_Alter(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Dialog variant; identical binding to the adjustable style with its own resource.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout_alter,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (TextView) findViewById(R.id.btn_in_bigadview_type);
            mllContent = (LinearLayout) findViewById(R.id.ll_content);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());
            // Media goes into ll_content, then AdChoices, icon and click target as in the other
            // big styles.
            imgAd.setMediaView(mllContent);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 大图原生广告view
     */
    public static class BigAdViewLayout_LockScreen extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mCoverView;
        private ImageView mAdIconIndex;

        public BigAdViewLayout_LockScreen(NativeAdViewLayout nativeAdViewLayout, Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Lock-screen dialog variant uses an ImageView cover instead of a media container.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout_alter_lockscreen,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (Button) findViewById(R.id.btn_in_bigadview_type);
            mCoverView = (ImageView) findViewById(R.id.iv_ad_cover);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());

            // displayBigImage draws the ad's large image into the ImageView, instead of
            // setMediaView filling a container.
            imgAd.displayBigImage(mCoverView);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 大图原生广告view
     */
    public static class BigAdViewLayout_LockScreen_Center extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mCoverView;
        private ImageView mAdIconIndex;

        public BigAdViewLayout_LockScreen_Center(NativeAdViewLayout nativeAdViewLayout, Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Centered lock-screen variant with the same ids and binding as the dialog variant
            // above.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout_lockscreen_center,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (Button) findViewById(R.id.btn_in_bigadview_type);
            mCoverView = (ImageView) findViewById(R.id.iv_ad_cover);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());

            // Cover image first, then AdChoices, icon and the button as click target.
            imgAd.displayBigImage(mCoverView);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 大图原生广告view
     */
    public static class BigAdViewLayout_SetWallpaper extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private TextView mBtnAdView;
        private ImageView mImgAdIcon;
        private LinearLayout mllContent;
        private ImageView mAdIconIndex;

        public BigAdViewLayout_SetWallpaper(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Set-wallpaper dialog style; binding matches the default big style except the action
            // view is looked up as TextView.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout_setwallpaper,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (TextView) findViewById(R.id.btn_in_bigadview_type);
            mllContent = (LinearLayout) findViewById(R.id.ll_content);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());
            // Media container filled by the ad object.
            imgAd.setMediaView(mllContent);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 底部悬浮广告
     */
    public static class BottomFloatAdLayout extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private View mParentView;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private TextView mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mAdIconIndex;

        public BottomFloatAdLayout(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // inflate with attachToRoot true returns the root, so mParentView is this layout
            // itself, not the inflated child.
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.adview_type_bottom_float,this,true);

            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (TextView) findViewById(R.id.btn_in_bigadview_type);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            // No media or cover view here: only text, AdChoices and icon.
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            // Registering mParentView makes the whole floating layout the click target rather than
            // just the button.
            imgAd.registerViewGroup(mParentView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 详情页面的悬浮广告
     */
    public static class DetailFloatAdLayout extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private View mParentView;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private TextView mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mAdIconIndex;

        public DetailFloatAdLayout(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // As in the bottom-float style, mParentView is this layout, because inflate returns
            // the root when attaching.
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.adview_type_detail_float,this,true);

            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (TextView) findViewById(R.id.btn_in_bigadview_type);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            // Whole layout registered as the click target.
            imgAd.registerViewGroup(mParentView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 锁屏弹窗式广告
     */
    public static class LockScreenAdLayout extends AllTypeAdViewBaseLayout {

        final NativeAdViewLayout parentLayout;
        private TextView mNativeTitle;
        private TextView mNativeBody;
        private Button mBtnAdView;
        private ImageView mImgAdIcon;
        private ImageView mCoverView;
        private ImageView mAdIconIndex;

        public LockScreenAdLayout(NativeAdViewLayout nativeAdViewLayout, Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Lock-screen style that shows a cover image; its resource is
            // big_adview_type_layout_lockscreen.
            LayoutInflater.from(getContext()).inflate(R.layout.big_adview_type_layout_lockscreen,this,true);
            mNativeTitle = (TextView) findViewById(R.id.txt_adview_title_in_bigadviewtype);
            mNativeBody = (TextView) findViewById(R.id.text_native_body);
            mImgAdIcon = (ImageView) findViewById(R.id.img_bigadview_icon);
            mBtnAdView = (Button) findViewById(R.id.btn_in_bigadview_type);
            mCoverView = (ImageView) findViewById(R.id.iv_ad_cover);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        /**
         * 根据需求更新自己的布局
         * @param imgAd
         */
        @Override
        public void updateLayout(NativeAdBase imgAd) {
            mNativeTitle.setText(imgAd.getTitle());
            mNativeBody.setText(imgAd.getTextBody());
            mBtnAdView.setText(imgAd.getButton());

            // Cover, AdChoices and icon are loaded by the ad, then the button becomes the click
            // target.
            imgAd.displayBigImage(mCoverView);
            imgAd.displayAdChoicesIcon(mAdIconIndex);
            imgAd.displayImageIcon(mImgAdIcon);
            imgAd.registerViewGroup(mBtnAdView);
            super.updateLayout(imgAd);
        }
    }

    /**
     * 快捷方式专用的布局
     * 需要添加的view有：图标，文字
     */
    public static class ShortCutAppTypeLayout extends AllTypeAdViewBaseLayout {
        final NativeAdViewLayout parentLayout;

        private ImageView mImgAdIcon;
        private TextView mNativeTitle;
        private ImageView mAdIconIndex;

        public ShortCutAppTypeLayout(NativeAdViewLayout nativeAdViewLayout,Context context) {
            super(nativeAdViewLayout,context);
            parentLayout = nativeAdViewLayout;
            initView();
        }

        private void initView() {
            // Desktop-shortcut style: icon and label only, plus the AdChoices view.
            LayoutInflater.from(getContext()).inflate(R.layout.shortcut_type_layout,this,true);
            mImgAdIcon = (ImageView) findViewById(R.id.TII_center_image);
            mNativeTitle = (TextView) findViewById(R.id.TII_custom_item_name);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);
        }

        @Override
        public void updateLayout(NativeAdBase adBase) {
            // Label shows the ad title.
            mNativeTitle.setText(adBase.getTitle());

            adBase.displayAdChoicesIcon(mAdIconIndex);
            //显示底下的icon
            adBase.displayImageIcon(mImgAdIcon);
            //注册点击view
            adBase.registerViewGroup(mImgAdIcon);
            super.updateLayout(adBase);
        }

        /**
         * 返回图标的drawable
         *
         * @return
         */
        @Override
        public Drawable getDrawable() {
            // Returns whatever displayImageIcon has placed in the icon view, which may be null
            // until the image loads; getAdDrawable then falls back to the launcher icon.
            return mImgAdIcon.getDrawable();
        }
    }

    /**
     * 用于穿插在墙纸分类列表或者主页列表中的ad
     */
    public static class WallpaperItemAdLayout extends AllTypeAdViewBaseLayout {
        /**
         * Style for ads inserted into wallpaper lists; its teardown is skipped on detach and done
         * by destroyItemAdView.
         */
        final NativeAdViewLayout parentLayout;

        //外层父view
        private View mParentView;

        private TextView mNativeTitle;
        private TextView mBtnAdView;
        private ImageView mAdIconIndex;
        private ImageView mAdCover;

        public WallpaperItemAdLayout(NativeAdViewLayout parentLayout, Context context) {
            super(parentLayout, context);
            this.parentLayout = parentLayout;
            initView();
        }

        private void initView() {
            LayoutInflater.from(getContext()).inflate(R.layout.item_category_detail_ad, this, true);

            // Here mParentView is the inner fl_ad_parent view found in the inflated content,
            // unlike the float styles where it is this layout.
            mParentView = findViewById(R.id.fl_ad_parent);
            mNativeTitle = (TextView) findViewById(R.id.tv_ad_title);
            mBtnAdView = (TextView) findViewById(R.id.tv_ad_action);
            mAdIconIndex = (ImageView) findViewById(R.id.ad_icon_index);

            mAdCover = (ImageView) findViewById(R.id.iv_ad_cover);
        }

        @Override
        public void updateLayout(NativeAdBase adData) {
            // The title view receives the ad's body text, not getTitle.
            mNativeTitle.setText(adData.getTextBody());
            mBtnAdView.setText(adData.getButton());
            adData.displayAdChoicesIcon(mAdIconIndex);
            // The whole inner container is the click target, registered before the cover image is
            // drawn.
            adData.registerViewGroup(mParentView);
            adData.displayBigImage(mAdCover);
            super.updateLayout(adData);
        }
    }
}
