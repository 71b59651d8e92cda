/*
 * Stand-in for the game's C++ side under Robolectric: robolectric.properties names this class as a
 * shadow, so each native callback of AdmobLibrary runs here and only logs its own name.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import cn.privorio.toolkits.AdmobLibrary;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdmobLibrary.class)
public class ShadowAdmobLibrary {
    private static final String TAG = "GameNative";

    @Implementation
    protected static void onRewardedAdViewed() {
        Log.i(TAG, "onRewardedAdViewed");
    }

    @Implementation
    protected static void onRewardedAdCanceled() {
        Log.i(TAG, "onRewardedAdCanceled");
    }

    @Implementation
    protected static void onInterstitialClosed() {
        Log.i(TAG, "onInterstitialClosed");
    }

    @Implementation
    protected static void onInterstitialClickClosed() {
        Log.i(TAG, "onInterstitialClickClosed");
    }

    @Implementation
    protected static void onRewardedAdLoadedFinish() {
        Log.i(TAG, "onRewardedAdLoadedFinish");
    }

    @Implementation
    protected static void onOpenAdLoaded() {
        Log.i(TAG, "onOpenAdLoaded");
    }

    @Implementation
    protected static void onBannerShow() {
        Log.i(TAG, "onBannerShow");
    }
}
