/*
 * Checks the banner that AdmobLibrary places in the engine's frame layout: its height, that it
 * starts hidden, and how visibility and top or bottom placement turn into FrameLayout gravity. It
 * also checks each horizontal alignment code, and that a refresh does not report the banner to the
 * game a second time.
 */
package com.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.privorio.toolkits.AdmobLibrary;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerIsLoadedIntoTheContainerShownPlacedAndReportedOnce() throws Exception {
        AppActivity activity = GameRun.launch();
        AdView banner = (AdView) GameRun.container(activity).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The stub AdSize is 50 dp high below 728 dp of width, so at density 2 this is 100 px.
        assertEquals(Math.round(50 * density), AdmobLibrary.getBannerHeight(), 0f);
        // The banner is loaded but stays hidden until the game asks for it.
        assertEquals(View.GONE, banner.getVisibility());

        AdmobLibrary.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdmobLibrary.setBannerIsTop(true);
        assertTrue(AdmobLibrary.getBannerIsTop());
        assertEquals(Gravity.TOP, gravity(banner) & Gravity.VERTICAL_GRAVITY_MASK);
        // Alignment codes 0 to 3 map in this order to left, centre, right and fill.
        int[] horizontal = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.FILL_HORIZONTAL};
        for (int pos = 0; pos < horizontal.length; pos++) {
            AdmobLibrary.setHorizontalAlignment(pos);
            assertEquals(horizontal[pos], gravity(banner) & Gravity.HORIZONTAL_GRAVITY_MASK);
            // A horizontal change must keep the vertical gravity already set.
            assertEquals(Gravity.TOP, gravity(banner) & Gravity.VERTICAL_GRAVITY_MASK);
        }
        AdmobLibrary.setBannerIsTop(false);
        assertEquals(Gravity.BOTTOM, gravity(banner) & Gravity.VERTICAL_GRAVITY_MASK);
        AdmobLibrary.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());

        // 61 s passes the stub's 60 s refresh, so the banner loads a second time. The game is
        // still told only once that the banner is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, GameRun.logged("GameNative", "onBannerShow"));
    }

    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
