/*
 * Holds one wallpaper record that greenDAO stores as a row of IMAGE_MODEL and that can pass
 * between Android components as a Parcelable. fromWallpaper builds a fresh record, not yet
 * downloaded, from a Wallpaper. writeToParcel and ImageModelCreator must write and read the eleven
 * fields in the same order, and that order differs from the constructor's.
 */
package com.brinedor.wallpaper.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinedor.wallpaper.model.Wallpaper;

import java.util.Arrays;

public class ImageModel implements Parcelable {
    private Long id;
    private String name;
    private String url;
    private String path;
    private Integer count;
    private String tags;
    /**
     * Wrapper types match the nullable columns; ImageModelDao reads a NULL column back as null,
     * not as false or 0.
     */
    private Boolean download;
    private Boolean favorite;
    private Long size;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    private Integer width;
    private Integer height;

    public ImageModel() {
    }

    public ImageModel(Long id, String name, String url, String path,
                      Integer count, String tags, Boolean download, Boolean favorite, Long size, Integer width, Integer height) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.path = path;
        this.count = count;
        this.tags = tags;
        this.download = download;
        this.favorite = favorite;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Boolean getDownload() {
        return download;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, path, count, url, tags, then the rest;
        // ImageModelCreator.readFromParcel reads in the same order, so changing one side alone
        // mixes up the fields. Each boxed number and flag is unboxed here, so none of them may be
        // null when this runs.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.count);
        dest.writeString(this.url);
        dest.writeString(this.tags);
        dest.writeByte(download ? (byte) 1 : (byte) 0);
        dest.writeByte(favorite ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }


    /**
     * Android looks up this static field by name when it rebuilds an ImageModel from a Parcel.
     */
    public static final Creator<ImageModel> CREATOR = new ImageModelCreator();

    /**
     * Copies id, name, url, view count and tags from the Wallpaper and fills the rest with
     * defaults: an empty path, both flags false, and size, width and height 0. The tags become the
     * text from Arrays.toString, so {3, 7} is stored as the single string "[3, 7]".
     */
    public static ImageModel fromWallpaper(Wallpaper wp) {
        int id = wp.getId();
        String name = wp.getName();
        String url = wp.getUrl();
        int[] tags = wp.getTags();
        int number_views = wp.getNumber_views();
        return new ImageModel(Long.valueOf(id), name, url, "", Integer.valueOf(number_views),
                Arrays.toString(tags), false,
                false, Long.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
    }
}
