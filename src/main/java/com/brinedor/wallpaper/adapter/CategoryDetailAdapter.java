/*
 * Backs a grid of wallpaper thumbnails for one category, and may splice one native ad into it. At
 * construction, depending on the mode and on two static flags in MainActivity, loadAd inserts a
 * NativeAdModel placeholder into the caller's list and builds one ad view sized like a thumbnail
 * cell. getView returns that ad view for the placeholder. For every other entry it fills a
 * recycled cell through CategoryItemHolder and loads the thumbnail with Glide. Taps on ordinary
 * entries open WallpaperActivity, and destroyAds releases the ad view when the grid goes away.
 */
package com.brinedor.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.brinedor.wallpaper.MainActivity;
import com.brinedor.wallpaper.WallpaperActivity;
import com.brinedor.wallpaper.ads.NativeAdViewLayout;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.model.NativeAdModel;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.util.NetworkUtils;

import java.util.List;
import java.util.Random;

import zedge.pinterest.images.background.hd.pictures.R;

public class CategoryDetailAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * The caller's list itself, not a copy, so a placeholder inserted by loadAd also appears in
     * the caller's list and raises getCount by one.
     */
    private List<Wallpaper> wallpapers;
    private Context context;
    private Fragment host;
    private int itemWidth,itemHeight;
    /**
     * Only mode 1 shows the view count under each thumbnail.
     */
    private boolean showViewCount = false;
    private int mode ;
    /**
     * The one ad view returned for a placeholder cell; it stays null when no ad was inserted.
     */
    private NativeAdViewLayout adLayout;

    public CategoryDetailAdapter(List<Wallpaper> wallpapers, Context context,
                                 Fragment host ,int mode) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.host = host;
        // Runs before the ad checks below because loadAd sizes the ad view from itemWidth and
        // itemHeight.
        initItemSize();
        this.mode = mode;
        showViewCount = this.mode == 1;
        // Modes 1000, 1001 and 1003 get an ad only once the first item ad has loaded. Modes 1, 1002,
        // 1004 and 1005 get one only once the second item ad has loaded. The two sets don't overlap,
        // so a construction loads at most one ad.
        if (MainActivity.itemAdLoaded) {
            if (this.mode == 1000 || this.mode == 1003 ||this.mode == 1001) {
                loadAd(0);
            }
        }
        if (MainActivity.item2AdLoaded) {
            if (this.mode == 1 || this.mode == 1002 ||this.mode == 1004 ||this.mode == 1005) {
                loadAd(1);
            }
        }


    }

    /**
     * randomAdMode picks the placement: 0 for the first item ad's modes, 1 for the second's.
     * Any other pairing leaves placementId empty and inserts nothing.
     */
    public void loadAd(final int randomAdMode) {
        String placementId = "";
        if (randomAdMode == 0) {
            if (this.mode == 1000 || this.mode == 1003 ||this.mode == 1001) {
                placementId = "YOUR_FB_PLACEMENT_ID_1";
            }
        }
        if (randomAdMode == 1) {
            if (this.mode == 1 || this.mode == 1002 ||this.mode == 1004 ||this.mode == 1005) {
                placementId = "YOUR_FB_PLACEMENT_ID_2";
            }
        }
        if (!TextUtils.isEmpty(placementId)) {
            // A null or empty list gets no placeholder, so adLayout stays null and destroyAds does
            // nothing.
            if (wallpapers != null && wallpapers.size() > 0) {
                Random random = new Random();
                Log.i("CategoryDetailAdapter","randomAdModel: "+ randomAdMode);
                // The placeholder goes at a random index from 0 to the list's size, at most 5, so
                // it appears among the first six cells and never past the end.
                int adIndex = random.nextInt(Math.min(wallpapers.size(), 5) + 1);
                wallpapers.add(adIndex, new NativeAdModel());
                // The last argument is 1000*60*20 = 1,200,000.
                NativeAdViewLayout adViewLayout = new NativeAdViewLayout(context,NativeAdViewLayout.AD_WALLPAPER_ITEM_TYPE,placementId,AbsListView.LayoutParams.MATCH_PARENT,1000*60*20);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) adViewLayout.getLayoutParams();
                // Either way the ad view ends up exactly the size of a thumbnail cell, so the grid
                // stays even.
                if( null == params )
                    params =new AbsListView.LayoutParams(itemWidth, itemHeight);
                else{
                    params.width = itemWidth;
                    params.height = itemHeight;
                }
                adViewLayout.setLayoutParams(params);
                // The tag records where the placeholder was inserted, for example 3 when nextInt
                // returned 3.
                adViewLayout.setTag(adIndex);
                // Each call replaces adLayout, so only the most recent ad view is returned or
                // destroyed.
                this.adLayout = adViewLayout;
            }
        }
    }



    public void destroyAds(){
        if(adLayout!=null)
            adLayout.destroyItemAdView();
    }



    /**
     * Both sizes come from NetworkUtils and are fixed for the adapter's lifetime; the ad view and
     * every cell use them.
     */
    private void initItemSize() {
        itemWidth = NetworkUtils.getItemWidth(context);
        itemHeight = NetworkUtils.getItemHeight(context);
    }

    @Override
    public int getCount() {
        return wallpapers == null ? 0 : wallpapers.size();
    }

    /**
     * Always null and id 0; the click handler reads the list directly instead of going through
     * these.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // Any placeholder, wherever it sits, gets the same adLayout instance rather than a
        // recycled cell.
        Wallpaper wallpaper = wallpapers.get(i);
        if (wallpaper instanceof NativeAdModel) {

            return adLayout;
        }

        CategoryItemHolder holder;

        // The ad view carries no holder under this key, so when it comes back as a recycled view
        // it is never reused as a thumbnail cell; a fresh cell is inflated instead.
        if (view == null || view.getTag(R.layout.item_category_detail) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_category_detail, viewGroup, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            view.setLayoutParams(params);
            holder = new CategoryItemHolder(view);
            view.setTag(R.layout.item_category_detail, holder);
        } else {
            holder = (CategoryItemHolder) view.getTag(R.layout.item_category_detail);
        }



        // The thumbnail is requested at the cell's own size and bound to the host fragment's
        // lifecycle. centerCrop fills the cell, and the SOURCE strategy caches the fetched data on
        // disk.
        Glide.with(host).load(NetworkUtils.buildThumbUrl(wallpaper.getUrl(),
                itemWidth, itemHeight)).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading_place_holder).centerCrop().into(holder.imageView);

        // In modes other than 1 this view's visibility is never set here, so it keeps whatever the
        // layout gives it.
        if (showViewCount) {
            holder.popularityView.setText(NetworkUtils.formatNumber(wallpaper.getNumber_views()));
            holder.popularityView.setVisibility(View.VISIBLE);
        }


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions past the end are ignored, and a tap on the ad placeholder starts nothing.
        if (i < wallpapers.size()) {
            Wallpaper wallpaper = wallpapers.get(i);
            if (!(wallpaper instanceof NativeAdModel)) {
                Intent intent = new Intent(context, WallpaperActivity.class);
                // Despite its key, the "mode" extra carries the ImageModel built from the tapped
                // wallpaper.
                intent.putExtra("mode", ImageModel.fromWallpaper(wallpaper));
                context.startActivity(intent);
            }
        }
    }
}
