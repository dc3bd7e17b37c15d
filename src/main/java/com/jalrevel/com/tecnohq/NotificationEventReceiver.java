/*
 * Alarm receiver for the offer notification. setupAlarm schedules a repeating broadcast to this
 * class with a private action. onReceive starts NotificationIntentService only for that action and
 * holds a wake lock while it does.
 */
package com.jalrevel.com.tecnohq;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Arms the repeating alarm of the offer notification and, when it fires, starts NotificationIntentService
 * while holding a wake lock.
 */
public class NotificationEventReceiver extends WakefulBroadcastReceiver {

    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";

    public static void setupAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationEventReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT: calling again reuses the same PendingIntent, so
        // the new alarm replaces the old one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first alarm fires now and then roughly every twelve hours. RTC_WAKEUP wakes the
        // device, and on newer Android versions setRepeating may shift the exact times.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any broadcast that lacks this action, so only the alarm starts the service.
        if (ACTION_START_NOTIFICATION_SERVICE.equals(intent.getAction())) {
            startWakefulService(context, NotificationIntentService.createIntentStartNotificationService(context));
        }
    }
}
