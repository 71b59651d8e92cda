package com.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.privorio.toolkits.AdmobLibrary;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Without network every load fails; each format falls back as its rules say, then stops.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    @Test
    public void withoutNetworkBannerInterstitialAndAppOpenFallBackThenStop() throws Exception {
        GameRun.offline();
        FrameLayout container = GameRun.container(GameRun.launch());
        View primaryBanner = container.getChildAt(0);
        assertEquals(1, GameRun.logged("Hello Full", "onAdFailedToLoad"));
        assertEquals(1, GameRun.logged("openAd", "+onAdFailedToLoad+"));

        // The banner's second failure switches to the secondary unit after 1 s.
        refreshBanner();
        GameRun.run(1300);
        assertEquals(1, container.getChildCount());
        assertNotSame(primaryBanner, container.getChildAt(0));
        // The interstitial tried its secondary unit after 1 s: one failed cycle.
        assertEquals(1, GameRun.logged("Hello Full", "change to secondary full unit ..."));
        assertEquals(2, GameRun.logged("Hello Full", "onAdFailedToLoad"));

        // The banner's sixth failure removes it.
        for (int i = 0; i < 3; i++) refreshBanner();
        assertEquals(6, GameRun.logged("Hello Banner", "banner onAdFailedToLoad->reason:Network Error"));
        assertEquals(0, container.getChildCount());
        assertEquals(0f, AdmobLibrary.getBannerHeight(), 0f);

        for (int cycle = 2; cycle <= 5; cycle++) {
            AdmobLibrary.requestFullAds();
            GameRun.run(1300);
        }
        assertEquals(10, GameRun.logged("Hello Full", "onAdFailedToLoad"));
        AdmobLibrary.requestFullAds();
        GameRun.run(1300);
        assertEquals(10, GameRun.logged("Hello Full", "onAdFailedToLoad"));
        assertEquals(1, GameRun.logged("Hello Full", "Match the full ads total fail times!"));

        // Units 0, 1 and 2 of the app-open ad were tried, then no more.
        assertEquals(3, GameRun.logged("openAd", "load"));
        assertEquals(3, GameRun.logged("openAd", "+onAdFailedToLoad+"));
    }

    private static void refreshBanner() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }
}
