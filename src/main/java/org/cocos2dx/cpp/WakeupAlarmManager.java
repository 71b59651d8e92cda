/*
 * Sets a one-shot wake-up alarm whose broadcast comes back to this same receiver, and when it
 * fires, posts one reminder notification titled with the app's label. sendRemind and onReceive
 * share only the explicit intent target, so the alarm always lands in onReceive, and the fixed
 * notification id makes a later reminder replace an unread one.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cocos2dx.cpp.AppActivity;

/**
 * Schedules the reminder with AlarmManager and, as the receiver of that alarm, posts the reminder
 * notification. A tap on it opens AppActivity.
 */
public class WakeupAlarmManager extends BroadcastReceiver {
    /**
     * The channel is created before the builder that names it is used, on Android O and later.
     */
    private static final String CHANNEL_ID = "remind";
    private static final int NOTIFICATION_ID = 1;

    public static void sendRemind(Context context, int secondsTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WakeupAlarmManager.class);
        // Request code 0 and an explicit intent give the same PendingIntent on every call, and
        // AlarmManager replaces an alarm set with an equal PendingIntent, so a new call moves the
        // earlier reminder instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The 1000L widens the product to long before it overflows, so 3600 s becomes 3,600,000
        // ms; set() is inexact, so the alarm may fire somewhat later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + secondsTime * 1000L, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        // Creating a channel whose id already exists adds no second channel, so it is harmless to
        // do this on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP brings a
        // running AppActivity forward instead of stacking another.
        Intent open = new Intent(context, AppActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText("Come back and play!")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // With the fixed id, a second reminder replaces the first in the shade.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
