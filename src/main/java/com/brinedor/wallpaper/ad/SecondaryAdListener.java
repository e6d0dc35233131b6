/*
 * Fills the second ad slot when owner.secondaryAd loads, using the same steps as the first slot
 * but leaving the refresh indicator alone; errors are only logged and clicks are ignored.
 */
package com.brinedor.wallpaper.ad;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Fills the second slot from owner.secondaryAd. Unlike the primary listener, it records no load time, so
 * expiry tracks the primary ad only.
 */
class SecondaryAdListener implements AdListener {

    final LockScreenAdView owner;

    SecondaryAdListener(LockScreenAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("initGiftWallUpper", "on error" + adError.toString());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The fields are read from owner.secondaryAd, not from the ad argument, so the slot shows
        // whatever ad the owner currently holds.
        NativeAd.downloadAndDisplayImage(owner.secondaryAd.getAdCoverImage(), owner.iv_ad_cover2);
        NativeAd.downloadAndDisplayImage(owner.secondaryAd.getAdIcon(), owner.iv_ad_icon2);
        owner.tv_ad_title2.setText(owner.secondaryAd.getAdTitle());
        owner.tv_ad_body2.setText(owner.secondaryAd.getAdBody());
        owner.tv_ad_cta2.setText(owner.secondaryAd.getAdCallToAction());
        // Either slot's load makes the whole layout visible.
        owner.adLayout.setVisibility(View.VISIBLE);
        owner.secondaryAd.unregisterView();
        owner.secondaryAd.registerViewForInteraction(owner.tv_ad_cta2);

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
