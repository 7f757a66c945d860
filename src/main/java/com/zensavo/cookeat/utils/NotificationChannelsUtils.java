/*
 * Creates the two notification channels and derives their ids by appending a fixed suffix to the
 * package name. The id used to create a channel and the id used to post to it come from the same
 * getter. createNotificationChannels needs API 26, where NotificationChannel exists; the id
 * getters work on any level.
 */
package com.zensavo.cookeat.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;

/**
 * The application's notification channels: cooking (timers' ends) and Bluetooth (the appliance
 * connection service).
 */
public final class NotificationChannelsUtils {
    private static final String COOKING_CHANNEL_SUFFIX = ".cooking";
    private static final String BLE_CHANNEL_SUFFIX = ".ble";

    private NotificationChannelsUtils() {
    }

    /**
     * TargetApi only silences lint, so callers must check the API level before calling.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannels(@NonNull Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling again with an existing id does not create a second channel. High importance lets
        // cooking notifications make sound and pop up, while the Bluetooth channel is low and
        // silent.
        notificationManager.createNotificationChannel(new NotificationChannel(getCookingChannelId(context),
                context.getString(R.string.common_notification_channel_cooking), NotificationManager.IMPORTANCE_HIGH));
        notificationManager.createNotificationChannel(new NotificationChannel(getBleChannelId(context),
                context.getString(R.string.common_notification_channel_bluetooth), NotificationManager.IMPORTANCE_LOW));
    }

    @NonNull
    public static String getCookingChannelId(@NonNull Context context) {
        // Example: a package com.example.app gives the id com.example.app.cooking.
        return context.getPackageName() + COOKING_CHANNEL_SUFFIX;
    }

    @NonNull
    public static String getBleChannelId(@NonNull Context context) {
        return context.getPackageName() + BLE_CHANNEL_SUFFIX;
    }
}
