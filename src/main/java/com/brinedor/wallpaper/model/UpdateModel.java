/*
 * Holds one versionCode with a getter and no setter, so an object that was never filled reports 0.
 */
package com.brinedor.wallpaper.model;

/**
 * The version file; a versionCode above the installed one means an update exists.
 */
public class UpdateModel {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Text for logging only.
     */
    @Override
    public String toString() {
        return "UpdateModel{" +
                "versionCode=" + versionCode +
                '}';
    }
}
