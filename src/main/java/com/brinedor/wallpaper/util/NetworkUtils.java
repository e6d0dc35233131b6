/*
 * Static helpers for connectivity and install checks, the app's version code, a launcher shortcut,
 * a store link, URLs for the wallpaper list and for sized images, and list item sizes taken from
 * the screen. It also schedules a repeating alarm and enables or disables AlarmReceiver along with
 * it. Several methods catch their own exceptions and return a default of false, 0 or an empty
 * string instead of failing.
 */
package com.brinedor.wallpaper.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.brinedor.wallpaper.MainActivity;
import com.brinedor.wallpaper.receiver.AlarmReceiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Locale;

import zedge.pinterest.images.background.hd.pictures.R;

public class NetworkUtils {
    /**
     * Returns true only when the active network is connected or connecting and is Wi-Fi; no
     * network, another network type or any error gives false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean wifi = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return wifi;
    }

    /**
     * Returns 0 when the package info can't be read.
     */
    public static int getVersionCode(Context ctx) {
        int version = 0;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Broadcasts the launcher's install-shortcut intent with the app name and the launcher icon;
     * the shortcut starts MainActivity with ACTION_MAIN.
     */
    public static void addShortcut(Context context) {
        Resources res = context.getResources();
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(context, MainActivity.class.getName());
        Intent intent =
                new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // duplicate false asks the launcher not to add a second shortcut with the same name.
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, res.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                BitmapFactory.decodeResource(res, R.mipmap.ic_launcher));


        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(intent);
    }


    /**
     * Only the exact pair of language zh and country CN, in any letter case, counts as inside.
     * zh_TW and en_CN both return true.
     */
    public static boolean isOutsideChina(){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        return !(language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("cn"));
    }

    /**
     * Uses the same test as isWifiConnected without the type check: any connected or connecting
     * network gives true.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();

            if (info != null && info.isConnectedOrConnecting()) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * A NameNotFoundException leaves packageInfo null, so the result is false.
     */
    public static boolean isFacebookInstalled(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(
                            "com.facebook.katana",
                            0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed.
        }

        return packageInfo != null;
    }

    /**
     * Opens the store page for this app's package; any error, such as no app handling the URI, is
     * only logged.
     */
    public static void openMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=zedge.pinterest.images.background.hd.pictures");
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed when context is not an Activity, such as an application or
            // service context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The page size is fixed at 30 and skip is the offset, so the third page uses skip 60.
     */
    public static String buildWallpaperListUrl(final int tagid, final int mixId, final int skip) {
        StringBuilder url = new StringBuilder();

        url.append("http://cdn.api.wallpapers.example/material/wallpaper/lists/").append("?tagid=").append(tagid)
                .append("&limit=").append(30).append("&mixid=").append(mixId).append("&skip=").append(skip);

        return url.toString();
    }

    /**
     * Same as the three-argument form, but the caller supplies the page size.
     */
    public static String buildWallpaperListUrl(final int tagid, final int mixId, final int skip,final int limit) {
        StringBuilder url = new StringBuilder();

        url.append("http://cdn.api.wallpapers.example/material/wallpaper/lists/").append("?tagid=").append(tagid)
                .append("&limit=").append(limit).append("&mixid=").append(mixId).append("&skip=").append(skip);

        return url.toString();
    }

    public static String buildThumbUrl(String oriUrl, int width, int height) {
        StringBuilder url = new StringBuilder();
        url.append(oriUrl).append("@").append(width).append("w").append("_").append(height).append("h").append("_").append(60).append("Q").append("_").append("1e").append("_").append("1c").append(".webp");

        return url.toString();
    }

    public static String buildDownloadUrl(String oriUrl, int width, int height) {
        StringBuilder url = new StringBuilder();
        url.append(oriUrl).append("@").append(width).append("w").append("_").append(height).append("h").append("_").append(80).append("Q").append("_").append("1e").append("_").append("1c").append(".webp")
                .append("?download=1");

        return url.toString();
    }


    public static String buildPreviewUrl(String oriUrl, int width, int height) {
        StringBuilder url = new StringBuilder();
        url.append(oriUrl).append("@").append(width).append("w").append("_").append(height).append("h").append("_").append(75).append("Q").append("_").append("1e").append("_").append("1c").append(".webp");

        return url.toString();
    }


    /**
     * Widths above 1620 are replaced by a fixed 1620 by 1920 box with 30 before Q, whatever height
     * was passed. A width of 1080 or less stays as given, with 60 before Q.
     */
    public static String buildScaledUrl(String oriUrl, int width, int height) {
        StringBuilder url = new StringBuilder();
        if (width > 1620) {
            url.append(oriUrl).append("@").append(1620).append("w").append("_").append(1920).append("h").append("_").append(30).append("Q").append("_").append("1e").append("_").append("1c").append(".webp");
        } else {
            url.append(oriUrl).append("@").append(width).append("w").append("_").append(height).append("h").append("_").append(60).append("Q").append("_").append("1e").append("_").append("1c").append(".webp");
        }
        return url.toString();
    }

    /**
     * Scales the screen width by 340/720, so a screen 1080 pixels wide gives 510.
     */
    public static int getItemWidth(Context ctx) {
        return (int) (((float) ScreenUtils.getScreenWidth(ctx)) * 340 / 720);
    }

    /**
     * Scales the screen height by 296/1280, so a screen 1920 pixels high gives 444.
     */
    public static int getItemHeight(Context ctx) {
        return (int) (((float) ScreenUtils.getScreenHeight(ctx)) * 296 / 1280);
    }

    public static int getPreviewWidth(Context ctx) {
        return ScreenUtils.getScreenWidth(ctx);
    }

    public static int getPreviewHeight(Context ctx) {
        return ScreenUtils.getScreenHeight(ctx);
    }



    /**
     * Groups digits by the default locale, so 12345 shows as 12,345 in an English locale.
     */
    public static String formatNumber(int no) {
        return NumberFormat.getNumberInstance().format(no);
    }

    /**
     * Enables AlarmReceiver first so the broadcast can reach it. It then schedules a wakeup 12
     * hours (43,200,000 ms) from now that repeats about once a day; the inexact form lets the
     * system shift the firing time.
     */
    public static void startAlarm(Context ctx) {
        NetworkUtils.setAlarmReceiverEnabled(true, ctx);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        // cancelAlarm uses the same request code 0 and an equal Intent, which is what lets it find
        // and cancel this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, 0);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 12L * 60L * 60L * 1000L, AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.e("AlarmManager", "StartAlarm");
    }

    /**
     * Disables the receiver and cancels the alarm; cancel matches a PendingIntent built here the
     * same way as in startAlarm.
     */
    public static void cancelAlarm(Context ctx) {
        NetworkUtils.setAlarmReceiverEnabled(false, ctx);
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent, 0);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
        alarmManager.cancel(sender);
        Log.e("AlarmManager", "cancleAlarm");

    }

    /**
     * The two branches differ only in the enabled state; DONT_KILL_APP keeps the running app alive
     * when the component setting changes.
     */
    private static void setAlarmReceiverEnabled(boolean enabled, Context ctx) {
        ComponentName receiver;
        if (enabled == false) {
            receiver = new ComponentName(ctx, AlarmReceiver.class);
            PackageManager pm = ctx.getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            receiver = new ComponentName(ctx, AlarmReceiver.class);
            PackageManager pm = ctx.getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }


    /**
     * Reads a file from assets and joins its lines with no separator, so line breaks are lost. On
     * any error it logs the error and returns whatever was read so far, or an empty string;
     * try-with-resources closes both readers either way.
     */
    public static String readAssetText(Context context, String fileName) {
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }
}
