/*
 * Shows the images whose Download flag is set in a grid and switches to a selection mode on long
 * press. HistoryAdapter handles item clicks and the select-all and delete button clicks; this
 * activity only turns selection mode on and off. setSelectMode updates the buttons, the toolbar
 * icon and listener, the title, the adapter and the selectMode flag together, and back exits
 * selection mode before finishing.
 */
package com.brinedor.wallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brinedor.wallpaper.adapter.HistoryAdapter;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.util.ScreenUtils;

import java.util.List;

import zedge.pinterest.images.background.hd.pictures.R;

public class HistoryActivity extends DrawerBaseActivity
                    implements AdapterView.OnItemLongClickListener {

    private View deleteButton;
    private View selectAllButton;
    private android.support.v7.app.ActionBar actionBar;

    private DaoMaster daoMaster3;
    private ImageModelDao imageModelDao3;

    private GridView gridView ;
    private HistoryAdapter adapter ;

    boolean selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is shared with the favorites screen.
        setContentView(R.layout.activity_history);

        // Checks the history entry in the drawer menu inherited from DrawerBaseActivity.
        navigationView.getMenu().findItem(R.id.navigation_item_history).setChecked(true);

        // Views are looked up before setupAdapter, which attaches listeners to the grid and both
        // buttons.
        initViews();

        setupAdapter();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        setGridSpacing(gridView);

        deleteButton = findViewById(R.id.iv_delete);
        selectAllButton = findViewById(R.id.iv_select_all);

        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.download));
    }

    /**
     * Spacing scales with a 720 px wide reference and padding with a 1280 px tall one: a 1440 by
     * 2560 screen gives space 12*1440/720 = 24 px and padding 14*2560/1280 = 28 px; the grid gets
     * no bottom padding.
     */
    private void setGridSpacing(GridView gridView) {
        int w = ScreenUtils.getScreenWidth(this);
        int h = ScreenUtils.getScreenHeight(this);
        int space = (int) (12f * w / 720);
        int padding = (int) (14f * h / 1280);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        gridView.setPadding(padding, space, padding, 0);
    }

    private void setupAdapter() {
        daoMaster3 = WallpaperApplication.getDaoMaster();
        if (daoMaster3 != null) {
            imageModelDao3 = daoMaster3.newSession().getImageModelDao();
        }
        // Lists downloaded images only; the query runs once, in onCreate, so later downloads show
        // on the next launch.
        List<ImageModel> images = imageModelDao3.queryBuilder().where(ImageModelDao.Properties.Download.eq(true)).build().list();

        // The adapter gets the list together with the DAO session it came from.
        adapter = new HistoryAdapter(images, this, imageModelDao3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        gridView.setOnItemLongClickListener(this);

        selectAllButton.setOnClickListener(adapter);
        deleteButton.setOnClickListener(adapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long press is consumed by returning true, and repeating it while selecting has no
        // further effect.
        if (!selectMode) {
            setSelectMode(true);
        }
        return true;
    }

    /**
     * Everything the mode touches is set in both branches, and the adapter is refreshed before
     * selectMode is stored.
     */
    void setSelectMode(boolean select) {
        if (select) {
            deleteButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // In selection mode the navigation button shows a back arrow handled by
            // HistoryClickListener; leaving it restores the menu icon and HistoryDrawerListener.
            toolbar.setNavigationOnClickListener(new HistoryClickListener(this));
            actionBar.setTitle(getResources().getString(R.string.select_mode));
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
            selectAllButton.setVisibility(View.INVISIBLE);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new HistoryDrawerListener(this));
            actionBar.setTitle(getResources().getString(R.string.download));
        }
        adapter.setSelectionMode(select);
        adapter.notifyDataSetChanged();
        selectMode = select;
    }

    @Override
    public void onBackPressed() {
        // Back ends selection mode first; only outside it does the activity handle back normally.
        if (selectMode) {
            setSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
