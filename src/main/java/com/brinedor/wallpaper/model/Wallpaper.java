/*
 * Data object for one wallpaper that can be sent in Intents and Bundles as a Parcelable. The
 * public no-argument constructor leaves every field at its default, and the package-private full
 * constructor is the one the creator uses when rebuilding.
 */
package com.brinedor.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a list page as the server sends it; Gson fills the fields by name.
 */
public class Wallpaper implements Parcelable {
    private int id;
    private String name;
    private String url;
    private int[] tags;
    private int number_views;

    public Wallpaper() {
    }

    Wallpaper(int id, String name, String url, int[] tags, int number_views) {
        this.id = id;
        this.name = name;
        this.url = url;
        // The array is stored as given, not copied, so the caller and this object share it.
        this.tags = tags;
        this.number_views = number_views;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int[] getTags() {
        return tags;
    }

    public int getNumber_views() {
        return number_views;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Written as id, name, url, tags, number_views; WallpaperCreator.readFromParcel reads them in
     * this order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeIntArray(this.tags);
        dest.writeInt(this.number_views);
    }

    /**
     * A subclass such as NativeAdModel is written with the same five fields and is always read
     * back as a plain Wallpaper.
     */
    public static final Creator<Wallpaper> CREATOR = new WallpaperCreator();
}
