/*
 * Checks AdmobLibrary's full-screen formats on a launched AppActivity, with GameRun draining the
 * main looper while real time passes. The stub ads appear as dialogs with a close button, so each
 * test can show, close and reload an ad. It can then check what the game hears, and how a missing
 * ad or an ad already on screen is handled.
 */
package com.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.privorio.toolkits.AdmobLibrary;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmobLibraryTest {

    @Test
    public void interstitialIsShownClosedReportedAndReloaded() throws Exception {
        GameRun.launch();
        // launch() waits 300 ms, which gives the interstitial time to load.
        assertTrue(AdmobLibrary.isFullAdLoaded());
        AdmobLibrary.doShowFullAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing uses up the loaded ad, so none is ready until a reload finishes.
        assertFalse(AdmobLibrary.isFullAdLoaded());

        GameRun.closeAd();
        assertEquals(1, GameRun.logged("GameNative", "onInterstitialClickClosed"));
        // Closing triggers a reload, and online its answer arrives within closeAd's 100 ms run.
        assertTrue(AdmobLibrary.isFullAdLoaded());
    }

    @Test
    public void rewardedAdEndsViewedWhenReadyAndCanceledWhenNoneIs() throws Exception {
        GameRun.launch();
        // 1700 ms lets both rewarded units finish loading.
        GameRun.run(1700);
        assertTrue(AdmobLibrary.isRewardedAdLoaded());
        AdmobLibrary.showRewardedAd("coins");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        // Single tasks are run, not a full drain, so the check below comes right after the
        // dismissal and before the queued report to the game runs.
        while (GameRun.logged("Hello Reward", "Ad was dismissed.") == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The game hears of it on the GL thread, not inside the SDK's callback.
        assertEquals(0, GameRun.logged("GameNative", "onRewardedAdViewed"));
        // A full drain now delivers the queued report.
        GameRun.run(100);
        assertEquals(1, GameRun.logged("GameNative", "onRewardedAdViewed"));

        GameRun.offline();
        AdmobLibrary.showRewardedAd("coins");
        GameRun.closeAd();
        // Counts the load requests so far; a show with no ad ready must then start exactly one
        // more.
        long requests = GameRun.logged("Hello Reward", "LoadFirstRewardedAd...");
        AdmobLibrary.showRewardedAd("coins");
        GameRun.run(800);
        // With nothing to show, the game is told the ad was canceled within 800 ms.
        assertEquals(1, GameRun.logged("GameNative", "onRewardedAdCanceled"));
        assertEquals(requests + 1, GameRun.logged("Hello Reward", "LoadFirstRewardedAd..."));
        assertFalse(AdmobLibrary.isRewardedAdLoaded());
        // Lets the requests end before the next test.
        GameRun.run(1600);
    }

    @Test
    public void pollingReloadsSpentRewardedUnitsOnOneTimer() throws Exception {
        GameRun.launch();
        GameRun.run(1700);
        // Spends both rewarded units, so nothing is ready.
        for (int unit = 1; unit <= 2; unit++) {
            AdmobLibrary.showRewardedAd("coins");
            GameRun.closeAd();
        }
        // Polling isRewardedAdLoaded must not start a new thread for each call. The bound allows
        // at most four new threads over twenty polls.
        int threads = Thread.activeCount();
        for (int poll = 0; poll < 20; poll++) {
            assertFalse(AdmobLibrary.isRewardedAdLoaded());
        }
        assertTrue(Thread.activeCount() < threads + 5);
        // Given 1700 ms, the shared reload brings an ad back.
        GameRun.run(1700);
        assertTrue(AdmobLibrary.isRewardedAdLoaded());
    }

    @Test
    public void appOpenAdWaitsForOtherAdsThenShowsAndFetchesTheNext() throws Exception {
        GameRun.launch();
        GameRun.run(1700);
        // Robolectric's clock starts near 0; showOpenAd ignores calls in its first 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AdmobLibrary.isOpenAdReady() && AdmobLibrary.isAdAvailable());

        AdmobLibrary.showRewardedAd("coins");
        Dialog rewarded = ShadowDialog.getLatestDialog();
        AdmobLibrary.showOpenAd();
        // The app-open ad is held back while the rewarded ad is on screen, so no new dialog
        // appears.
        assertSame(rewarded, ShadowDialog.getLatestDialog());
        GameRun.closeAd();
        AdmobLibrary.doShowFullAd();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        AdmobLibrary.showOpenAd();
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        GameRun.closeAd();

        // The count lets the test see that closing the open ad starts exactly one fetch.
        long loads = GameRun.logged("openAd", "load");
        AdmobLibrary.showOpenAd();
        Dialog openAd = ShadowDialog.getLatestDialog();
        assertNotSame(interstitial, openAd);
        assertTrue(openAd.isShowing());
        // Going offline before the close makes the next fetch fail, so isOpenAdReady stays false.
        GameRun.offline();
        GameRun.closeAd();
        // The shown ad is gone and the next one is being fetched.
        assertEquals(loads + 1, GameRun.logged("openAd", "load"));
        assertFalse(AdmobLibrary.isOpenAdReady());
        // Lets the retries on units 1 and 2 end before the next test.
        GameRun.run(2200);
    }
}
