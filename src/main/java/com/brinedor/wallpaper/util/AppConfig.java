/*
 * Holds one public, mutable static flag that is false by default.
 */
package com.brinedor.wallpaper.util;

public class AppConfig {

    public static boolean DEBUG = false;
}
