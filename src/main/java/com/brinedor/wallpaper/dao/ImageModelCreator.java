/*
 * Rebuilds ImageModel objects from a Parcel for ImageModel.CREATOR, reading the fields in exactly
 * the order ImageModel.writeToParcel writes them, and makes typed arrays on request.
 */
package com.brinedor.wallpaper.dao;

import android.os.Parcel;
import android.os.Parcelable;

 final class ImageModelCreator implements Parcelable.Creator<ImageModel> {
    @Override
    public ImageModel createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public ImageModel[] newArray(int size) {
        return newImageModelArray(size);
    }

    public ImageModel readFromParcel(Parcel src) {
        long id = src.readLong();
        String name = src.readString();
        String path = src.readString();
        int count = src.readInt();
        String url = src.readString();
        String tags = src.readString();
        // Any nonzero byte reads back as true.
        boolean download = src.readByte() != 0;
        boolean favorite = src.readByte() != 0;
        long size = src.readLong();
        int width = src.readInt();
        int height = src.readInt();

        // url is passed before path to match the constructor, even though the parcel holds path
        // first.
        return new ImageModel(Long.valueOf(id), name, url, path, Integer.valueOf(count), tags,
                Boolean.valueOf(download), Boolean.valueOf(favorite),Long.valueOf(size),
                Integer.valueOf(width),Integer.valueOf(height));

    }

    public ImageModel[] newImageModelArray(int size) {
        return new ImageModel[size];
    }
}
