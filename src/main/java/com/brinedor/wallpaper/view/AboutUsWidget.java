/*
 * An app widget provider with no overrides, so it keeps AppWidgetProvider's default behavior.
 */
package com.brinedor.wallpaper.view;

import android.appwidget.AppWidgetProvider;

public class AboutUsWidget extends AppWidgetProvider {
}
