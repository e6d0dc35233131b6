/*
 * Shows one category's wallpapers in a grid with pull-to-refresh and a load-more footer. onCreate
 * builds the first-page URL from the "TagId" argument, and setUserVisibleHint sends that request
 * once the fragment is visible. On the first page onResponse creates the adapter; later pages are
 * appended to the same list. onAction, fired by the footer, requests the next page with the last
 * response's mixid and the running loadedCount. Ad broadcasts reach the adapter through
 * AdLoadedReceiver, and the spinner is shown and hidden by small runnables and RefreshHandler
 * posted on refreshLayout.
 */
package com.brinedor.wallpaper.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.Call;

import com.brinedor.wallpaper.MainActivity;
import com.brinedor.wallpaper.adapter.CategoryDetailAdapter;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;
import com.brinedor.wallpaper.model.CategoryDetailResponse;
import com.brinedor.wallpaper.model.ResponseMate;
import com.brinedor.wallpaper.server.CategoryDetailServer;
import com.brinedor.wallpaper.view.ActionListener;
import com.brinedor.wallpaper.view.LoadMoreFooterView;
import com.brinedor.wallpaper.view.LoadMoreStatus;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.IOException;
import java.lang.reflect.Field;

import zedge.pinterest.images.background.hd.pictures.R;

public class CategoryDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        CategoryDetailServer.NetCallback, ActionListener {

    private int tagId;
    private CategoryDetailResponse response;
    private CategoryDetailServer server;
    private LoadMoreFooterView footerView;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Package-private so AdLoadedReceiver can reach it. It stays null until the first page
     * arrives.
     */
    CategoryDetailAdapter adapter;
    /**
     * Read by RefreshHandler, HideRefreshRunnable and ShowRefreshRunnable.
     */
    SwipeRefreshLayout refreshLayout;
    private Handler refreshHandler = new RefreshHandler(this);
    private Context context;
    /**
     * Sum of getTotal() over every page received, sent as the offset for the next page. For
     * example, two pages with a total of 30 each give 60.
     */
    private int loadedCount;
    private AdLoadedReceiver adReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getInt("TagId");
        }
        // Tag 1 uses the four-argument builder with an extra 100. Every other tag uses the
        // three-argument form.
        String url = tagId == 1
                ? NetworkUtils.buildWallpaperListUrl(tagId, 0, 0, 100)
                : NetworkUtils.buildWallpaperListUrl(tagId, 0, 0);
        server = new CategoryDetailServer(url, this);
        // Replays the current hint now that server exists, because a hint that came before
        // onCreate returned early while server was null.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_detail,
                container, false);
        gridView = (GridViewWithHeaderAndFooter) root
                .findViewById(R.id.gridView);
        refreshLayout = (SwipeRefreshLayout) root
                .findViewById(R.id.refreshLayout);
        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        refreshLayout.setColorSchemeColors(colorPrimary, colorPrimary,
                colorPrimary, colorPrimary);
        refreshLayout.setOnRefreshListener(this);
        applySpacing(gridView);
        // Uses the context stored in onAttach.
        footerView = new LoadMoreFooterView(context);
        // attach the load-more footer to the grid
        gridView.addFooterView(footerView);
        gridView.setOnScrollListener(footerView);
        footerView.setOnLoadMoreListener(this);
        // Posted rather than called directly, so the spinner starts after the layout has been
        // attached and laid out.
        refreshLayout.post(new ShowRefreshRunnable(this));
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests only on the first visible hint before any page arrives; later visibility does
        // not reload. A hint before onCreate is replayed from there.
        if (!isVisibleToUser || response != null || server == null) {
            return;
        }
        server.request();
    }

    private void applySpacing(GridViewWithHeaderAndFooter gridView) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Scaled from a 720x1280 reference. A 1080x1920 screen gives 12*1080/720 = 18 px spacing
        // and 14*1920/1280 = 21 px side padding.
        int spacingHorizontal = (int) (12.0f * screenWidth / 720.0f);
        int paddingLeft = (int) (14.0f * screenHeight / 1280.0f);
        gridView.setHorizontalSpacing(spacingHorizontal);
        gridView.setVerticalSpacing(spacingHorizontal);
        gridView.setPadding(paddingLeft, spacingHorizontal, paddingLeft, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Fixes the direction to left-to-right so that the left and right padding stay on the
            // same sides in right-to-left locales.
            gridView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // server always holds the newest request, so only that one is cancelled.
        server.cancel();
        if (adReceiver != null) {
            // adReceiver is non-null only if showResponse registered it.
            context.unregisterReceiver(adReceiver);
        }
        if (adapter != null) {
            adapter.destroyAds();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the private child fragment manager via reflection
        try {
            // A failure to find or set the field is rethrown unchecked, which makes onDetach
            // crash.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        footerView.setStatus(LoadMoreStatus.GONE);
        // response is left unchanged, so after a failed first page the next visible hint requests
        // the first page again.
        refreshLayout.postDelayed(new HideRefreshRunnable(this), 300);
    }

    @Override
    public void onResponse(Call call, CategoryDetailResponse result) {
        // A null result only hides the footer.
        if (result != null) {
            if (response != null) {
                // The adapter was built on this same list, so appending and notifying shows the
                // new items. The mate is replaced so the next onAction uses the newest mixid and
                // total.
                response.getData().addAll(result.getData());
                adapter.notifyDataSetChanged();
                response.setMate(result.getMate());
            } else {
                refreshLayout.postDelayed(new HideRefreshRunnable(this), 300);
                showResponse(result);
            }
            // response is non-null in both branches at this point, so this adds the total of the
            // page just received.
            loadedCount += response.getMate().getTotal();
        }
        footerView.setStatus(LoadMoreStatus.GONE);
    }

    private void showResponse(CategoryDetailResponse result) {
        response = result;
        adapter = new CategoryDetailAdapter(response.getData(),
                context, this, tagId);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        // If both ads were already loaded, no receiver is registered.
        if (!MainActivity.itemAdLoaded || !MainActivity.item2AdLoaded) {
            adReceiver = new AdLoadedReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("filter_item_ad_loaded");
            intentFilter.addAction("filter_item2_ad_loaded");
            context.registerReceiver(adReceiver, intentFilter);
        }
    }

    @Override
    public void onAction() {
        // Ignores footer triggers before the first page arrives or while the footer cannot load.
        if (response == null || !footerView.canLoadMore()) {
            return;
        }
        ResponseMate mate = response.getMate();
        Log.i("CategoryDetailFragment", "onLoadMore:" + mate.getMixid());
        // A page whose total is below 30 counts as the last page. For example, a total of 12 stops
        // further requests.
        if (mate == null || mate.getTotal() < 30) {
            return;
        }
        footerView.setStatus(LoadMoreStatus.LOADING);
        String url = NetworkUtils.buildWallpaperListUrl(tagId, mate.getMixid(),
                loadedCount);
        Log.i("CategoryDetailFragment", "onLoadMore: " + url);
        // Replaces the server so that onDestroy cancels this newest request.
        server = new CategoryDetailServer(url, this);
        server.request();
    }

    @Override
    public void onRefresh() {
        // Only schedules the spinner to stop after one second. No data is requested again.
        refreshHandler.sendEmptyMessageDelayed(1, 1000);
    }

}
