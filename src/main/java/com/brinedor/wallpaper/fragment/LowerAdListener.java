/*
 * Fills the lower ad slot of AdLockScreenFragment when its native ad loads, and logs load and
 * click events to Flurry. Errors are ignored, so the lower views keep whatever the layout gave
 * them.
 */
package com.brinedor.wallpaper.fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;

class LowerAdListener implements AdListener {

    final AdLockScreenFragment fragment;

    LowerAdListener(AdLockScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        FlurryAgent.logEvent("Ad_loaded_fragment_lower");
        // Assumes the placement always delivers a NativeAd.
        NativeAd nativeAd = (NativeAd) ad;

        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), fragment.coverImage2);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), fragment.iconImage2);
        fragment.titleText2.setText(nativeAd.getAdTitle());
        fragment.bodyText2.setText(nativeAd.getAdBody());
        fragment.ctaText2.setText(nativeAd.getAdCallToAction());

        // Clears any earlier registration before registering again, so only the lower
        // call-to-action text responds to taps.
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(fragment.ctaText2);
    }

    @Override
    public void onAdClicked(Ad ad) {
        FlurryAgent.logEvent("Ad_click_fragment_lower");
    }
}
