/*
 * Drives the gift screen, the About screen and the About widget through Robolectric. Each test
 * starts from the control a user would tap and follows the Intent it produces into the next
 * activity. The gift test checks that back is refused with a toast until both ad containers show
 * their placements, and is accepted after a further wait. The widget test reads the provider XML
 * the manifest points at and rebuilds just enough AppWidgetProviderInfo to place the widget and
 * inspect its view. All three use hasText, which walks a view tree for an exact label, and the
 * timing helpers come from HostedTest.
 */
package com.brinedor.wallpaper;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.wallpaper.view.AboutUsWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import zedge.pinterest.images.background.hd.pictures.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftAboutWidgetTest extends HostedTest {

    @Test
    public void giftIconOpensTheGiftScreenWithTwoAdsAndHoldsBackAtFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_gift).performClick();
        // getNextStartedActivity pops the Intent the click queued, and building RecommendActivity
        // from that Intent keeps whatever MainActivity put into it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());

        RecommendActivity gift = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        // A back press before the ads have shown leaves the activity running and raises the
        // "Please wait" toast instead of finishing.
        gift.onBackPressed();
        assertFalse(gift.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait"));

        View banner = gift.findViewById(R.id.adViewContainer);
        View bottom = gift.findViewById(R.id.ad_bottom_container);
        // Steps the main looper until each container holds its own shown placement label, 1010 in
        // the banner and 1011 at the bottom.
        runUntil("both gift ads", () -> hasText(banner, "Placement 1010") && hasText(bottom, "Placement 1011"));
        // Advances the looper clock by 4 s in 80 steps of 50 ms. After that wait the same back
        // press finishes the activity.
        runFor(4000);
        gift.onBackPressed();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersionAndBackFinishes() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_about_us).performClick();
        // The About activity is built from the Intent the settings row queued, not from a fresh
        // one.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View content = about.findViewById(android.R.id.content);
        assertTrue(hasText(content, "HD Wallpapers"));
        assertEquals("Version 1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutUsWidgetResolvesAndCanBePlaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo info = null;
        // Asks for this package's receivers of the widget update action, with their meta-data, and
        // keeps the one whose class is AboutUsWidget. If none matches, info stays null and the
        // check below throws a NullPointerException.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA)) {
            if (receiver.activityInfo.name.equals(AboutUsWidget.class.getName())) {
                // The receiver's provider meta-data holds the resource id of the widget's XML.
                XmlResourceParser xml = app.getResources().getXml(
                        receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
                // Skips the document start and any other events up to the first start tag, which
                // must be the root appwidget-provider element.
                while (xml.next() != XmlPullParser.START_TAG) {
                }
                assertEquals("appwidget-provider", xml.getName());
                // Only provider and initialLayout are filled in, the two fields this test needs.
                // initialLayout falls back to 0 when the attribute is absent, which then fails the
                // layout check.
                info = new AppWidgetProviderInfo();
                info.provider = receiver.activityInfo.getComponentName();
                info.initialLayout = xml.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res/android", "initialLayout", 0);
            }
        }
        assertEquals(R.layout.widget_about_us, info.initialLayout);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget places an AboutUsWidget with that layout and returns its id, which the next
        // two checks look up.
        int id = widgets.createWidget(AboutUsWidget.class, info.initialLayout);
        assertTrue(widgets.getAppWidgetProviderFor(id) instanceof AboutUsWidget);
        assertTrue(hasText(widgets.getViewFor(id), "HD Wallpapers"));
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. A match counts only
     * when isShown is true or the TextView has no parent at all. A matching label hidden inside an
     * attached tree returns false at once, and the first hit among a ViewGroup's children ends the
     * walk.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown() || view.getParent() == null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
