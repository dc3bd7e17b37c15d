/*
 * Passes every broadcast it receives to NotificationEventReceiverUsers.setupAlarm with just the
 * context, and never reads the incoming intent.
 */
package com.jalrevel.com.tecnohq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationServiceStarterReceiverUsers extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
// Set the alarm here.
        NotificationEventReceiverUsers.setupAlarm(context);
    }
}
