/*
 * Base activity for drawer screens: it opens a database session for image models and wires the
 * toolbar, drawer and navigation menu when a subclass sets its layout. Outside debug builds,
 * Flurry sessions follow start/stop and Facebook activation follows resume/pause. Subclasses must
 * call setContentView(int) with a layout holding the toolbar, drawer_layout and navigation ids,
 * because each lookup is used without a null check.
 */
package com.brinedor.wallpaper;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.util.AppConfig;

import zedge.pinterest.images.background.hd.pictures.R;

public class DrawerBaseActivity extends android.support.v7.app.AppCompatActivity {

    protected Toolbar toolbar;
    protected DrawerLayout drawerLayout;
    protected NavigationView navigationView;
    /**
     * Read directly by NavigationItemSelectedListener and ClearCacheTask through the activity
     * reference.
     */
    ImageModelDao imageModelDao;
    private DaoMaster daoMaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.imageModelDao == null)
            setupDao();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each analytics start call is paired with the end call in the opposite lifecycle method,
        // and both are skipped in debug builds.
        if (!AppConfig.DEBUG) {
            FlurryAgent.onEndSession(this);
        }
        // Flurry Analytics end
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AppConfig.DEBUG) {
            FlurryAgent.onStartSession(this);
        }
        // Flurry Analytics begin
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppConfig.DEBUG) {
            AppEventsLogger.deactivateApp(this);
        }
        // Facebook Analytics end
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppConfig.DEBUG) {
            AppEventsLogger.activateApp(this);
        }
        // Facebook Analytics begin
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Order matters: setupDrawer attaches its click listener to the toolbar that setupToolbar
        // looks up first.
        setupToolbar();
        setupDrawer();
        setupNavigation();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar action = getSupportActionBar();
        if (action != null) {
            // Shows a menu icon in the up position; taps on it go to the DrawerToggleClickListener
            // set in setupDrawer.
            action.setHomeAsUpIndicator(R.drawable.ic_menu);
            action.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));
    }

    private void setupDao() {
        daoMaster = WallpaperApplication.getDaoMaster();
        // A new DAO session is opened per activity; if getDaoMaster returns null, imageModelDao is
        // left null.
        if (daoMaster != null)
            imageModelDao = daoMaster.newSession().getImageModelDao();
    }

    private void setupNavigation() {
        navigationView = (NavigationView) findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener(this));
    }
}
