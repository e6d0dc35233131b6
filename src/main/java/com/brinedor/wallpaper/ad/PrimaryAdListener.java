/*
 * Fills the first ad slot when owner.lockScreenAd loads, makes the layout visible, and stores the
 * load time in shared preferences that LockScreenAdView.isAdExpired uses to decide when to
 * rebuild; errors and clicks are only logged.
 */
package com.brinedor.wallpaper.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class PrimaryAdListener implements AdListener {

    final LockScreenAdView owner;

    PrimaryAdListener(LockScreenAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("initGiftWallUpper", "on error" + adError.toString());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd.downloadAndDisplayImage(owner.lockScreenAd.getAdCoverImage(), owner.iv_ad_cover);
        NativeAd.downloadAndDisplayImage(owner.lockScreenAd.getAdIcon(), owner.iv_ad_icon);
        owner.tv_ad_title.setText(owner.lockScreenAd.getAdTitle());
        owner.tv_ad_body.setText(owner.lockScreenAd.getAdBody());
        owner.tv_ad_cta.setText(owner.lockScreenAd.getAdCallToAction());
        owner.adLayout.setVisibility(View.VISIBLE);
        // Unregistering first clears any earlier binding, then only the call-to-action text is
        // registered to take the ad's clicks.
        owner.lockScreenAd.unregisterView();
        owner.lockScreenAd.registerViewForInteraction(owner.tv_ad_cta);
        SharedPreferences.Editor lastReqEditor = owner.context.getSharedPreferences(LockScreenAdView.prefsName, Context.MODE_MULTI_PROCESS).edit();
        lastReqEditor.putLong(LockScreenAdView.lastLoadKey, System.currentTimeMillis());
        // commit writes synchronously; since an error writes nothing, a failed load leaves the
        // previous time, or none, in place.
        lastReqEditor.commit();
        owner.ad_refresh_indicator.setVisibility(View.GONE);


    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("initGiftWallUpper", "on ad click");

    }
}
