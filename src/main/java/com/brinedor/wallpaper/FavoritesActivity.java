/*
 * Lists the images marked as favorite in a grid and lets a long press switch the grid into a
 * selection mode. The FavoritesAdapter is the grid's item-click listener and also handles clicks
 * on the select-all and delete buttons, so those actions live in the adapter while this activity
 * only switches modes. setSelectMode keeps the two buttons, the toolbar icon, its click listener,
 * the title, the adapter and the selectMode flag in step. Back leaves selection mode before the
 * activity itself handles it.
 */
package com.brinedor.wallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brinedor.wallpaper.adapter.FavoritesAdapter;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.dao.ImageModel;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.util.ScreenUtils;

import java.util.List;

import zedge.pinterest.images.background.hd.pictures.R;

public class FavoritesActivity extends DrawerBaseActivity
                    implements AdapterView.OnItemLongClickListener {

    private View deleteButton;
    private View selectAllButton;
    private android.support.v7.app.ActionBar actionBar;

    private DaoMaster daoMaster2;
    private ImageModelDao imageModelDao2;

    private GridView gridView ;
    private FavoritesAdapter adapter ;

    boolean selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares its layout with the history screen; only the query, the drawer item and the
        // titles differ.
        setContentView(R.layout.activity_history);

        // Marks this screen's entry in the drawer menu set up by DrawerBaseActivity.
        navigationView.getMenu().findItem(R.id.navigation_item_love).setChecked(true);

        // initViews must come first, because setupAdapter uses the grid and both buttons it looks
        // up.
        initViews();

        setupAdapter();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        setGridSpacing(gridView);

        deleteButton = findViewById(R.id.iv_delete);
        selectAllButton = findViewById(R.id.iv_select_all);

        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.favorite));
    }

    /**
     * Scales from a 720 by 1280 reference: on a 1080 by 1920 screen space is 12*1080/720 = 18 px
     * and padding 14*1920/1280 = 21 px, truncated to int; the top padding reuses the spacing and
     * the bottom gets none.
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
        daoMaster2 = WallpaperApplication.getDaoMaster();
        if (daoMaster2 != null) {
            imageModelDao2 = daoMaster2.newSession().getImageModelDao();
        }
        // Only rows whose Favorite flag is true are listed, and the list is read once, when the
        // activity is created.
        List<ImageModel> images = imageModelDao2.queryBuilder().where(ImageModelDao.Properties.Favorite.eq(true)).build().list();

        // The adapter receives the same DAO session that produced the list.
        adapter = new FavoritesAdapter(images, this, imageModelDao2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        gridView.setOnItemLongClickListener(this);

        selectAllButton.setOnClickListener(adapter);
        deleteButton.setOnClickListener(adapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it; a long press while
        // already selecting changes nothing.
        if (!selectMode) {
            setSelectMode(true);
        }
        return true;
    }

    /**
     * Both branches set the same widgets, so the screen looks the same however often it is
     * toggled; the adapter is told the mode and redrawn before selectMode is updated.
     */
    void setSelectMode(boolean select) {
        if (select) {
            deleteButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
            // While selecting, the navigation icon becomes a back arrow and its clicks go to
            // FavoritesClickListener instead of the drawer listener.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new FavoritesClickListener(this));
            actionBar.setTitle(getResources().getString(R.string.select_mode));
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
            selectAllButton.setVisibility(View.INVISIBLE);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new FavoritesDrawerListener(this));
            actionBar.setTitle(getResources().getString(R.string.favorite));
        }
        adapter.setSelectionMode(select);
        adapter.notifyDataSetChanged();
        selectMode = select;
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves selection mode; a later one reaches the normal
        // handling.
        if (selectMode) {
            setSelectMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
