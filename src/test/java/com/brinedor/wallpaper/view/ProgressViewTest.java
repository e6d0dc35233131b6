/*
 * Runs a ProgressView under Robolectric and checks its label at each stage: the download text
 * before loading, a percentage while loading, the set-wallpaper text at 100, the download text
 * again after resetLoading, and the set-wallpaper text once setComplete(true) is called.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;

import com.brinedor.wallpaper.HostedTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;

public class ProgressViewTest extends HostedTest {

    @Test
    public void labelIsDefaultThenPercentageWhileLoadingThenSetWallpaperAndResetsToDefault() {
        Context context = RuntimeEnvironment.getApplication();
        String download = context.getString(R.string.download_button_default);
        String setWallpaper = context.getString(R.string.download_button_setwallpaper);
        ProgressView view = new ProgressView(context);
        assertEquals(download, label(view));
        view.setProgress(42);
        assertEquals("42%", label(view));
        // At 100 the label is the set-wallpaper text, not "100%".
        view.setProgress(100);
        assertEquals(setWallpaper, label(view));
        view.setComplete(false);
        view.resetLoading();
        assertEquals(download, label(view));
        view.setComplete(true);
        assertEquals(setWallpaper, label(view));
    }
}
