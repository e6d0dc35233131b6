package com.brinedor.wallpaper.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.brinedor.wallpaper.ActionCallback;
import com.brinedor.wallpaper.StateListener;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.view.LockScreenImageView;

import java.util.ArrayList;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * Pages through wallpapers for the lock screen, reusing a small pool of item views.
 * instantiateItem takes a pooled view, or inflates one, and bindItem loads the scaled bitmap
 * through a LockScreenBitmapTarget. destroyItem returns the view to the pool. Both set
 * pendingUpdate, so setPrimaryItem binds the new current page once: it resets the previous image,
 * loads an ad overlay on page 2, starts the animation and schedules a controller restart through
 * the handler. pause and resume toggle the current image's animation.
 */
public class LockScreenPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Wallpaper> wallpapers;
    /**
     * Pool of detached item views; instantiateItem takes from the front and destroyItem adds to
     * the end.
     */
    private ArrayList<View> recycledViews;
    private ImageView currentClose;
    private ProgressBar currentProgress;
    ActionCallback listener;
    /**
     * Set by instantiateItem and destroyItem. setPrimaryItem runs repeatedly but binds only once
     * per page change.
     */
    private boolean pendingUpdate;
    /**
     * The image of the page most recently made primary; pause, resume and the next page change act
     * on it.
     */
    private LockScreenImageView currentImage;
    /**
     * the start page
     */
    private int startPage = 1;
    /**
     * Set by showUpperLayout when the ad overlay appears on page 2 or 9, and cleared each time
     * page 2 becomes primary.
     */
    boolean showedAtPage2 = false;
    boolean showedAtPage9 = false;
    boolean enabled = true;

    private boolean paused = false;

    StateListener controller;

    /**
     * Message 0, sent with a 3000 ms delay, restarts the controller through
     * LockScreenHandlerCallback.
     */
    Handler handler = new Handler(new LockScreenHandlerCallback(this));

    public LockScreenPagerAdapter(Context context, int startPage, ArrayList<Wallpaper> wallpapers, ActionCallback callback,
                                  StateListener controller
    ) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.startPage = startPage;
        this.recycledViews = new ArrayList<>();

        // Four views are inflated up front, so early pages need no inflation.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.foto_wallpaper_lockscreen_item, null, false);
            this.recycledViews.add(view);
        }
        this.listener = callback;
        this.controller = controller;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (this.pendingUpdate) {
            this.pendingUpdate = false;

            // Stops the previous page's image before the new page becomes current.
            if (this.currentImage != null) {
                this.currentImage.reset();
            }

            View view = (View) object;
            FrameLayout upperLayoutView = (FrameLayout) view.findViewById(R.id.foto_wallpaper_lockscreen_item_layout_upper);
            final LockScreenImageView imageView = (LockScreenImageView) view.findViewById(R.id.foto_wallpaper_lockscreen_item_imageview);
            ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
            ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading_view);
            // Only page 2 gets the ad. currentProgress and currentClose are set before loadAd
            // because showUpperLayout relies on them.
            if (position == 2) {
                showedAtPage2 = false;
                showedAtPage9 = false;
                currentProgress = loadingView;
                currentClose = closeView;
                loadAd(upperLayoutView, position, closeView, loadingView);
            }
            bindLockScreenItem(imageView, position, closeView, loadingView);
        }
    }

    /**
     * Makes imageView current and gives it a click listener. If the image is not yet animating, it
     * starts the animation and, except on page 2 with the overlay showing, stops the controller
     * and queues a restart after 3000 ms. An image that is already animating only gets the new
     * listener and the cancelled message.
     */
    void bindLockScreenItem(final LockScreenImageView imageView, final int current, ImageView closeView, ProgressBar loadingView) {
        this.currentImage = imageView;
        imageView.setOnClickListener(new LockScreenClickListener(this, closeView, loadingView, current, imageView));

        handler.removeMessages(0);

        if (!imageView.isAnimating()) {
            imageView.startAnimation();

            boolean isShownViews = closeView.isShown() || loadingView.isShown();
            if (current == 2 && isShownViews) {

            } else {
                controller.onStop();
                if (imageView.isAnimating()) {
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        }
    }

    /**
     * Acts only after pause stopped the animation, so it never toggles an animation it did not
     * pause.
     */
    public void resume() {
        if (this.currentImage != null && this.paused) {
            this.currentImage.toggleAnimation();
            this.paused = false;
        }
    }

    public void pause() {
        // Only a running animation is paused, and the flag records that resume must restart it.
        if (this.currentImage != null && !this.paused && this.currentImage.isAnimating()) {
            this.currentImage.toggleAnimation();
            this.paused = true;
        }
    }

    /**
     * Resets only pooled views, not those still attached. Clearing wallpapers empties the caller's
     * list too and makes getCount return 0.
     */
    public void releaseViews() {
        for (View view : this.recycledViews) {
            LockScreenImageView imageView = (LockScreenImageView) view.findViewById(R.id.foto_wallpaper_lockscreen_item_imageview);
            imageView.reset();
        }

        this.recycledViews.clear();
        this.wallpapers.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The next setPrimaryItem must rebind after the page set changes.
        this.pendingUpdate = true;

        View view = (View) object;

        container.removeView(view);
        // The detached view goes back into the pool for a later instantiateItem.
        this.recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.pendingUpdate = true;

        View view;

        // Inflates a new view only when the pool is empty.
        if (this.recycledViews.size() <= 0) {
            view = LayoutInflater.from(context).inflate(R.layout.foto_wallpaper_lockscreen_item, null, false);
        } else {
            view = this.recycledViews.remove(0);
        }

        bindItem(view, position);

        container.addView(view, 0);

        return view;
    }

    private void bindItem(final View view, final int position) {

        FrameLayout upperLayoutView = (FrameLayout) view.findViewById(R.id.foto_wallpaper_lockscreen_item_layout_upper);
        final LockScreenImageView imageView = (LockScreenImageView) view.findViewById(R.id.foto_wallpaper_lockscreen_item_imageview);
        ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading_view);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);

        // A reused view may still show a previous page's overlay, close button or spinner, so all
        // three are hidden.
        upperLayoutView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        // Requests 1.5 times the screen width at full screen height; for example, a 1080 by 1920
        // screen asks for 1620 by 1920.
        String url = NetworkUtils.buildScaledUrl(this.wallpapers.get(position).getUrl(),
                (int) (ScreenUtils.getScreenWidth(context) * 1.5), ScreenUtils.getScreenHeight(context));

        // Blanks the view so a reused page doesn't show its old wallpaper while the new one loads.
        imageView.setImageBitmap(null);

        // A reused view's earlier load is cancelled, so it cannot finish last with the old
        // wallpaper. The view's tag holds its current target.
        if (imageView.getTag() != null) {
            Glide.clear((LockScreenBitmapTarget) imageView.getTag());
        }
        LockScreenBitmapTarget target = new LockScreenBitmapTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, position, closeView, loadingView);
        imageView.setTag(target);
        // skipMemoryCache(true) keeps these full-screen bitmaps out of Glide's memory cache; the
        // SOURCE strategy still caches on disk.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).skipMemoryCache(true).dontAnimate()
                .into(target);
    }

    @Override
    public int getCount() {
        return this.wallpapers == null ? 0 : this.wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, as instantiateItem returns it.
        return view == object;
    }

    /**
     * Builds the ad view with a LockScreenAdListener for this page and overlay, and fits it into
     * the overlay frame.
     */
    private void loadAd(FrameLayout upperLayoutView, final int position, ImageView closeView, ProgressBar loadingView) {

        NativeAdViewLayout adViewLayout = new NativeAdViewLayout(context, NativeAdViewLayout.BIGADVIEW_LOCKSCREEN_CENTER, "YOUR_FB_PLACEMENT_ID_3", 1200000, new LockScreenAdListener(this, upperLayoutView, position, loadingView));
        //加入广告布局
        if (!upperLayoutView.isShown()) {
            // The ad view is added only while the overlay is off screen, in place of any earlier
            // one, so ads are not stacked.
            upperLayoutView.removeAllViews();
            upperLayoutView.addView(adViewLayout);
        }
        //显示正在加载控件
        if (!adViewLayout.getIsLoadSuccessed()) {
            loadingView.setVisibility(View.VISIBLE);
        }
        //如果加载成功，重新布局
        if (adViewLayout.getIsLoadSuccessed()) {

            showUpperLayout(upperLayoutView,position);
        }

        // The overlay and close button are shown whether or not the ad has loaded, so the close
        // button is always available on page 2.
        upperLayoutView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);

        // The cancel listener receives the overlay, close and loading views for this page so it
        // can dismiss them.
        closeView.setOnClickListener(new LockScreenCancelListener(this, upperLayoutView, closeView, loadingView, position));
    }

    /**
     * Needs currentClose and currentProgress to be set, which setPrimaryItem does on page 2 before
     * loadAd runs.
     */
    void showUpperLayout(FrameLayout upperLayoutView ,int position){
        upperLayoutView.setVisibility(View.VISIBLE);
        currentClose.setVisibility(View.VISIBLE);
        if (position == 2) {
            showedAtPage2 = true;
        }
        if (position == 9) {
            showedAtPage9 = true;
        }
        // The spinner goes once the ad is shown.
        currentProgress.setVisibility(View.GONE);
    }

}
