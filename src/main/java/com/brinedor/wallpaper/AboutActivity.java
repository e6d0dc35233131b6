/*
 * Shows the about screen: onCreate inflates the layout, points the back arrow at this activity's
 * onClick and fills the version line by formatting the about_version string with the version code
 * that NetworkUtils returns. Tapping the back arrow closes the screen.
 */
package com.brinedor.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brinedor.wallpaper.util.NetworkUtils;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * About screen: the app's name (from the layout) and its version code.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    findViewById(R.id.iv_back).setOnClickListener(this);
    TextView versionText = (TextView) findViewById(R.id.tv_version);
    versionText.setText(getString(R.string.about_version, NetworkUtils.getVersionCode(this)));
  }

  @Override public void onClick(View v) {
    // Only the back arrow is registered, so any other id falls through and does nothing.
    switch (v.getId()) {
      case R.id.iv_back://go back
        finish();
        break;
    }
  }
}
