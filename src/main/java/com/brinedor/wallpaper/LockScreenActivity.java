/*
 * Shows a full-screen page over the keyguard that pages through wallpapers passed in the start
 * intent, with a clock, arrows, save and set buttons, an options popup and an animated ad badge.
 * onCreate sets the window flags, inflates the layout, finds the views, reads the intent, wires
 * the listeners and only then builds the pager, since the adapter needs the wallpaper list.
 * Separate listener classes receive this activity and share its package-visible fields such as
 * position, setPosition and the views, while updateButtons turns position into the state of the
 * controls. finish and onDestroy both call releaseResources, which a flag limits to one run.
 */
package com.brinedor.wallpaper;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.brinedor.wallpaper.adapter.LockScreenPagerAdapter;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.AppConfig;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.util.WallpaperPrefs;
import com.brinedor.wallpaper.view.DragAdViewContainer;
import com.brinedor.wallpaper.view.LockscreenScrollLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import zedge.pinterest.images.background.hd.pictures.R;

public class LockScreenActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    RelativeLayout clockView; //时钟部分

    private TextView dateText; //时钟部分日期文本框
    private TextView monthText; //时钟部分月份文本框
    private TextView dayOfWeekText; //时钟部分周一、周二、周三……文本框

    DragAdViewContainer dragDownContainer;

    ViewPager viewPager; //存放轮播的壁纸
    ArrayList<Wallpaper> wallpapers;//用来装intent传过来的wallpaper
    private LockScreenPagerAdapter wallpaperAdapter;//viewpager的adapter

    //获得按钮的引用
    private ImageView collectButton; //收藏按钮
    ImageView setWallpaperButton; //设置壁纸按钮
    private ImageView adsImage; // 广告图片
    private RelativeLayout adsLayout; //广告图片所在布局
    private RelativeLayout adsImageLayout; //广告的背景所在的布局

    View loadingView;

    Bitmap bitmap;

    RelativeLayout lockscreenLayer; //首次进入时显示的图层
    private RelativeLayout clockLayout; //时钟整个布局

    ImageModel currentModel;

    ImageView leftArrow;
    ImageView rightArrow;
    RelativeLayout optionLayout;
    ImageView optionImage;
    private RelativeLayout moreLayout;//最后一页显示的布局
    private LockscreenScrollLayout slideLayout;//锁屏滑动部分

    RelativeLayout animationContainer;

    private LinearLayout fullscreenAdContainer; // 全屏广告容器

    private FrameLayout keyguardSlideTop; //锁屏上面的一段

    private int initialPosition = 0;
    int position = 0;
    boolean initialized = false;
    private boolean released = false;
    int setPosition = -1;
    int savedPosition = -1;
    private boolean adReady = false;
    private boolean secondLock = false;
    /**
     * Created with the activity object itself, before onCreate runs, and bound to this activity.
     */
    com.bumptech.glide.request.target.SimpleTarget imageTarget = new WallpaperBitmapTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFlags();
        setContentView(R.layout.activity_lockscreen);
        initViews();
        // readIntent comes after initViews because its updateButtons call touches the buttons and
        // arrows, and initViewPager comes after readIntent because the adapter takes the
        // wallpapers list.
        readIntent();
        setClickListeners();
        initViewPager();
        initialized = true;
    }

    //接收传过来的intent中的东西
    private void readIntent() {
        Intent intent = getIntent();
        wallpapers = new ArrayList<>();
        if (intent != null) {
            // The default page index falls back to 1 when the extra is absent and is only stored
            // in preferences here, not used.
            WallpaperPrefs.setLockScreenDefaultPosition(this, intent.getIntExtra("defaultPosition", 1));
            secondLock = intent.getBooleanExtra("isSecondLock", false);
            // Replaces the empty list created above with the list from the extra.
            wallpapers = intent.getParcelableArrayListExtra("intentWallpaper");
            // secondLock is kept in the field and also saved under the lockScreen_second_lock
            // toggle.
            WallpaperPrefs.setToggle(this, "lockScreen_second_lock", secondLock);
        }
        updateButtons();
    }

    private RotateAnimation rotateAnimation = null;
    private ValueAnimator pulseAnimator = null;
    private int adStyle = -1;

    final void showAd() {
            // Acts only after hideAd has run: it shows the badge again with the images of the
            // style picked in initViews, and style 0 also restores the layout background.
            if (adHidden) {
                adHidden = false;
                adsImageLayout.setVisibility(View.VISIBLE);
                if (adStyle != -1) {
                    switch (adStyle) {
                        case 0:
                            adsImageLayout.setBackgroundResource(R.drawable
                                    .lockscreen_ads_1);
                            adsImage.setImageResource(R.drawable
                                    .lockscreen_ads_2);
                            break;
                        case 1:
                            adsImage.setImageResource(R.drawable.lockscreen_ads_3);
                            break;
                        case 2:
                            adsImage.setImageResource(R.drawable.lockscreen_ads_4);
                            break;
                    }
                    if (rotateAnimation != null && rotateAnimation.hasEnded()) {
                    }
                    if (pulseAnimator != null && !pulseAnimator.isRunning()) {
                    }
                }
            }
    }

    boolean needsAdView = true;

    private boolean adHidden = false;

    final void hideAd() {

            // Runs once until showAd clears adHidden: stops any running rotation or pulse, swaps
            // in the close image and sets the badge layout to GONE.
            if (!adHidden) {

                if (rotateAnimation != null && rotateAnimation.hasStarted()) {
                    rotateAnimation.cancel();
                }
                if (pulseAnimator != null && pulseAnimator.isRunning()) {
                    pulseAnimator.cancel();
                }

                adsImage.setImageResource(R.drawable.lockscreen_ad_close);
                adsImageLayout.setVisibility(View.GONE);
                adHidden = true;
            }
    }

    //为各个控件设置监听器
    private void setClickListeners() {
        collectButton.setOnClickListener(new SaveWallpaperClickListener(this));
        setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));
        lockscreenLayer.setOnClickListener(new HideOverlayClickListener(this));
        leftArrow.setOnClickListener(new PreviousPageClickListener(this));
        rightArrow.setOnClickListener(new NextPageClickListener(this));
        optionLayout.setOnClickListener(new PopupMenuClickListener(this));
        moreLayout.setOnClickListener(new OpenMainFromLastPageListener(this));
        adsLayout.setOnClickListener(new LockScreenClickListener(this));
    }

    //初始化各个控件
    private void initViews() {
        keyguardSlideTop = (FrameLayout) findViewById(R.id.keyguard_slide_top);
        fullscreenAdContainer = (LinearLayout) findViewById(R.id.fl_fullscreen_ad_container);
        fullscreenAdContainer.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.lockscreen_viewPager);
        collectButton = (ImageView) findViewById(R.id.lockscreen_collect);
        setWallpaperButton = (ImageView) findViewById(R.id.lockscreen_set_wallpaper);
        adsImage = (ImageView) findViewById(R.id.lockscreen_ads);
        adsLayout = (RelativeLayout) findViewById(R.id.lockscreen_ads_layout);
        adsImageLayout = (RelativeLayout)findViewById(R.id.lockscreen_ads_img_layout);
        loadingView = findViewById(R.id.loading_view);
        lockscreenLayer = (RelativeLayout) findViewById(R.id.lockscreen_layer);
        clockLayout = (RelativeLayout) findViewById(R.id.lockscreen_clock_layout);
        // The first-run overlay appears once, because the flag is cleared as soon as it has been
        // shown.
        if(WallpaperPrefs.isFirstInit(this)) {
            lockscreenLayer.setVisibility(View.VISIBLE);
            WallpaperPrefs.clearFirstInit(this);
        } else {
            lockscreenLayer.setVisibility(View.GONE);
        }
        collectButton.setVisibility(View.GONE);
        setWallpaperButton.setVisibility(View.GONE);
        leftArrow = (ImageView) findViewById(R.id.wallpaper_lockscreen_left);
        rightArrow = (ImageView) findViewById(R.id.wallpaper_lockscreen_right);
        optionLayout = (RelativeLayout) findViewById(R.id.iv_option);
        optionImage = (ImageView) findViewById(R.id.iv_option_img);
        moreLayout = (RelativeLayout)findViewById(R.id.lockscreen_more);
        slideLayout = (LockscreenScrollLayout) findViewById(R.id.wallpaper_slide_slider_layout);
        animationContainer = (RelativeLayout) findViewById(R.id.lockscreen_animation_container);
        dragDownContainer = (DragAdViewContainer) findViewById(R.id.dragDown_container);

        // nextInt(30) returns 0 to 29 and integer division by 10 gives ten values to each of
        // styles 0, 1 and 2, so each is equally likely; e.g. 17 / 10 = 1 picks the pulse style,
        // and adStyle keeps the choice for showAd.
        adStyle = new Random().nextInt(30) / 10;
        switch (adStyle) {
            case 0:
                // start rotation animation
                adsImageLayout.setBackgroundResource(R.drawable.lockscreen_ads_1);
                adsImage.setImageResource(R.drawable.lockscreen_ads_2);
                startRotateAnimation(adsImage);
                break;
            case 1:
                // start pulse animation
                adsImage.setImageResource(R.drawable.lockscreen_ads_3);
                startPulseAnimation(adsImage);
                break;
            case 2:
                // start rotation animation
                adsImage.setImageResource(R.drawable.lockscreen_ads_4);
                startRotateAnimation(adsImage);
                break;
        }

        initDate();
    }

    //为广告图片设置旋转动画
    private void startRotateAnimation(View view) {
        // 3600 degrees in 20000 ms is ten turns per cycle, one turn every two seconds, about the
        // view's center; with INFINITE repeats it runs until hideAd or releaseResources cancels
        // it.
        rotateAnimation = new RotateAnimation(0.0f, 3600.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(20000);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
    }

    //为广告图片设置呼吸一样的动画
    private void startPulseAnimation(View view) {
        // Counts 0 to 60 in 1.5 s and back again because of REVERSE, so one full cycle takes 3 s;
        // every value goes to SlideAnimatorListener together with the view.
        pulseAnimator = ValueAnimator.ofInt(0, 60);
        pulseAnimator.addUpdateListener(new SlideAnimatorListener(this, view));
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(Animation.INFINITE);
        pulseAnimator.setDuration(1500);
        pulseAnimator.start();
    }

    //时钟部分的初始化
    private void initDate() {
        clockView = (RelativeLayout) findViewById(R.id.lockscreen_clock_view);
        dateText = (TextView) findViewById(R.id.textview_date);
        monthText = (TextView) findViewById(R.id.textview_month);
        dayOfWeekText = (TextView) findViewById(R.id.textview_dayofweek);
        // Filled once from the current time in the default locale: day of month as a number, short
        // month name and full weekday name; this class does not update them later.
        Calendar calendar = Calendar.getInstance();
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        dateText.setText(day);
        monthText.setText(month);
        dayOfWeekText.setText(dayOfWeek);
    }

    //设置窗口性质,显示窗口的方式
    public void setWindowFlags() {
        // TYPE_KEYGUARD_DIALOG with FLAG_SHOW_WHEN_LOCKED lets the window show above the lock
        // screen, FLAG_DISMISS_KEYGUARD dismisses a non-secure keyguard, and FLAG_FULLSCREEN hides
        // the status bar.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //在view下方显示popupWindow
    final void showPopupMenu(View view) {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.popup_window, null);
        View setting = contentView.findViewById(R.id.textview_popwindow_setting);
        setting.setOnClickListener(new TurnOffLockScreenClickListener(this));
        View open = contentView.findViewById(R.id.textview_popwindow_open);
        open.setOnClickListener(new OpenMainFromPopListener(this));
        // The last argument makes the popup focusable, so it takes touch and key focus while open.
        final PopupWindow mPopupWindow = new PopupWindow(
                contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);

        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_screen_popup_bg));

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // measure(0,0) passes UNSPECIFIED specs, so the content's own width is known before the
        // popup is placed.
        contentView.measure(0,0);
        // Puts the popup's right edge under the anchor's center and 2 dp below its bottom: anchor
        // x 600, anchor width 80 and popup width 300 give x = 600 - 300 + 40 = 340, whose right
        // edge 640 is the anchor center.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - contentView.getMeasuredWidth() + view.getWidth()/2, location[1] + view.getHeight() + ScreenUtils.dpToPx(this, 2.0f));
    }

    //ViewPager的初始化
    private void initViewPager() {
        // initialPosition is only ever 0 in this class, so the pager opens on the first page.
        wallpaperAdapter = new LockScreenPagerAdapter(
                this, initialPosition, wallpapers, new ShowControlsListener(this), new ControlsListener(this));
        viewPager.setAdapter(wallpaperAdapter);
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
        viewPager.setOnTouchListener(new TouchBlockListener(this));
        viewPager.setCurrentItem(initialPosition);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    //让按钮更新数据
    final void updateButtons() {
        // With an empty list nothing changes, and the controls keep their layout state.
        if (wallpapers.size() != 0) {
            // The set button shows its pressed image only on the page stored in setPosition, which
            // starts at -1, so no page matches at first.
            if (setPosition == position) {
                setWallpaperButton.setImageResource(R.drawable.wallpaper_lockscreen_set_paper_down);
            } else {
                setWallpaperButton.setImageResource(R.drawable.wallpaper_lockscreen_set_paper);
            }
            if (position == 0) {
                leftArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
            }

            // On the last page the right arrow gives way to moreLayout; with 5 wallpapers that is
            // position 4.
            if (position == wallpapers.size()-1) {
                rightArrow.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
            }
            // Page index 2 is the ad page: the clock, badge, options and arrows are hidden and the
            // drag-down container is shown; every other page restores them, and hideControls hides
            // the arrows again after the checks above.
            if (position == 2) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    private void hideControls() {
        clockView.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        animationContainer.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        dragDownContainer.show();
        // Redraws the badge only if hideAd ran earlier; otherwise this call does nothing.
        showAd();
    }

    //再次显示各按钮和箭头
    private void showControls() {
        clockView.setVisibility(View.VISIBLE);
        adsLayout.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.VISIBLE);
        animationContainer.setVisibility(View.VISIBLE);
        // The arrows are worked out again because hideControls may have hidden both.
        if (position == 0) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        if (position == wallpapers.size()-1) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Analytics sessions are skipped in debug builds, while the pager adapter is paused on
        // stop and resumed on start in every build.
        if( !AppConfig.DEBUG)
            com.flurry.android.FlurryAgent.onEndSession(this);
        if(wallpaperAdapter != null)
            wallpaperAdapter.pause();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if( !AppConfig.DEBUG) {
            com.flurry.android.FlurryAgent.onStartSession(this);
        }
        if(wallpaperAdapter != null)
            wallpaperAdapter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if( !AppConfig.DEBUG)
            AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!AppConfig.DEBUG) {
            AppEventsLogger.activateApp(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit animation; the call follows super.finish().
        overridePendingTransition(0, 0);
        // Cleanup starts here, without waiting for onDestroy, and the released flag keeps the
        // later onDestroy call from repeating it.
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        Log.i("LockScreenActivity", "onDestroy");
        releaseResources();
        super.onDestroy();
    }

    //解绑定
    private void releaseResources() {
        // Runs once, whether finish or onDestroy comes first.
        if (released) {
            return;
        }
        released = true;
        // Swapping in an empty view detaches the whole layout before its parts are stopped and
        // cleared.
        setContentView(new View(this));
        // Both animations repeat forever and keep running until cancelled.
        if(rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if(pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        slideLayout.stopHandler();
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        wallpaperAdapter.releaseViews();
        wallpapers.clear();
        // Broadcasts CLEAR_WALLPAPER as the last cleanup step.
        sendBroadcast(new Intent("com.brinedor.wallpaper.CLEAR_WALLPAPER"));
    }

    //锁屏界面不响应返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Only the full-screen ad container is handled here; a tap on it hides it.
        switch (v.getId()) {
            case R.id.fl_fullscreen_ad_container:
                v.setVisibility(View.GONE);
                break;
        }
    }
}
