/*
 * Helpers for files: the directory where wallpapers are stored on external storage, and how a byte
 * count is shown to the user.
 */
package com.brinedor.wallpaper.util;

import android.os.Environment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * 处理文件的工具类
 */
public class FileUtils {

    public static String getWallpaperDir() {
        // Returns null when external storage is not mounted, so callers must handle a missing
        // directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/wallpaperstudio/wallpapers";
    }


    public static String formatFileSize(long bytes) {
        // Zero and negative sizes both show as 0 KB.
        if (bytes <= 0) {
            return "0 KB";
        }

        float kilobytes = (float) bytes / 1024.0f;
        // Sizes strictly above 1 MiB are shown in M with up to two decimals; smaller ones show as
        // whole KB, truncated. For example, 1,572,864 bytes formats as 1.50, which parsing turns
        // back into 1.5, giving "1.5 M". Exactly 1,048,576 bytes is not above the limit and gives
        // "1024 KB".
        if (kilobytes / 1024.0f > 1.0f) {
            float megabytes = kilobytes / 1024.0f;
            String fileSize = "";
            try {
                DecimalFormat df = new DecimalFormat("#.00");
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(symbols);
                fileSize = df.parse(df.format(megabytes)) + " M";
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return fileSize;
        } else {
            return (int) kilobytes + " KB";
        }

    }


}
