/*
 * Fills the upper ad slot of AdLockScreenFragment when its native ad loads, and logs load and
 * click events to Flurry. Errors are ignored, which leaves the refresh indicator visible.
 */
package com.brinedor.wallpaper.fragment;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;

class UpperAdListener implements AdListener {

    final AdLockScreenFragment fragment;

    UpperAdListener(AdLockScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        FlurryAgent.logEvent("Ad_loaded_fragment_upper");
        // Assumes the placement always delivers a NativeAd.
        NativeAd nativeAd = (NativeAd) ad;

        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), fragment.coverImage);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), fragment.iconImage);
        fragment.titleText.setText(nativeAd.getAdTitle());
        fragment.bodyText.setText(nativeAd.getAdBody());
        fragment.ctaText.setText(nativeAd.getAdCallToAction());

        // Clears any earlier registration first, so only the upper call-to-action text responds to
        // taps.
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(fragment.ctaText);
        // Only the upper ad hides the indicator. A lower ad that loads alone leaves it showing.
        fragment.refreshIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        FlurryAgent.logEvent("Ad_click_fragment_upper");
    }
}
