/*
 * Plain data holder for one ad entry: a cache time, two id strings named du_id and fb_id, and a
 * description, each read and written through a getter and setter with no checks.
 */
package com.brinedor.wallpaper.ads;

public class AdViewId {

    private int cache_time;
    private String du_id;
    private String fb_id;
    private String description;

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public int getCache_time() {
        return cache_time;
    }

    public void setCache_time(int cache_time) {
        this.cache_time = cache_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDu_id() {
        return du_id;
    }

    public void setDu_id(String du_id) {
        this.du_id = du_id;
    }


}
