/*
 * Runs the settings screen: rows for about, clear cache, update check and adding a shortcut, plus
 * two switches whose states load from WallpaperPrefs toggles. Clicks are logged as Flurry events,
 * and outside debug builds Flurry sessions open in onStart and close in onStop. An update check
 * builds an UpdateServer, and its callbacks here show UpdateDialog, a latest-version toast or a
 * network-error toast; onDestroy cancels the request. initDao takes an ImageModelDao from the
 * application's DaoMaster when one exists.
 */
package com.brinedor.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.brinedor.wallpaper.dao.DaoMaster;
import com.brinedor.wallpaper.dao.DaoSession;
import com.brinedor.wallpaper.dao.ImageModelDao;
import com.brinedor.wallpaper.dialog.UpdateDialog;
import com.brinedor.wallpaper.model.UpdateModel;
import com.brinedor.wallpaper.server.UpdateServer;
import com.brinedor.wallpaper.util.AppConfig;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ToastHelper;
import com.brinedor.wallpaper.util.WallpaperPrefs;

import okhttp3.Call;

import java.io.IOException;

import zedge.pinterest.images.background.hd.pictures.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener,UpdateServer.NetCallback {
  private DaoMaster daoMaster;

  /**
   * Stays null when WallpaperApplication returns no DaoMaster.
   */
  ImageModelDao imageModelDao;
  private TextView cacheSizeText;
  private UpdateServer updateServer;
  private SwitchCompat lockScreenSwitch;
  private SwitchCompat autoSetSwitch;
  boolean lockScreenEnabled;
  boolean autoSetEnabled;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    initViews();
  }
  private void initViews() {
    findViewById(R.id.rl_about_us).setOnClickListener(this);
    findViewById(R.id.rl_clear_cache).setOnClickListener(this);
    findViewById(R.id.rl_check_update).setOnClickListener(this);
    findViewById(R.id.rl_add_shortcut).setOnClickListener(this);
    findViewById(R.id.iv_back).setOnClickListener(this);
    cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
    initDao();
    lockScreenSwitch = (SwitchCompat)findViewById(R.id.sb_lock_screen);
    // The listener is attached before setChecked, so restoring a stored value that differs from
    // the switch's current state fires the listener once during setup.
    lockScreenSwitch.setOnCheckedChangeListener(new SettingLockScreenSwitchListener(this));
    //设置解锁屏开关的初始化状态
    lockScreenEnabled = WallpaperPrefs.getToggle(this,"showLockScreen_new");
    lockScreenSwitch.setChecked(lockScreenEnabled);

    autoSetSwitch = (SwitchCompat)findViewById(R.id.sb_auto_set);
    // Same order as the lock-screen switch: SettingAutoWallpaperSwitchListener can fire during
    // setup when the stored value differs from the switch's starting state.
    autoSetSwitch.setOnCheckedChangeListener(new SettingAutoWallpaperSwitchListener(this));
    //设置自动设置壁纸开关的初始化状态
    autoSetEnabled = WallpaperPrefs.getToggle(this,"autoSetWallpaper");
    autoSetSwitch.setChecked(autoSetEnabled);
  }

  private void initDao() {
    daoMaster = WallpaperApplication.getDaoMaster();
    if(daoMaster != null) {
      // Opens a new session on each call and keeps only its ImageModelDao.
      DaoSession daoSession = daoMaster.newSession();
      imageModelDao = daoSession.getImageModelDao();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_about_us:
        FlurryAgent.logEvent("Setting_About_Us");
        startActivity(new Intent(this, AboutActivity.class));
        break;
      case R.id.rl_add_shortcut:
        FlurryAgent.logEvent("Setting_Create_Shortcut");
        NetworkUtils.addShortcut(getApplicationContext());
        break;
      case R.id.rl_check_update:
        FlurryAgent.logEvent("Setting_Check_Update");
        String appUrl = !NetworkUtils.isOutsideChina()
            ? "http://cdn.wallpaper-cdn-a.example/battery/wallpaper_pictures_version_control.json"
            : "http://cdn.wallpaper-cdn-b.example/battery/wallpaper_pictures_version_control.json";
        // Each click replaces updateServer, so onDestroy cancels only the latest request.
        updateServer = new UpdateServer(appUrl,this);
        updateServer.request();
        break;
      case R.id.rl_clear_cache:
        FlurryAgent.logEvent("Setting_Clear_Cache");
        new SettingClearCacheTask(this).execute();
        // The label is reset as soon as the task is started, without waiting for it to finish.
        cacheSizeText.setText("0M");
        break;
      case R.id.iv_back://go back
        finish();
        break;
    }
  }
  @Override
  protected void onStop() {
    super.onStop();
    // Start and end are both skipped in debug builds, which keeps the session calls paired.
    if (!AppConfig.DEBUG) {
      FlurryAgent.onEndSession(this);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (!AppConfig.DEBUG) {
      FlurryAgent.onStartSession(this);
    }
  }

  @Override public void onFailure(Call call, IOException e) {
    e.printStackTrace();
    // A call cancelled by onDestroy is no failed check.
    if (!call.isCanceled()) {
      ToastHelper.show(getApplicationContext(), R.string.unable_to_connect_to_the_network);
    }
  }

  @Override public void onResponse(Call call, UpdateModel updateModel) {
    Log.i("SettingActivity", "onResponse: "+updateModel);
    // A null model gives no feedback at all.
    if (updateModel != null) {
      // Compares against the installed code from getVersionCode. For example, a server code of 12
      // over an installed 11 opens UpdateDialog, while 11 or lower shows the latest-version toast.
      if (updateModel.getVersionCode() > getVersionCode() && !isFinishing()) {
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.show();
      } else {
        ToastHelper.show(getApplicationContext(), R.string.latest_version);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (updateServer != null) {
      updateServer.cancle();
    }
  }
  /**
   * Returns 0 when the package lookup throws, so any positive server code then counts as newer.
   */
  private int getVersionCode(){
    int versionCode = 0;
    try {
      versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionCode;
  }
}
