/*
 * Shows favorite images in a grid that can switch into a selection mode. Outside that mode, a tap
 * opens WallpaperActivity with the tapped ImageModel. Inside it, taps toggle membership in
 * selectedItems and the cell's check icon. onClick serves the select-all and delete buttons.
 * Delete hands the selection to FavoritesDeleteTask, which reaches items, dao and selectedItems
 * through package access, updates storage off the main thread and then drops the entries from the
 * grid.
 */
package com.brinedor.wallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.brinedor.wallpaper.WallpaperActivity;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import zedge.pinterest.images.background.hd.pictures.R;

public class FavoritesAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-private so FavoritesDeleteTask can change them; items is the caller's list, not a
     * copy.
     */
    List<ImageModel> items;
    private Activity activity;
    ImageModelDao dao;
    /**
     * contains and remove on this list depend on ImageModel equality to match a tapped item.
     */
    List<ImageModel> selectedItems = new ArrayList<>();

    private int itemWidth, itemHeight;

    private boolean selectionMode;

    public FavoritesAdapter(List<ImageModel> items, Activity activity, ImageModelDao dao) {
        this.items = items;
        this.activity = activity;
        this.dao = dao;
        initItemSize();
    }

    private void initItemSize() {
        int width = ScreenUtils.getScreenWidth(activity);
        int height = ScreenUtils.getScreenHeight(activity);

        // Scales a 340 by 296 cell from a 720 by 1280 base; a 1080 by 1920 screen gives
        // 1080*340/720 = 510 wide and 1920*296/1280 = 444 high.
        itemWidth = (int) (width * 340.0f / 720.0f);
        itemHeight = (int) (height * 296.0f / 1280.0f);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null and id 0; clicks and binding read items directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        FavoritesItemHolder holder;

        // Any non-null recycled view is assumed to be one of this adapter's cells with its holder
        // stored under the item_category_detail key.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_history, viewGroup, false);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            view.setLayoutParams(params);

            holder = new FavoritesItemHolder(view);

            // The cast requires imageView's parent in item_history to be a FrameLayout; the image
            // is forced to the full cell size.
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            imageParams.height = itemHeight;
            imageParams.width = itemWidth;
            holder.imageView.setLayoutParams(imageParams);

            view.setTag(R.layout.item_category_detail, holder);
        } else {
            holder = (FavoritesItemHolder) view.getTag(R.layout.item_category_detail);
        }

        ImageModel imageModel = items.get(i);

        Glide.with(activity).load(NetworkUtils.buildThumbUrl(imageModel.getUrl(),
                itemWidth, itemHeight)).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading_place_holder).centerCrop().into(holder.imageView);

        // The icon is worked out again on every bind because a recycled cell may still show
        // another item's state.
        if (selectionMode) {
            holder.selectView.setVisibility(View.VISIBLE);
            if (selectedItems.contains(imageModel)) {
                holder.selectView.setImageResource(R.drawable.ic_selected);
            } else {
                holder.selectView.setImageResource(R.drawable.ic_unselect);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout doesn't shift when
            // selection mode toggles.
            holder.selectView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (selectionMode) {
            // Only the tapped cell's icon is updated in place, with no full redraw.
            FavoritesItemHolder holder = (FavoritesItemHolder) view.getTag(R.layout.item_category_detail);

            ImageModel imageModel = items.get(i);
            if (selectedItems.contains(imageModel)) {
                holder.selectView.setImageResource(R.drawable.ic_unselect);
                selectedItems.remove(imageModel);
            } else {
                selectedItems.add(imageModel);
                holder.selectView.setImageResource(R.drawable.ic_selected);
            }
        } else {
            FavoritesItemHolder holder = (FavoritesItemHolder) view.getTag(R.layout.item_category_detail);
            ImageModel imageModel = items.get(i);
            Intent intent = new Intent(activity, WallpaperActivity.class);
            // The "mode" extra carries the ImageModel itself.
            intent.putExtra("mode", imageModel);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than these two are ignored; the adapter acts only if it is registered as the
        // listener of those buttons.
        switch (view.getId()) {
            case R.id.iv_select_all:
                com.flurry.android.FlurryAgent.logEvent("FavoritesActivity_SelectAll");
                selectAll();
                break;
            case R.id.iv_delete:
                com.flurry.android.FlurryAgent.logEvent("FavoritesActivity_Delete");
                deleteSelected();
                break;
        }
    }

    private void selectAll() {
        // A toggle: with 3 items and 3 selected it clears the selection; with 2 of 3 selected it
        // selects all 3.
        if (selectedItems.size() == items.size()) {
            selectedItems.clear();
        } else {
            selectedItems.clear();
            selectedItems.addAll(items);
        }

        // Redraws every cell so each check icon matches the new selection.
        notifyDataSetChanged();
    }

    private void deleteSelected() {
        // An empty selection starts no task.
        if (selectedItems.size() > 0) {
            new FavoritesDeleteTask(this).execute(new Void[0]);
        }
    }

    /**
     * Leaving selection mode drops the selection but does not redraw; the icons change when cells
     * are next bound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!this.selectionMode) {
            selectedItems.clear();
        }
    }
}
