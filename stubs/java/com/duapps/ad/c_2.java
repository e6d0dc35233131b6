// Stand-in for the DU ad network: the callbacks of a single native ad e_2, called on the main
// thread (obfuscated name kept as the callers use it).
package com.duapps.ad;

public interface c_2 {

    void onAdLoaded(e_2 nativeAd);

    void onError(e_2 nativeAd, a_2 error);

    void onClick(e_2 nativeAd);
}
