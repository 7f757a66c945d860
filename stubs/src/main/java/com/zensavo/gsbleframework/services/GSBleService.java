// Stand-in for the gsbleframework GSBleService (outside BLE library): the foreground service that holds the
// BLE connections. With no radio it only shows the module's notification while started.
package com.zensavo.gsbleframework.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zensavo.gsbleframework.managers.GSBleManager;

public class GSBleService extends Service {

    private static final int NOTIFICATION_ID = 4201;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = GSBleManager.getInstance().getConfig().getNotification();
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
