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
        assertTrue(AdmobLibrary.isFullAdLoaded());
        AdmobLibrary.doShowFullAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AdmobLibrary.isFullAdLoaded());

        GameRun.closeAd();
        assertEquals(1, GameRun.logged("GameNative", "onInterstitialClickClosed"));
        assertTrue(AdmobLibrary.isFullAdLoaded());
    }

    @Test
    public void rewardedAdEndsViewedWhenReadyAndCanceledWhenNoneIs() throws Exception {
        GameRun.launch();
        GameRun.run(1700);
        assertTrue(AdmobLibrary.isRewardedAdLoaded());
        AdmobLibrary.showRewardedAd("coins");
        GameRun.closeAd();
        assertEquals(1, GameRun.logged("GameNative", "onRewardedAdViewed"));

        GameRun.offline();
        AdmobLibrary.showRewardedAd("coins");
        GameRun.closeAd();
        // Lets the requests that isRewardedAdLoaded started end first.
        GameRun.run(1600);
        long requests = GameRun.logged("Hello Reward", "LoadFirstRewardedAd...");
        AdmobLibrary.showRewardedAd("coins");
        GameRun.run(800);
        assertEquals(1, GameRun.logged("GameNative", "onRewardedAdCanceled"));
        assertEquals(requests + 1, GameRun.logged("Hello Reward", "LoadFirstRewardedAd..."));
        assertFalse(AdmobLibrary.isRewardedAdLoaded());
        // Lets the second unit's request end before the next test.
        GameRun.run(900);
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
        assertSame(rewarded, ShadowDialog.getLatestDialog());
        GameRun.closeAd();
        AdmobLibrary.doShowFullAd();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        AdmobLibrary.showOpenAd();
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        GameRun.closeAd();

        long loads = GameRun.logged("openAd", "onAdLoaded");
        AdmobLibrary.showOpenAd();
        Dialog openAd = ShadowDialog.getLatestDialog();
        assertNotSame(interstitial, openAd);
        assertTrue(openAd.isShowing());
        GameRun.closeAd();
        assertEquals(loads + 1, GameRun.logged("openAd", "onAdLoaded"));
        assertTrue(AdmobLibrary.isAdAvailable());
    }
}
