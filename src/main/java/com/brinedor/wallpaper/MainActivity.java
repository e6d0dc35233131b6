/*
 * Hosts the home screen: a tab strip and swipeable pager of wallpaper categories, a floating
 * native ad at the bottom, and a gift button that opens RecommendActivity. onCreate builds the
 * views and adds a launcher shortcut once. When WallpaperPrefs says an update check is due, it
 * starts an UpdateServer request whose onResponse may show UpdateDialog. It then caches item ads
 * and reads stored launch counters to decide whether to show the rate and lock-screen dialogs. Any
 * pending update request is cancelled in onDestroy.
 */
package com.brinedor.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.brinedor.wallpaper.adapter.CategoryPagerAdapter;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;
import com.brinedor.wallpaper.ads.NativeAdViewManager;
import com.brinedor.wallpaper.dialog.LockScreenPopupDialog;
import com.brinedor.wallpaper.dialog.RateDialog;
import com.brinedor.wallpaper.dialog.UpdateDialog;
import com.brinedor.wallpaper.model.UpdateModel;
import com.brinedor.wallpaper.server.UpdateServer;
import com.brinedor.wallpaper.util.AppConfig;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.WallpaperPrefs;
import com.brinedor.wallpaper.view.ViewPagerFixed;

import okhttp3.Call;

import java.io.IOException;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * Acts as its own pager listener, its gift-button click listener and its UpdateServer callback.
 */
public class MainActivity extends DrawerBaseActivity implements ViewPager.OnPageChangeListener,
    View.OnClickListener, UpdateServer.NetCallback {

  private TabLayout tabLayout;
  ViewPagerFixed viewPager;
  RelativeLayout adViewContainer;
  /**
   * Static, so shared across instances; this class only declares these flags and never reads or
   * writes them.
   */
  public static boolean itemAdLoaded;
  public static boolean item2AdLoaded;
  /**
   * Passed to CategoryPagerAdapter; setupTabs sets it to false on both of its branches.
   */
  private boolean showCollectionTab = false;
  /**
   * Stays null unless onCreate started an update check, hence the null check in onDestroy.
   */
  private UpdateServer updateServer;
  private ImageView giftButton;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Must run before cacheItemAds and showLaunchDialogs. It also calls setupTabs, which assigns
    // tabLayout and showCollectionTab before the pager uses them.
    initViews();
    // Adds the launcher shortcut and records that it was added, so later launches skip this while
    // the stored flag holds.
    if (!WallpaperPrefs.isShortcutEnabled(getApplicationContext())) {
      NetworkUtils.addShortcut(getApplicationContext());
      WallpaperPrefs.enableShortcut(getApplicationContext());
    }
    if (WallpaperPrefs.isUpdateCheckDue(getApplicationContext())) {
      // The check is recorded before the request goes out, whether or not the request later
      // succeeds.
      WallpaperPrefs.markUpdateChecked(getApplicationContext());
      // Picks one of two version-control endpoints: the first when NetworkUtils.isOutsideChina
      // returns false, the second otherwise.
      String appUrl = !NetworkUtils.isOutsideChina()
          ? "http://cdn.wallpaper-cdn-a.example/battery/wallpaper_pictures_version_control.json"
          : "http://cdn.wallpaper-cdn-b.example/battery/wallpaper_pictures_version_control.json";
      updateServer = new UpdateServer(appUrl,this);
      updateServer.request();
    }
    cacheItemAds();
    showLaunchDialogs();
  }
  private void showLaunchDialogs() {
    Context mContext = getApplicationContext();
    int rateCount = WallpaperPrefs.getRateCount(mContext);
    // Shows only when the count is exactly 10, not above it, and only if the user has not rated.
    if(rateCount == 10 && !WallpaperPrefs.isHaveRated(mContext)){
      //跳转评价引导
      RateDialog rateDialog = new RateDialog(this);
      rateDialog.show();
    }
    //统计启动次数,决定是否展示解锁屏弹窗
    int lockScreen = WallpaperPrefs.getEnableLockscreenCount(mContext) + 1;
    WallpaperPrefs.setEnableLockscreenCount(mContext,lockScreen);
    // && binds tighter than ||, so this reads lockScreen == 1 || (lockScreen == 10 && toggle off).
    // The first launch always shows the dialog, the tenth shows it only when showLockScreen_new is
    // off, and launch 11 onward never matches.
    if((lockScreen == 1) ||(lockScreen == 10)&& !WallpaperPrefs.getToggle(MainActivity.this,"showLockScreen_new")){
      LockScreenPopupDialog mLockScreenDialog = new LockScreenPopupDialog(MainActivity.this);
      mLockScreenDialog.setCanceledOnTouchOutside(false);
      mLockScreenDialog.show();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // App-activation events go to AppEventsLogger only in non-debug builds.
    if (!AppConfig.DEBUG) {
      AppEventsLogger.activateApp(this);
    }
  }

  private void initViews() {
    navigationView.getMenu().findItem(R.id.navigation_item_home).setChecked(true);
    setupTabs();
    viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
    // Keeps the tab indicator in step with page swipes; tab selection is handed to
    // MainTabSelectedListener.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.setOnTabSelectedListener(new MainTabSelectedListener(this));
    // Built after setupTabs so it receives the final showCollectionTab value.
    viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(),this,showCollectionTab));
    viewPager.addOnPageChangeListener(this);
    adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
    // 20 * 60 * 1000 = 1,200,000 ms, i.e. 20 minutes, passed with the bottom-float type and
    // MainBannerAdListener.
    NativeAdViewLayout nativeAdViewLayout =
        new NativeAdViewLayout(this, NativeAdViewLayout.AD_BOTTOM_FLOAT_TYPE, "YOUR_FB_PLACEMENT_ID_MAIN_BOTTOM", 20 * 60 * 1000, new MainBannerAdListener(this));
    adViewContainer.addView(nativeAdViewLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    // Shows the container only if the ad already reports success at this point; otherwise its
    // visibility stays as the layout set it.
    if(nativeAdViewLayout.getIsLoadSuccessed()){
      adViewContainer.setVisibility(View.VISIBLE);
    }
    giftButton = (ImageView) findViewById(R.id.iv_gift);
    giftButton.setOnClickListener(this);
  }

  private void setupTabs() {
    tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    // Tab titles come from the category string array, one tab per entry.
    TypedArray navigationTitleTypedArray = getResources().obtainTypedArray(R.array.category);
    int categoryCount;
    if(NetworkUtils.isNetworkAvailable(this) && NetworkUtils.isWifiConnected(this)){
      categoryCount = navigationTitleTypedArray.length();
      showCollectionTab = false;
    }else {
      categoryCount = navigationTitleTypedArray.length();
      showCollectionTab = false;
    }

    for(int i = 0; i < categoryCount;i++){
      TabLayout.Tab mTab = tabLayout.newTab().setCustomView(R.layout.item_tab);
      if (i == navigationTitleTypedArray.length()) {
        ((TextView)mTab.getCustomView()).setText(R.string.tab_collection);
      }else {
        ((TextView)mTab.getCustomView()).setText(navigationTitleTypedArray.getString(i));
      }
      // The first tab starts styled as selected: 16sp text in the text color.
      if(i == 0){
        TextView titleLabel = (TextView)mTab.getCustomView();
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        titleLabel.setTextColor(getResources().getColor(R.color.text));
      }
      tabLayout.addTab(mTab);
    }
    // Recycled only after the loop, since getString reads from it for each tab.
    navigationTitleTypedArray.recycle();
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Asks updateServer to cancel its request; the field exists only if onCreate started a check.
    if (updateServer != null) {
      updateServer.cancle();
    }
  }
  /**
   * Requests a native ad for the category-item placement through the NativeAdViewManager
   * singleton. It then posts MainCacheAdRunnable to run 15 ms later on the thread that created the
   * Handler.
   */
  public void cacheItemAds() {
    NativeAdViewManager.getInstance()
        .cacheNativeAd("YOUR_FB_PLACEMENT_ID_CATEGORY_ITEM",new MainItemAdListener(this));
    //缓存广告
    new Handler().postDelayed(new MainCacheAdRunnable(this), 15);
  }

  /**
   * Network errors in the launch-time check are ignored, and the user sees nothing.
   */
  @Override public void onFailure(Call call, IOException e) {

  }

  @Override public void onResponse(Call call, UpdateModel updateModel) {
    if (updateModel != null) {
      // Example: a server code of 12 against an installed 11 shows UpdateDialog; an equal or lower
      // code shows nothing.
      if (updateModel.getVersionCode() > NetworkUtils.getVersionCode(getApplicationContext())) {
        // Skips the dialog if the activity is already finishing when the response arrives.
        if (!MainActivity.this.isFinishing()) {
          UpdateDialog dialog = new UpdateDialog(MainActivity.this);
          dialog.show();
        }
      }
    }
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_gift:
        Intent intent = new Intent(this, RecommendActivity.class);
        startActivity(intent);
        // Swaps the button image to R.drawable.gift once the recommendation screen has been
        // opened.
        giftButton.setImageResource(R.drawable.gift);
        break;
    }
  }
}
