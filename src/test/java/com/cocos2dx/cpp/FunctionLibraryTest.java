/*
 * Exercises FunctionLibrary's calls on a launched AppActivity, reading the results back from
 * Robolectric's shadows: files in external storage, started intents, toasts, the vibrator, alarms
 * and notifications. Every test starts with external storage mounted, so the storage calls can
 * succeed.
 */
package com.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;

import cn.privorio.toolkits.FunctionLibrary;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FunctionLibraryTest {
    /**
     * Four known bytes are enough to compare a copy with its source byte for byte.
     */
    private static final byte[] IMAGE = {1, 2, 3, 4};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        // The state must be mounted before launch, before any copy or share touches external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = GameRun.launch();
    }

    @Test
    public void copyToPhotoMovesTheFileIntoScreenshotsAndRefusesAMissingOne() throws Exception {
        File source = temp.newFile("shot.png");
        Files.write(source.toPath(), IMAGE);

        // The file ends up in DCIM/Screenshots under the new name, and the source is deleted,
        // which makes this a move.
        assertTrue(FunctionLibrary.copyToPhoto(source.getPath(), "copy.png"));
        File copy = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots/copy.png");
        assertArrayEquals(IMAGE, Files.readAllBytes(copy.toPath()));
        assertFalse(source.exists());
        // The source is gone after the move, so copying it again returns false.
        assertFalse(FunctionLibrary.copyToPhoto(source.getPath(), "again.png"));
    }

    @Test
    public void shareImageOffersTheImageWithTextAndSubject() throws Exception {
        File source = temp.newFile("shot.png");
        Files.write(source.toPath(), IMAGE);
        FunctionLibrary.doShareImage(source.getPath(), "My score", "Look");
        Intent send = sharedIntent();
        // The image is first copied to share.png in the external cache, and that file's Uri is
        // what gets shared.
        File shared = new File(activity.getExternalCacheDir(), "share.png");
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(IMAGE, Files.readAllBytes(shared.toPath()));
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Look", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // A bare file name is taken as a screenshot in DCIM/Screenshots and shared from there,
        // with no copy.
        FunctionLibrary.doShareImage("best.png", "My score", "Look");
        File screenshot = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots/best.png");
        assertEquals(Uri.fromFile(screenshot), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateStoreAndWebOpenTheirPages() {
        FunctionLibrary.doRate();
        // doRate opens the store page of the game's own package.
        assertEquals("market://details?id=cn.privorio.game", nextStarted().getDataString());
        FunctionLibrary.doOpenStoreUrl("cn.privorio.game");
        // Asking for the game's own package starts AppActivity, not the store.
        assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());
        FunctionLibrary.doOpenStoreUrl("com.other.game");
        assertEquals("market://details?id=com.other.game", nextStarted().getDataString());
        FunctionLibrary.openWebUrl("https://localhost/help");
        assertEquals("https://localhost/help", nextStarted().getDataString());
    }

    @Test
    public void alertShowsAToastAndShakeVibrates() {
        FunctionLibrary.alert("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        FunctionLibrary.doShake(300);
        // doShake passes its argument to the vibrator as milliseconds.
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void deviceFactsAreReported() {
        assertEquals("1.0.0", FunctionLibrary.getCurVersionName());
        assertEquals(Build.VERSION.RELEASE, FunctionLibrary.GetReleaseVersion());
        assertEquals("cn.privorio.game", FunctionLibrary.getPackageInfo());
        // Robolectric starts with an active network, so offline() is what turns this false.
        assertTrue(FunctionLibrary.isNetworkConnected());
        GameRun.offline();
        assertFalse(FunctionLibrary.isNetworkConnected());
    }

    @Test
    public void addNoticfyPostsTheReminderWhenTheAlarmFires() throws Exception {
        long now = System.currentTimeMillis();
        FunctionLibrary.addNoticfy(3600);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // 3600 s is 3,600,000 ms from now. The 1000 ms tolerance covers the time between reading
        // the clock and the call.
        assertEquals(now + 3600 * 1000L, alarm.triggerAtTime, 1000);

        // Sending the alarm's PendingIntent delivers the broadcast to WakeupAlarmManager; run(0)
        // drains the looper once so onReceive runs.
        alarm.operation.send();
        GameRun.run(0);
        Notification reminder = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The title is the app's label.
        assertEquals("Game", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification must open AppActivity.
        assertEquals(AppActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sharing goes through a chooser, so the real send intent is unwrapped from its EXTRA_INTENT.
     */
    private Intent sharedIntent() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
