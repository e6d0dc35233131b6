// Stand-in for the DU ad network: the callbacks of a batch manager e.b_2, called on the main
// thread (obfuscated name kept as the callers use it). The list holds com.duapps.ad.b.a.a_2 items.
package com.duapps.ad.e;

import java.util.List;

public interface a_2 {

    void onAdLoaded(List list);

    void onAdError(com.duapps.ad.a_2 error);
}
