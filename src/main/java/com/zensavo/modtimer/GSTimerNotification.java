/*
 * Holds the look and target of a timer notification and turns it into an alarm.
 * scheduleNotification builds the tap intent, either for a launched activity or from an action and
 * URI, places it after any copied task stack intents, builds the notification and sets an
 * elapsed-realtime wakeup alarm. When the alarm fires, the notification is broadcast to the
 * receiver class that GSTimerManager holds. The tap intent and the alarm both use the timer UUID's
 * hashCode as request code, so cancelNotification(UUID) can rebuild a matching broadcast from the
 * id alone. GSTimerManager must be initialized first, because the receiver class is read through
 * its getInstance.
 */
package com.zensavo.modtimer;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.zensavo.modtimer.utils.SLog;

import java.util.UUID;

public class GSTimerNotification implements Cloneable {
    private static final String TAG = GSTimerNotification.class.getSimpleName();
    /**
     * The key of an extra Bundle sent by the Intent passed as parameter
     */
    public static final String BUNDLE_EXTRAS_TIMER_NOTIFICATION = "BUNDLE_EXTRAS_TIMER_NOTIFICATION";

    /**
     * Value meaning that no background color is applied to the notification icon.
     * See {@link NotificationCompat.Builder#setColor(int)} for further details.
     */
    public static final int DEFAULT_ICON_BACKGROUND_COLOR = -1;

    /**
     * An icon id equal to this value leaves the small icon unset on the built notification.
     */
    private static final int DEFAULT_ICON_ID = 0;

    private int mIconId;
    private String mMessageTitle;
    private String mMessageContent;
    private int mSoundId;

    /**
     * The Activity launched when the notification is clicked.
     */
    private Class mLaunchedActivity;

    /**
     * The bundle passed with the Intent
     */
    private Bundle mBundle;

    /**
     * This information is only used if {@link #mLaunchedActivity} is null
     */
    private String mIntentAction;

    /**
     * This information is only used if {@link #mLaunchedActivity} is null
     */
    private Uri mIntentUri;
    @ColorInt
    private int mBackgroundIconColor = DEFAULT_ICON_BACKGROUND_COLOR;

    /**
     * The Application constructor stores the application context; the other two store the context
     * they are given.
     */
    private Context mContext;

    /**
     * Final with no setter, so the channel is fixed when the object is built.
     */
    private final String mChannelId;

    /**
     * Optional: only its intents are read; they are copied into a new builder ahead of the tap
     * intent.
     */
    private TaskStackBuilder mTaskStackBuilder;

    /**
     * Ctor
     *
     * @param messageTitle        Title of the notification
     * @param message             Content of the notification
     * @param iconId              Id of the icon
     * @param backgroundIconColor The color of background icon
     * @param soundId             Id of the sound notification
     * @param intentAction        Action of the Intent launched when the notification is clicked
     * @param intentUri           Uri of the Intent launched when the notification is clicked
     * @param channelId           Id of the notification channel
     */
    public GSTimerNotification(Context context, String messageTitle, String message, int iconId, @ColorInt int backgroundIconColor, int soundId,
                               @NonNull String intentAction, @NonNull Uri intentUri, @NonNull String channelId) {
        // In this action-and-URI form mLaunchedActivity stays null, so scheduleNotification builds
        // the tap intent from mIntentAction and mIntentUri.
        mContext = context;
        mMessageTitle = messageTitle;
        mMessageContent = message;
        mIconId = iconId;
        mBackgroundIconColor = backgroundIconColor;
        mSoundId = soundId;
        mIntentAction = intentAction;
        mIntentUri = intentUri;
        mChannelId = channelId;
    }

    public GSTimerNotification(Application context, String messageTitle, String message, int iconId, int soundId, Class launchedActivity, Bundle bundle, String channelId) {
        // mBackgroundIconColor keeps its default here, so setColor is never called for objects
        // built this way.
        mContext = context.getApplicationContext();
        mMessageTitle = messageTitle;
        mMessageContent = message;
        mIconId = iconId;
        mSoundId = soundId;
        mLaunchedActivity = launchedActivity;
        mBundle = bundle;
        mChannelId = channelId;
    }

    public GSTimerNotification(Context context, String messageTitle, String message, int iconId, int soundId, Class launchedActivity, Bundle bundle, String channelId) {
        mContext = context;
        mMessageTitle = messageTitle;
        mMessageContent = message;
        mIconId = iconId;
        mSoundId = soundId;
        mLaunchedActivity = launchedActivity;
        mBundle = bundle;
        mChannelId = channelId;
    }

    /**
     * @param delay Delay before the notification is broadcast, in milliseconds
     */
    public PendingIntent scheduleNotification(@NonNull UUID timerId, long delay) {
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = null;
        if (mContext != null) {
            // A launched activity takes precedence over action and URI; when neither is usable,
            // notificationIntent stays null.
            if (mLaunchedActivity != null) {
                notificationIntent = new Intent(mContext, mLaunchedActivity);
                if (mBundle != null) {
                    notificationIntent.putExtra(BUNDLE_EXTRAS_TIMER_NOTIFICATION, mBundle);
                }
            } else if (mIntentAction != null && mIntentUri != null) {
                notificationIntent = new Intent(mIntentAction, mIntentUri);
                // Limits the implicit action-and-URI intent to components in this app's package.
                notificationIntent.setPackage(mContext.getPackageName());
            }
        }

        // The intents of a TaskStackBuilder set through setTaskStackBuilder are copied into a new one.
        TaskStackBuilder builder = TaskStackBuilder.create(mContext);
        if (mTaskStackBuilder != null) {
            for (int i = 0; i < mTaskStackBuilder.getIntentCount(); i++) {
                builder.addNextIntent(mTaskStackBuilder.editIntentAt(i));
            }
        }
        PendingIntent resultPendingIntent = null;
        // Without a tap intent, the copied task stack is left unused and setContentIntent receives
        // null.
        if (notificationIntent != null) {
            builder.addNextIntent(notificationIntent);
            // FLAG_UPDATE_CURRENT with the same request code makes rescheduling a timer replace
            // the extras of its existing PendingIntent.
            resultPendingIntent = builder.getPendingIntent(timerId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builderNotification = new NotificationCompat.Builder(mContext, mChannelId)
                .setContentTitle(mMessageTitle)
                .setContentText(mMessageContent)
                .setSound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + mSoundId))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);


        // Setting icon
        if (mBackgroundIconColor != DEFAULT_ICON_BACKGROUND_COLOR) {
            // Applied only when the color differs from DEFAULT_ICON_BACKGROUND_COLOR (-1).
            builderNotification.setColor(mBackgroundIconColor);
        }
        if (mIconId != DEFAULT_ICON_ID) {
            builderNotification.setSmallIcon(mIconId);
        }

        // The built notification and the id hash travel as extras for the receiver to post.
        Intent notificationIntentAlarm = getNotificationIntent();
        notificationIntentAlarm.putExtra("BUNDLE_NOTIFICATION", builderNotification.build());
        notificationIntentAlarm.putExtra("BUNDLE_ID", timerId.hashCode());

        if (mIntentUri != null) {
            // The URI is added as a string only when one is set.
            notificationIntentAlarm.putExtra("INTENT_URI", mIntentUri.toString());
        }

        // Intent matching ignores extras, so the receiver component plus this request code
        // identify the alarm that cancelNotification(UUID) rebuilds.
        PendingIntent broadcast = PendingIntent.getBroadcast(mContext, timerId.hashCode(), notificationIntentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

        // The trigger time is relative to now: a delay of 60000 fires 60 s after the
        // elapsedRealtime read here. From API 23 the alarm is exact even in idle mode, on API 21
        // and 22 it is exact, and below that set is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarm.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay, broadcast);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay, broadcast);
        }
        else {
            alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delay, broadcast);
        }

        // The returned PendingIntent is the one the deprecated cancelNotification(PendingIntent)
        // expects.
        return broadcast;
    }

    @NonNull
    private Intent getNotificationIntent() {
        // getInstance throws when GSTimerManager was not initialized, so scheduling and cancelling
        // both need it.
        return new Intent(mContext, GSTimerManager.getInstance().getBroadcastReceiverClass());
    }

    /**
     * @deprecated We recommend to use {@link #cancelNotification(UUID)} and stop to use the
     * {@link PendingIntent} as this cannot be recovered from outside this library. The new version
     * of this methods uses the {@link UUID} for cancelling the Intent.
     */
    @Deprecated
    public boolean cancelNotification(PendingIntent broadcast) {
        // A null PendingIntent cancels nothing and returns false.
        if (broadcast != null) {
            AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(broadcast);
            return true;
        }

        return false;
    }

    public boolean cancelNotification(@NonNull UUID timerId) {
        Intent notificationIntentAlarm = getNotificationIntent();
        // Without FLAG_NO_CREATE, getBroadcast creates a PendingIntent when none exists, so this
        // returns true whether or not an alarm was pending.
        PendingIntent broadcast = PendingIntent.getBroadcast(mContext, timerId.hashCode(), notificationIntentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        if (broadcast != null) {
            AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(broadcast);
            return true;
        }

        return false;
    }

    @Override
    public Object clone() {
        Object obj;
        try {
            // Object.clone copies fields by reference, so the clone shares mBundle, mContext and
            // mTaskStackBuilder with the original; a later putBundleInNotificationBundle on either
            // changes both.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            SLog.e(TAG + " - clone(): exception raised - " + ex);
            obj = null;
        }

        return obj;
    }

    @Override
    public String toString() {
        // Only title and content are included.
        return "GSTimerNotification{" +
                "mMessageTitle='" + mMessageTitle + '\'' +
                ", mMessageContent='" + mMessageContent + '\'' +
                '}';
    }

    public String getMessageTitle() {
        return mMessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        mMessageTitle = messageTitle;
    }

    public String getMessageContent() {
        return mMessageContent;
    }

    public void setMessageContent(String messageContent) {
        mMessageContent = messageContent;
    }

    public int getIconId() {
        return mIconId;
    }

    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    public int getBackgroundIconColor() {
        return mBackgroundIconColor;
    }

    public void setBackgroundIconColor(int backgroundIconColor) {
        mBackgroundIconColor = backgroundIconColor;
    }

    public int getSoundId() {
        return mSoundId;
    }

    public void setSoundId(int soundId) {
        mSoundId = soundId;
    }

    public Class getLaunchedActivity() {
        return mLaunchedActivity;
    }

    public void setLaunchedActivity(Class launchedActivity) {
        mLaunchedActivity = launchedActivity;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public String getIntentAction() {
        return mIntentAction;
    }

    public void setIntentAction(String intentAction) {
        mIntentAction = intentAction;
    }

    public Uri getIntentUri() {
        return mIntentUri;
    }

    public void setIntentUri(Uri intentUri) {
        mIntentUri = intentUri;
    }

    public String getChannelId() {
        return mChannelId;
    }

    /**
     * The builder is kept by reference and read each time scheduleNotification runs, so later
     * changes to it affect later schedules.
     */
    public void setTaskStackBuilder(TaskStackBuilder taskStackBuilder) {
        mTaskStackBuilder = taskStackBuilder;
    }

    public void putBundleInNotificationBundle(@NonNull Bundle bundleToMerge) {
        // Creates mBundle on first use; putAll overwrites any keys that are already present.
        if (bundleToMerge != null) {
            if (mBundle == null) {
                mBundle = new Bundle();
            }
            mBundle.putAll(bundleToMerge);
        }
    }
}
