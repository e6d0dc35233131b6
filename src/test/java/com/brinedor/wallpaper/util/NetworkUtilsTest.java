/*
 * Pins the exact URL strings NetworkUtils builds for list pages and for each image variant.
 */
package com.brinedor.wallpaper.util;

import com.brinedor.wallpaper.HostedTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NetworkUtilsTest extends HostedTest {

    private static final String LISTS = "http://cdn.api.wallpapers.example/material/wallpaper/lists/";
    private static final String IMAGE = "http://images.wallpapers.example/wallpapers/101.png";

    @Test
    public void listUrlsAskForPagesOfThirtyUnlessALimitIsGiven() {
        // The three-argument form fills in a limit of 30, with arguments in the order tagid,
        // mixid, skip: (5, 2, 30) gives tagid=5, mixid=2, skip=30.
        assertEquals(LISTS + "?tagid=5&limit=30&mixid=2&skip=30", NetworkUtils.buildWallpaperListUrl(5, 2, 30));
        // A fourth argument replaces the default limit, here 100.
        assertEquals(LISTS + "?tagid=1&limit=100&mixid=0&skip=0", NetworkUtils.buildWallpaperListUrl(1, 0, 0, 100));
    }

    @Test
    public void imageUrlsCarryTheSizeAndQualityAndScaledOnesAreCappedAt1620By1920() {
        // Thumbnails use quality 60, previews 75 and downloads 80, and only the download URL adds
        // ?download=1.
        assertEquals(IMAGE + "@510w_444h_60Q_1e_1c.webp", NetworkUtils.buildThumbUrl(IMAGE, 510, 444));
        assertEquals(IMAGE + "@1080w_1920h_75Q_1e_1c.webp", NetworkUtils.buildPreviewUrl(IMAGE, 1080, 1920));
        assertEquals(IMAGE + "@1080w_1920h_80Q_1e_1c.webp?download=1", NetworkUtils.buildDownloadUrl(IMAGE, 1080, 1920));
        assertEquals(IMAGE + "@1620w_2880h_60Q_1e_1c.webp", NetworkUtils.buildScaledUrl(IMAGE, 1620, 2880));
        // 1620 × 2880 passes unchanged at quality 60, while 1621 × 2560 becomes 1620 × 1920 at
        // quality 30.
        assertEquals(IMAGE + "@1620w_1920h_30Q_1e_1c.webp", NetworkUtils.buildScaledUrl(IMAGE, 1621, 2560));
    }
}
