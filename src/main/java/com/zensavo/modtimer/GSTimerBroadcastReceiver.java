package com.zensavo.modtimer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the end-of-timer alarm set by GSTimerNotification and posts the notification it
 * carries, under the id it carries.
 */
public class GSTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("BUNDLE_NOTIFICATION")) {
            Notification notification = extras.getParcelable("BUNDLE_NOTIFICATION");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(extras.getInt("BUNDLE_ID"), notification);
        }
    }
}
