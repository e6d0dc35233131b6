/*
 * Reads and writes app settings in the single "wallpaper" SharedPreferences file, with one static
 * getter and setter per key so callers pass only a Context. Every write uses commit(), which saves
 * synchronously before returning. The update-check time, the toggles and the lock-screen position
 * open the file with MODE_MULTI_PROCESS; every other key uses MODE_PRIVATE. Each getter supplies
 * its own default, so a key never written reads as that default.
 */
package com.brinedor.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class WallpaperPrefs {

    /**
     * False until enableShortcut runs; that method only ever writes true.
     */
    public static boolean isShortcutEnabled(Context context) {
        return context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).getBoolean("shortcut", false);
    }


    public static void enableShortcut(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit();
        edit.putBoolean("shortcut", true);
        edit.commit();
    }

    /**
     * A missing CheckUpdateTime counts as eight days ago, so the first call reports due. After
     * markUpdateChecked it is due again only once more than a week has passed: a check exactly 7
     * days ago gives false, and 7 days and 1 ms ago gives true.
     */
    public static boolean isUpdateCheckDue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);

        long lastCheckTime = sharedPreferences.getLong("CheckUpdateTime", System.currentTimeMillis() - 8 * DateUtils.DAY_IN_MILLIS);
        if (System.currentTimeMillis() - lastCheckTime > DateUtils.WEEK_IN_MILLIS)
            return true;

        return false;
    }


    public static void markUpdateChecked(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("CheckUpdateTime", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * lockScreen_second_lock, showLockScreen_new and autoSetWallpaper default to false; every
     * other key defaults to true, so any other toggle reads as on until it is set. For example,
     * getToggle(ctx, "autoSetWallpaper") on a fresh install returns false.
     */
    public static boolean getToggle(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);
        if (key.equals("lockScreen_second_lock")) {
            return sharedPreferences.getBoolean(key, false);
        } else if (key.equals("showLockScreen_new")) {
            return sharedPreferences.getBoolean(key, false);
        } else if (key.equals("autoSetWallpaper")) {
            return sharedPreferences.getBoolean(key, false);
        } else{
            return sharedPreferences.getBoolean(key, true);
        }
    }

    /**
     * Writes any key as given; the per-key default in getToggle applies only before the first
     * write.
     */
    public static void setToggle(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * True until clearFirstInit writes false; nothing here sets it back to true.
     */
    public static boolean isFirstInit(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_init", true);
    }


    public static void clearFirstInit(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("first_init", false);
        edit.commit();
    }

    /**
     * Defaults to position 1 when never set; the setter stores any int with no range check.
     */
    public static int getLockScreenDefaultPosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt("lockScreen_default_position", 1);
    }


    public static void setLockScreenDefaultPosition(Context context, int position) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("lockScreen_default_position", position);
        edit.commit();
    }

    /**
     * Defaults to 0. The setter overwrites the stored value, so counting up means the caller
     * reads, adds and writes back. The same holds for enableLockscreenCount.
     */
    public static int getRateCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("rateCount", 0);
    }

    public static void setRateCount(Context context, int rateCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("rateCount", rateCount);
        edit.commit();
    }

    public static int getEnableLockscreenCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("enableLockscreenCount", 0);
    }

    public static void setEnableLockscreenCount(Context context, int enableLockscreenCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("enableLockscreenCount", enableLockscreenCount);
        edit.commit();
    }

    /**
     * False until markRated runs, and only true is ever written.
     */
    public static boolean isHaveRated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("haveRated", false);
    }

    public static void markRated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("haveRated", true);
        edit.commit();
    }

    /**
     * Stored under the key haveShowHd_new and defaults to 0 when never set.
     */
    public static int getHaveShowHd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("haveShowHd_new", 0);
    }

    public static void setHaveShowHd(Context context, int haveShow) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("haveShowHd_new", haveShow);
        edit.commit();
    }

    /**
     * The show time and the interval both default to 0 and are stored as raw longs in whatever
     * unit the caller passes.
     */
    public static long getShareInterstitialShowTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("share_interstitial_show_time", 0);
    }

    public static void setShareInterstitialShowTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("share_interstitial_show_time", time);
        edit.commit();
    }

    public static long getShareInterstitialInterval(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("share_interstitial_interval", 0);
    }

    public static void setShareInterstitialInterval(Context context, long interval) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("share_interstitial_interval", interval);
        edit.commit();
    }

    /**
     * Returns the fixed string "911" until setAutoWallpaperUrl stores one.
     */
    public static String getAutoWallpaperUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getString("auto_wallpaper_url", "911");
    }

    /**
     * Under SharedPreferences rules, putting null removes the key, so the getter falls back to its
     * default again.
     */
    public static void setAutoWallpaperUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("auto_wallpaper_url", url);
        edit.commit();
    }
}
