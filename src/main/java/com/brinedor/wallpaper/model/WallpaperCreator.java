/*
 * Rebuilds Wallpaper objects from a Parcel for Wallpaper.CREATOR. createFromParcel hands the work
 * to readFromParcel, and newArray makes the typed array the framework needs when it reads arrays
 * of Wallpaper.
 */
package com.brinedor.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperCreator implements Parcelable.Creator<Wallpaper> {
    @Override
    public Wallpaper createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Wallpaper[] newArray(int size) {
        return new Wallpaper[size];
    }

    /**
     * Must read in the same order as Wallpaper.writeToParcel.
     */
    public Wallpaper readFromParcel(Parcel src) {
        int id = src.readInt();
        String name = src.readString();
        String url = src.readString();
        // A null array was written as length -1 and reads back as null.
        int[] tags = src.createIntArray();
        int number_views = src.readInt();

        // Always yields a plain Wallpaper, whatever subclass was written.
        return new Wallpaper(id, name, url, tags, number_views);
    }
}
