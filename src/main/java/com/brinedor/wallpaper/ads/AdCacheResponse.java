/*
 * Plain data holder for a cache update time and a list of AdViewId entries; getAdViewIds returns
 * the stored list itself, null until set.
 */
package com.brinedor.wallpaper.ads;

import java.util.List;

public class AdCacheResponse {

    private int updateCacheTime;
    private List<AdViewId> AdViewIds;

    public int getUpdateCacheTime() {
        return updateCacheTime;
    }

    public void setUpdateCacheTime(int updateCacheTime) {
        this.updateCacheTime = updateCacheTime;
    }

    public List<AdViewId> getAdViewIds() {
        return AdViewIds;
    }

    public void setAdViewIds(List<AdViewId> AdViewIds) {
        this.AdViewIds = AdViewIds;
    }

}
