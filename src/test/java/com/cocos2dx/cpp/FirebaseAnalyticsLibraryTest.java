/*
 * Checks that FirebaseAnalyticsLibrary takes the loading duration from remote config, and falls
 * back to 5 s without it. It also checks that each tracking call reaches Analytics with the event
 * name and parameters it should have.
 */
package com.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import cn.privorio.toolkits.FirebaseAnalyticsLibrary;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsLibraryTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void loadDurationIsFiveUnlessRemoteConfigSetsIt() throws Exception {
        GameRun.launch();
        // No remote config file is set, so the default of 5 applies.
        assertEquals(5f, FirebaseAnalyticsLibrary.getLoadDurarion(), 0f);

        File config = temp.newFile("remote.properties");
        Files.writeString(config.toPath(), "loadingTime=3.5\n");
        // The remote config in use reads the file named by this property, so only the second
        // launch sees 3.5.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, config.getPath());
        try {
            GameRun.launch();
        } finally {
            // Clearing it in finally keeps the file from leaking into later tests.
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        }
        assertEquals(3.5f, FirebaseAnalyticsLibrary.getLoadDurarion(), 0f);
    }

    @Test
    public void eventsReachAnalyticsWithTheirNamesAndParameters() throws Exception {
        GameRun.launch();
        FirebaseAnalyticsLibrary.setFireBaseKey("tutorial_done");
        FirebaseAnalyticsLibrary.trackEvent("stage_start");
        FirebaseAnalyticsLibrary.trackEvent2("shop", "item", "sword");
        FirebaseAnalyticsLibrary.trackLevelUp(7);

        // setFireBaseKey logs its name with no parameter bundle at all, unlike trackEvent's empty
        // one.
        assertEquals(1, GameRun.logged("FirebaseAnalytics", "logEvent tutorial_done null"));
        assertEquals(1, GameRun.logged("FirebaseAnalytics", "logEvent stage_start Bundle[{}]"));
        assertEquals(1, GameRun.logged("FirebaseAnalytics", "logEvent shop Bundle[{item=sword}]"));
        // trackLevelUp always uses the level_up event, with the level as an int parameter.
        assertEquals(1, GameRun.logged("FirebaseAnalytics", "logEvent level_up Bundle[{level=7}]"));
    }
}
