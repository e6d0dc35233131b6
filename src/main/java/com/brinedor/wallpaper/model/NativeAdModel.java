package com.brinedor.wallpaper.model;

/**
 * Marks the place of the native ad cell in the grid's list; it carries no data.
 */
public class NativeAdModel extends Wallpaper {
}
