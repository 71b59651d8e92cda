/*
 * Launches the real AppActivity and checks that each toolkit that onCreate sets up now answers,
 * that the banner, the interstitial, the app-open ad and both rewarded units have loaded, and that
 * the pause, resume and destroy callbacks reach the banner.
 */
package com.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;

import cn.privorio.toolkits.AdmobLibrary;
import cn.privorio.toolkits.DeviceLibrary;
import cn.privorio.toolkits.FirebaseAnalyticsLibrary;
import cn.privorio.toolkits.FunctionLibrary;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchPauseResumeDestroyReachTheToolkits() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2147483648 bytes is 2048 × 1,048,576, so DeviceLibrary must report 2048 MB.
        memory.totalMem = 2147483648L;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // 1700 ms lets both rewarded units load before they are checked below.
        GameRun.run(1700);

        assertEquals("cn.privorio.game", FunctionLibrary.getPackageInfo());
        assertEquals(2048, DeviceLibrary.getTotalMemory());
        FirebaseAnalyticsLibrary.trackEvent("app_start");
        assertEquals(1, GameRun.logged("FirebaseAnalytics", "logEvent app_start Bundle[{}]"));
        assertEquals(1, GameRun.logged("Hello MobileAds", "MobileAds onInitializationComplete:true"));
        assertTrue(GameRun.container(controller.get()).getChildAt(0) instanceof AdView);
        assertTrue(AdmobLibrary.isFullAdLoaded() && AdmobLibrary.isOpenAdReady());
        assertEquals(1, GameRun.logged("Hello Reward", "+++onAdLoaded1+++"));
        assertEquals(1, GameRun.logged("Hello Reward", "+++onAdLoaded2+++"));

        controller.pause();
        controller.resume();
        // pause runs again here before stop. The banner therefore logs two pauses against the one
        // explicit resume.
        controller.pause().stop().destroy();
        assertEquals(2, GameRun.logged("AdView", "pause"));
        assertEquals(1, GameRun.logged("AdView", "resume"));
        assertEquals(1, GameRun.logged("AdView", "destroy"));
    }
}
