/*
 * Static helpers that read the screen width, height, density and dpi from the display metrics of
 * the given context's resources and use the density to convert dp to pixels. Total RAM is read
 * separately from /proc/meminfo.
 */
package com.brinedor.wallpaper.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * MemTotal from /proc/meminfo in bytes; 0 if it cannot be read.
     */
    public static long getTotalMemory() {
        long total = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            // The first line reads like "MemTotal:        3882612 kB".
            String[] parts = reader.readLine().split("\\s+");
            reader.close();
            // parts[1] is the kB figure, so 3882612 kB gives 3882612 * 1024 = 3975794688 bytes.
            total = Long.parseLong(parts[1]) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Rounded to the nearest pixel, so 2dp at density 1.5 gives 3.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }
}
