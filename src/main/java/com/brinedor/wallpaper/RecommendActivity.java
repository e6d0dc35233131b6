/*
 * Shows a page with two native ads placed in card and frame containers, and holds the system back
 * key until canExit becomes true. onCreate fades the page in, finds the views and adds both ads.
 * It then sends message 1 to a RecommendCountHandler bound to this activity; elapsedSeconds and
 * waitSeconds are package fields that the handler can reach.
 */
package com.brinedor.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.wallpaper.ads.NativeAdViewLayout;

import zedge.pinterest.images.background.hd.pictures.R;

public class  RecommendActivity extends Activity implements View.OnClickListener {
    /**
     * Gates onBackPressed; it starts false, so the system back key is blocked at first.
     */
    boolean canExit = false;
    private ImageView backButton;
    private FrameLayout bottomAdContainer;
    private CardView bannerAdContainer;
    private CardView managerAdContainer;
    int elapsedSeconds = 0;
    int waitSeconds = 4;
    Handler delayHandler = new RecommendCountHandler(this);
    private boolean canShowToast = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_gift_add);
        initViews();
        loadAds();
        // Starts the handler only after the views and ads exist.
        delayHandler.sendEmptyMessage(1);
    }
    private void loadAds() {
        NativeAdViewLayout nativeAdViewLayout =
                new NativeAdViewLayout(this, NativeAdViewLayout.BIGADVIEW_ALTER, "YOUR_FB_PLACEMENT_ID_GIFT_BANNER", true, 20 * 60 * 1000);
        bannerAdContainer.addView(nativeAdViewLayout);
        NativeAdViewLayout adviewlayout =
                new NativeAdViewLayout(this, NativeAdViewLayout.BIGADVIEW_ADJUSTABLE_TYPE, "YOUR_FB_PLACEMENT_ID_GIFT_BOTTOM", true, 20 * 60 * 1000);
        bottomAdContainer.addView(adviewlayout);
    }
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bottomAdContainer = (FrameLayout) findViewById(R.id.ad_bottom_container);
        bannerAdContainer = (CardView) findViewById(R.id.adViewContainer);
        managerAdContainer = (CardView) findViewById(R.id.adManager_container);
        backButton.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both ad layouts from their containers when the activity ends.
        bannerAdContainer.removeAllViews();
        bottomAdContainer.removeAllViews();
    }
    @Override
    public void onBackPressed() {
        if(canExit){
            super.onBackPressed();
        }else{
            // canShowToast limits the wait message to one toast per activity instance; with
            // waitSeconds at 4 it reads "Please wait 4 seconds for loading".
            if(canShowToast) {
                Toast.makeText(this, "Please wait " + waitSeconds + " seconds for loading", Toast.LENGTH_SHORT).show();
                canShowToast = false;
            }

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // The on-screen back button finishes directly and is not gated by canExit.
                finish();
                break;
        }
    }
}
