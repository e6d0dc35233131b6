/*
 * Hooks into Glide's setup only to log the default memory cache and bitmap pool sizes that
 * MemorySizeCalculator derives for the device. The builder is left unchanged, so Glide keeps its
 * defaults.
 */
package com.brinedor.wallpaper.server;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

    private static final String TAG = "GlideConfiguration";
    private static final String CACHE_PATH = "/wallpapers/cache";
    /**
     * 250 * 1024 * 1024 is 262,144,000 bytes.
     */
    private static final int CACHE_SIZE = 250 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        Log.i(TAG, "defaultMemoryCacheSize: " + calculator.getMemoryCacheSize()  +" defaultBitmapPoolSize:" + calculator.getBitmapPoolSize());
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
