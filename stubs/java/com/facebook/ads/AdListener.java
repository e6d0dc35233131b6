// Stand-in for Facebook Audience Network: the callbacks of a native ad, called on the main thread.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
