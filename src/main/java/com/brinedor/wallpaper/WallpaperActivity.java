/*
 * Shows one wallpaper passed in the intent as an ImageModel and lets the user download it, set it
 * as wallpaper, favorite it in the local database, share it, and toggle a full-screen preview. A
 * preview-sized image loads first. The full image then comes from the downloaded file, or from a
 * download URL sized to the screen. Loading goes through Glide targets and tasks that are each
 * given this activity, which keeps the shared state (previewBitmap, localPath, handler,
 * imageModel) in package-private fields. The progress button's label works as the state: the
 * default download text and the set-wallpaper text lead to different actions in onClick. In
 * onCreate, initViews and initDao must run before readIntent, which writes to the views and reads
 * through the DAO.
 */
package com.brinedor.wallpaper;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.dialog.AdDialog;
import com.brinedor.wallpaper.dialog.FacebookShareDialog;
import com.brinedor.wallpaper.util.AppConfig;
import com.brinedor.wallpaper.util.FileUtils;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.util.ToastHelper;
import com.brinedor.wallpaper.util.WallpaperPrefs;
import com.brinedor.wallpaper.view.PreviewImageView;
import com.brinedor.wallpaper.view.ProgressView;
import com.brinedor.wallpaper.view.ViewCallback;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import zedge.pinterest.images.background.hd.pictures.R;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener , InterstitialAdListener,
        ViewCallback {

    PreviewImageView previewImage;
    AdDialog adDialog;

    ImageModel imageModel;
    FrameLayout adContainer;
    ProgressView progressView;
    private ImageView backButton;
    /**
     * Source for every full-image load. readIntent sets it to the downloaded file's path when that
     * file exists, and otherwise to a URL sized to twice the screen width by the screen height.
     */
    String localPath;
    private RelativeLayout topBar;
    String shareUrl;
    private ImageView shareButton;
    private TextView noticeText;
    private View actionBar;
    private ObjectAnimator bottomBarAnimator;
    private FacebookShareDialog shareDialog;
    private ObjectAnimator topBarAnimator;
    private RelativeLayout guideLayout;

    /**
     * Package-private so the helper objects built with this activity can reach it; onDestroy sets
     * it to 2.
     */
    int failedLoads;

    /**
     * True while the bars are hidden and previewImage is in preview. Only togglePreview flips it,
     * and onBackPressed uses it to leave preview before finishing.
     */
    private boolean previewMode;
    private View loadingView;
    private FloatingActionButton likeButton;
    private DaoMaster daoMaster;
    ImageModelDao imageModelDao;
    TextView sizeText;
    TextView resolutionText;
    ImageView preloadImage;


    /**
     * Mirrors the activity's visible lifecycle: set in onStart and cleared in onStop.
     */
    boolean started = false;
    /**
     * Checked before a set-wallpaper tap does any work.
     */
    boolean canSetWallpaper = true;
    View errorView;
    /**
     * Messages sent to this handler are processed by a WallpaperProgressHandler that holds this
     * activity.
     */
    Handler handler = new Handler(new WallpaperProgressHandler(this));

    // Integer.MIN_VALUE asks Glide for the original image size
    private SimpleTarget<Bitmap> downloadTarget = new WallpaperLoadTarget(this, Integer.MIN_VALUE,
            Integer.MIN_VALUE);

    private boolean fromDownloadManage;
    private final int scaleFactor = 2;
    /**
     * Receives the bitmap that loadFullImage decodes from a downloaded file.
     */
    private SimpleTarget<Bitmap> localTarget = new WallpaperImageTarget(this, Integer.MIN_VALUE,
            Integer.MIN_VALUE);
    private InterstitialAd interstitialAd;
    /**
     * Receives the preview-sized image that showPreview(null) requests.
     */
    private SimpleTarget<Bitmap> previewTarget = new WallpaperPreloadTarget(this, Integer.MIN_VALUE,
            Integer.MIN_VALUE);

    private boolean wifiConnected;

    /**
     * A non-null value means a full bitmap is in hand. It decides whether set-wallpaper runs at
     * once or loads first, whether the error view retries, and whether cacheWallpaper saves
     * anything.
     */
    Bitmap previewBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wallpaper);
        // Views are looked up first because readIntent and the native ad setup write to them.
        initViews();
        // Read once per activity instance, so a later network change only applies after the
        // screen is recreated.
        wifiConnected = NetworkUtils.isWifiConnected(this);
        // Must come before readIntent, which loads the stored record through imageModelDao. If the
        // application could not open the database, getDaoMaster is null and imageModelDao stays
        // null.
        initDao();
        readIntent();
        maybeLoadInterstitial();
    }

    /**
     * Requests a Facebook interstitial only when Facebook is installed and the stored interval has
     * passed since the last show. A stored interval of zero or less falls back to three hours
     * (10,800,000 ms). For example, an ad last shown two hours ago means no request. onAdLoaded
     * shows the ad and records the new time.
     */
    private void maybeLoadInterstitial() {
        if (NetworkUtils.isFacebookInstalled(this.getApplicationContext())) {
            long adShowTime = WallpaperPrefs.getShareInterstitialShowTime(this.getApplicationContext());
            long durationInMil = WallpaperPrefs.getShareInterstitialInterval(this.getApplicationContext());
            if (durationInMil <= 0) {
                durationInMil = 3 * 60 * 60 * 1000;
            }
            if ((System.currentTimeMillis() - adShowTime) >= durationInMil) {

                interstitialAd = new InterstitialAd(this.getApplicationContext(),
                        "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
            }
        }
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        imageModel = intent.getParcelableExtra("mode");
        fromDownloadManage = intent.getBooleanExtra("fromDownloadManage", false);
        // finish() does not end onCreate; maybeLoadInterstitial still runs afterwards. Everything
        // that needs the model sits in the else branch.
        if (imageModel == null) {
            finish();
        } else {
            // The preview is requested from the intent's model URL before the stored record can
            // replace imageModel.
            showPreview(null);
            // When a stored record exists, it replaces the intent's copy, so the favorite flag,
            // download flag, path and size come from the database. Without a record, the intent's
            // model is kept.
            ImageModel storedModel = imageModelDao.load(imageModel.getId());

            if (storedModel != null) {
                imageModel = storedModel;
                if (imageModel.getFavorite()) {
                    likeButton.setImageResource(R.drawable.ic_detail_liked);
                    likeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color
                            .red)));
                }
            }

            // A downloaded image whose file still exists hides the guide, marks the progress
            // button complete and loads from disk. If the path is empty or the file is gone,
            // localPath stays empty and the URL branch below takes over.
            if (imageModel.getDownload()) {
                String path = imageModel.getPath();
                if (!TextUtils.isEmpty(path)) {
                    File rawFile = new File(path);
                    if (rawFile.exists()) {
                        guideLayout.setVisibility(View.GONE);
                        progressView.setComplete(true);
                        imageModel.setPath(path);
                        localPath = path;
                        sizeText.setText(FileUtils.formatFileSize(rawFile.length()));
                        loadFullImage();
                    }
                }
            }

            // A positive stored size replaces the file length shown just above.
            if (imageModel.getSize() > 0) {
                sizeText.setText(FileUtils.formatFileSize(imageModel.getSize()));
            }
            // No local file, so download from the model URL at double the screen width. For
            // example, a 1080×1920 screen asks for 2160 by 1920, which matches the resolution text
            // set in initViews.
            if (TextUtils.isEmpty(localPath)) {
                localPath = imageModel.getUrl();
                localPath = NetworkUtils.buildDownloadUrl(localPath, ScreenUtils.getScreenWidth(this) * 2,
                        ScreenUtils.getScreenHeight(this));
            }
        }
    }

    private void initDao() {
        if (WallpaperApplication.getDaoMaster() != null) {
            daoMaster = WallpaperApplication.getDaoMaster();
            imageModelDao = daoMaster.newSession().getImageModelDao();
        }
    }

    private void initViews() {
        progressView = (ProgressView) findViewById(R.id.progressview);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        previewImage = (PreviewImageView) findViewById(R.id.imageView);
        likeButton = (FloatingActionButton) findViewById(R.id.fab_like);
        loadingView = this.findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        backButton = (ImageView) findViewById(R.id.iv_back);
        actionBar = this.findViewById(R.id.rl_action);
        sizeText = (TextView) this.findViewById(R.id.tv_size_detail);
        resolutionText = (TextView) this.findViewById(R.id.tv_resolution_detail);
        preloadImage = (ImageView) this.findViewById(R.id.iv_preload);
        // The shown resolution is the requested download size, twice the screen width by the
        // screen height, not the image's own dimensions.
        resolutionText.setText(ScreenUtils.getScreenWidth(this) * 2 + " X " + ScreenUtils.getScreenHeight(this));
        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide_download);
        noticeText = (TextView) findViewById(R.id.tv_notice_download);
        adContainer = (FrameLayout) findViewById(R.id.fl_ad_container);
        previewImage.setOnTapListener(this);
        preloadImage.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        progressView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareDialog = new FacebookShareDialog(this);
        guideLayout.setOnClickListener(this);
        noticeText.setOnClickListener(this);

        // The download guide is shown on the first and the fifth visit
        int visitCount = WallpaperPrefs.getHaveShowHd(this.getApplicationContext()) + 1;
        if (visitCount == 1 || visitCount == 5) {
            guideLayout.setVisibility(View.VISIBLE);
        }
        // The incremented count is saved on every visit, so the sixth and later visits never show
        // the guide.
        WallpaperPrefs.setHaveShowHd(this.getApplicationContext(), visitCount);

        NativeAdViewLayout wallpaperNativeAdView = new NativeAdViewLayout(this, NativeAdViewLayout.AD_WALLPAPER_DETAIL_FLOAT,
                "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", 20 * 60 * 1000, new WallpaperAdListener
                (this));

        // The ad view is always added, but the container is made visible here only if the view
        // already reports a successful load.
        adContainer.addView(wallpaperNativeAdView);
        if (wallpaperNativeAdView.getIsLoadSuccessed()) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Several branches compare progressView's text with string resources, so the same tap acts
        // differently depending on the current label.
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.iv_share: {
                // The shared image is shareUrl, which showPreview(null) set during readIntent.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://ad.apps.fm/" +
                                "YOUR_APPS_FM_LINK_ID?" +
                                "transaction_id={transaction_id}&offer_id={offer_id}"))
                        .setImageUrl(Uri.parse(shareUrl))
                        .setContentTitle("Wallpaper App for Android")
                        .setContentDescription(
                                "This is the most amazing wallpaper i ever seen").build();
                new ShareDialog(this).show(content);
                FlurryAgent.logEvent("ShareFacebookButton_upper_right");
                Log.e("WallpaperActivity"," facebook like");
            }
            break;
            case R.id.progressview:
                // Default label: reset the progress to zero and start a download that does not
                // apply the wallpaper.
                if (progressView.getDisplayText().equals(getResources().getString(R.string.download_button_default))) {
                    progressView.setProgress(0);
                    startDownload(false);
                    FlurryAgent.logEvent("WallpaperDetail_Download");

                } else if (progressView.getDisplayText().equals(getResources().getString(R.string
                        .download_button_setwallpaper))) {
                    // Set-wallpaper label: if a bitmap is in hand, set it directly. Otherwise
                    // reload localPath into downloadTarget with both caches off, so the full image
                    // is decoded again.
                    if (canSetWallpaper) {
                        if (previewBitmap != null) {
                            FlurryAgent.logEvent("WallpaperDetail_Set_Wallpaper");
                            setAsWallpaper();
                        } else {
                            Glide.with(this).load(localPath)
                                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .into(downloadTarget);
                        }
                    }

                }
                break;
            case R.id.error_view: {
                errorView.setVisibility(View.INVISIBLE);
                FlurryAgent.logEvent("WallpaperDetail_Load_again");
                // Retry the download only when no full bitmap has arrived yet.
                if (previewBitmap == null) {
                    startDownload(false);
                }
            }
            break;
            case R.id.iv_preload: {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastHelper.show(this.getApplicationContext(), R.string
                            .unable_to_connect_to_the_network);
                } else {
                    // In the set-wallpaper state this tap does nothing. In the default state it
                    // downloads only on Wi-Fi; otherwise it shows a toast.
                    if (progressView.getDisplayText().equals(getResources().getString(R.string
                            .download_button_setwallpaper))) {
                    } else if (progressView.getDisplayText().equals(getResources().getString(R.string
                            .download_button_default))) {
                        if (wifiConnected) {
                            progressView.setProgress(0);
                            startDownload(false);
                        } else {
                            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.toast_need_to_download), Toast.LENGTH_SHORT).show();

                        }

                    }
                }

            }
            break;
            case R.id.fab_like: {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastHelper.show(this.getApplicationContext(), R.string
                            .unable_to_connect_to_the_network);
                } else {
                    // Unfavoriting keeps a downloaded image's record with the favorite cleared and
                    // deletes any other; favoriting inserts or replaces it. The button
                    // icon and tint follow the new state. A network connection is required before
                    // either change.
                    if (imageModel.getFavorite()) {
                        FlurryAgent.logEvent("WallpaperDetail_Favorite", false);
                        imageModel.setFavorite(false);
                        ToastHelper.show(this.getApplicationContext(), R.string.cancel_collect);
                        if (imageModel.getDownload()) {
                            imageModelDao.update(imageModel);
                        } else {
                            imageModelDao.delete(imageModel);
                        }
                        likeButton.setImageResource(R.drawable.ic_detail_like);
                        likeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color
                                .white)));
                    } else {
                        FlurryAgent.logEvent("WallpaperDetail_Favorite", true);

                        imageModel.setFavorite(true);
                        ToastHelper.show(this.getApplicationContext(), R.string.collect_success);
                        // insertOrReplace handles both a new row and a row that already exists for
                        // a downloaded image.
                        imageModelDao.insertOrReplace(imageModel);
                        likeButton.setImageResource(R.drawable.ic_detail_liked);
                        likeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color
                                .red)));
                    }
                }
            }
            break;
            case R.id.rl_guide_download: {
                guideLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_notice_download: {
                // The notice starts a download only while the button shows the default label; the
                // guide is hidden in every case.
                if (progressView.getDisplayText().equals(getResources().getString(R.string
                        .download_button_default))) {
                    progressView.setProgress(0);
                    startDownload(false);
                }
                guideLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Decodes localPath into localTarget with the disk and memory caches off, so every open reads
     * the file again instead of a cached copy.
     */
    private void loadFullImage() {
        Glide.with(this).load(localPath)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(localTarget);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // shareDialog shows images only while the activity is started.
        shareDialog.setShowImage(true);
        this.started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        shareDialog.setShowImage(false);
        this.started = false;
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves preview mode; only a back press outside preview finishes the
        // activity.
        if (previewMode) {
            togglePreview();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With a bitmap, only the preload view is set. With null, the preview URL is built and stored
     * as shareUrl, which the share button and the share dialog send. That URL is cached on disk as
     * source.
     */
    private void showPreview(Bitmap bmp) {
        if (bmp != null) {
            preloadImage.setImageBitmap(bmp);
        } else {
            int screenWidth = NetworkUtils.getPreviewWidth(this);
            int screenHeight = NetworkUtils.getPreviewHeight(this);
            shareUrl = NetworkUtils.buildPreviewUrl(imageModel.getUrl(), screenWidth, screenHeight);
            shareDialog.setImageUrl(shareUrl);
            // SOURCE caching keeps the downloaded original on disk, so later loads of the same
            // preview URL skip the network.
            Glide.with(this)
                    .load(shareUrl)
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(previewTarget);
        }
    }

    /**
     * needApply shows the loading overlay and is passed to WallpaperApplyTarget along with this
     * activity.
     */
    void startDownload(boolean needApply) {
        errorView.setVisibility(View.INVISIBLE);
        if (needApply) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Route Glide's URL loading through a client that reports download progress
        WallpaperDownloadProgressListener listener = new WallpaperDownloadProgressListener(this);
        // Glide's GlideUrl loader is swapped for one using this client so download progress
        // reaches the listener. The registration is app-wide on the Glide singleton and is
        // replaced on every call, and by the plain loader after the load and at onDestroy.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new
                WallpaperDownloadInterceptor(this, listener)).retryOnConnectionFailure(true).build();
        Glide.get(this).register(GlideUrl.class,
                InputStream.class, new OkHttpUrlLoader.Factory(client));

        // Both caches are off, so the bytes come over the network through the progress interceptor
        // instead of from a cached copy that would report no progress.
        Glide.with(this).load(localPath)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new WallpaperApplyTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, needApply));
    }

    /**
     * Starts WallpaperSaveTask only when a full bitmap exists and the model is not already marked
     * as downloaded.
     */
    final void cacheWallpaper() {
        if (previewBitmap != null&&!imageModel.getDownload()) {
            new WallpaperSaveTask(this).execute();
        }
    }

    /**
     * Runs WallpaperSetTask with this activity. The set-wallpaper tap calls it only once
     * previewBitmap is non-null.
     */
    public void setAsWallpaper() {
        new WallpaperSetTask(this).execute();
    }

    final void togglePreview() {
        // The animators are built on first use, after layout, because they need the bar heights.
        // Later toggles reuse them, so the distances stay those of the first toggle.
        if (bottomBarAnimator == null || topBarAnimator == null) {
            int distance = actionBar.getHeight();
            bottomBarAnimator = ObjectAnimator.ofFloat(actionBar, "translationY", distance);
            int topDistance = topBar.getHeight();
            topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY", -topDistance);
            topBarAnimator.setDuration(200);
            topBarAnimator.setInterpolator(new AccelerateInterpolator());
            bottomBarAnimator.setDuration(200);
            bottomBarAnimator.setInterpolator(new AccelerateInterpolator());
        }

        // Leaving preview reverses both slides and shows the like button. Entering slides the
        // bottom bar down by its height and the top bar up by its height over 200 ms,
        // accelerating, then hides the like button and starts previewImage.
        if (previewMode) {
            likeButton.show();
            bottomBarAnimator.reverse();
            topBarAnimator.reverse();
            previewImage.setPreview(false);
        } else {
            bottomBarAnimator.start();
            topBarAnimator.start();

            likeButton.hide();
            previewImage.setPreview(true);
            previewImage.start();
        }
        // The flag flips after the animations start, and the logged value is the new mode.
        previewMode = !previewMode;
        FlurryAgent.logEvent("WallpaperDetail_Preview", previewMode);
    }

    @Override
    public void onFinished() {
        // initViews made this activity previewImage's tap listener, so this callback switches the
        // preview on or off.
        togglePreview();
        Log.e("onTap", " previewImage on Tap");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Facebook app activation is paired between onResume and onPause, and both are skipped in
        // debug builds.
        if (!AppConfig.DEBUG) {
            AppEventsLogger.deactivateApp(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppConfig.DEBUG) {
            AppEventsLogger.activateApp(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        failedLoads = 2;
        if (shareDialog != null) {
            shareDialog.detach();
        }
        if (adDialog != null) {
            adDialog.clearAd();
        }
        previewImage.stopAnimation();
        // The listener is cleared before destroy so onAdLoaded, which calls show on
        // interstitialAd, is not reached after the field is set to null.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // A download left unfinished leaves startDownload's client, which holds this activity,
        // registered app-wide; put back the plain loader that the targets register after a load.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error is only logged, and no retry is scheduled.
        if (adError != null) {
            Log.i("WallpaperActivity", "onError: " + adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad shows as soon as it loads. The stored time is what maybeLoadInterstitial measures
        // the next interval from.
        interstitialAd.show();
        WallpaperPrefs.setShareInterstitialShowTime(this.getApplicationContext(), System.currentTimeMillis());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
