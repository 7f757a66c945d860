/*
 * Stores timers in a form meant to be written as JSON, with each addTimer appending one
 * TimerObject to a single list, either with a TimerNotification or with none. A TimerObject turns
 * its count into a wall-clock start, creationTimestamp, so a running timer keeps counting while
 * stored and getCountReached can rebuild its count later. setState switches between that clock and
 * the kept currentCount on pause and resume. Bundle fields are transient, so they do not come back
 * from JSON.
 */
package com.zensavo.modtimer;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The timers kept while no client is registered, stored as JSON by GSTimerPrefHelper.
 */
public class GSTimerObjectPref {

    /**
     * Timers keep the order they were added in.
     */
    private List<TimerObject> timers = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes what is stored.
     */
    public List<TimerObject> getTimers() {
        return timers;
    }

    /**
     * The timer is stored with a null notification. Ids are never checked by any addTimer, so
     * adding the same id twice keeps both entries.
     */
    public void addTimer(UUID id, GSTimerEngine.TYPE type, long initialDuration, long currentCount,
                         GSTimerEngine.STATE state, Bundle toteBundle) {
        timers.add(new TimerObject(id, type, initialDuration, currentCount, state, null, toteBundle));
    }

    /**
     * launchedActivity must not be null, because its class name is read here. The icon background
     * takes the default colour, and the action and Uri stay null.
     */
    public void addTimer(UUID id, GSTimerEngine.TYPE type, long initialDuration, long currentCount,
                         GSTimerEngine.STATE state, String messageTitle, String messageContent, int iconId,
                         int soundId, Class launchedActivity, Bundle bundle, Bundle toteBundle, String channelId) {
        TimerNotification notification = new TimerNotification(messageTitle, messageContent, iconId,
                GSTimerNotification.DEFAULT_ICON_BACKGROUND_COLOR, soundId, null, null,
                launchedActivity.getName(), bundle, channelId);
        timers.add(new TimerObject(id, type, initialDuration, currentCount, state, notification, toteBundle));
    }

    /**
     * intentUri must not be null, because it is stored as its string. No activity or bundle is
     * kept with this kind of notification.
     */
    public void addTimer(UUID id, GSTimerEngine.TYPE type, long initialDuration, long currentCount,
                         GSTimerEngine.STATE state, String messageTitle, String messageContent, int iconId,
                         int backgroundColor, int soundId, String intentAction, Uri intentUri, Bundle toteBundle,
                         String channelId) {
        TimerNotification notification = new TimerNotification(messageTitle, messageContent, iconId,
                backgroundColor, soundId, intentAction, intentUri.toString(), null, null, channelId);
        timers.add(new TimerObject(id, type, initialDuration, currentCount, state, notification, toteBundle));
    }

    public static class TimerObject {
        private UUID id;
        private GSTimerEngine.TYPE type;
        private long initialDuration;
        private long currentCount;
        private GSTimerEngine.STATE state;
        /**
         * Wall-clock time at which the current run would have begun had it never paused: a
         * countdown running since then ends at creationTimestamp + initialDuration, a chronometer
         * has counted now - creationTimestamp.
         */
        private long creationTimestamp;
        private TimerNotification notification;
        /**
         * Bundles don't go through JSON; this one lives as long as the stored object.
         */
        private transient Bundle toteBundle;

        TimerObject(UUID id, GSTimerEngine.TYPE type, long initialDuration, long currentCount,
                    GSTimerEngine.STATE state, TimerNotification notification, Bundle toteBundle) {
            this.id = id;
            this.type = type;
            this.initialDuration = initialDuration;
            this.currentCount = currentCount;
            this.state = state;
            this.notification = notification;
            this.toteBundle = toteBundle;
            // The clock is set whatever the state, so a timer stored while paused gets a
            // creationTimestamp too. Its count is currentCount until setState resumes it.
            startClockFromCount();
        }

        private void startClockFromCount() {
            // For example, a 60000 ms countdown with 45000 left has run 15000, so
            // creationTimestamp is now minus 15000 and getCountReached gives 45000 at once. A
            // chronometer at 45000 gets the same start.
            long elapsed = type == GSTimerEngine.TYPE.COUNTDOWNTIMER ? initialDuration - currentCount : currentCount;
            creationTimestamp = System.currentTimeMillis() - elapsed;
        }

        /**
         * The count the wall clock has reached on a run begun at creationTimestamp; a countdown
         * stops at 0.
         */
        public long getCountReached() {
            long elapsed = System.currentTimeMillis() - creationTimestamp;
            // A countdown's result also depends on initialDuration, so changing that value shifts
            // the count reached.
            return type == GSTimerEngine.TYPE.COUNTDOWNTIMER ? Math.max(0L, initialDuration - elapsed) : elapsed;
        }

        public UUID getId() {
            return id;
        }

        public GSTimerEngine.TYPE getType() {
            return type;
        }

        public long getInitialDuration() {
            return initialDuration;
        }

        /**
         * creationTimestamp is kept, so on a countdown getCountReached moves by the same amount as
         * this change.
         */
        public void setInitialDuration(long initialDuration) {
            this.initialDuration = initialDuration;
        }

        public long getCurrentCount() {
            return currentCount;
        }

        /**
         * The clock is not moved. Only a paused timer's count lasts, since resuming starts the
         * clock from it, while pausing a running timer overwrites it with getCountReached.
         */
        public void setCurrentCount(long currentCount) {
            this.currentCount = currentCount;
        }

        public GSTimerEngine.STATE getState() {
            return state;
        }

        /**
         * A pause keeps the count the wall clock has reached, and a resumed run starts the clock
         * again from the count kept.
         */
        public void setState(GSTimerEngine.STATE state) {
            // Take a 60000 ms countdown paused 20000 in: it keeps 40000. Resumed five minutes
            // later, its clock starts at now minus 20000, so the pause is not counted. Other
            // moves, such as to STOP, only store the new state.
            if (this.state == GSTimerEngine.STATE.RUNNING && state == GSTimerEngine.STATE.PAUSE) {
                currentCount = getCountReached();
            } else if (this.state == GSTimerEngine.STATE.PAUSE && state == GSTimerEngine.STATE.RUNNING) {
                startClockFromCount();
            }
            this.state = state;
        }

        public long getCreationTimestamp() {
            return creationTimestamp;
        }

        /**
         * Sets the clock directly, leaving currentCount and state unchanged.
         */
        public void setCreationTimestamp(long creationTimestamp) {
            this.creationTimestamp = creationTimestamp;
        }

        public TimerNotification getNotification() {
            return notification;
        }

        public Bundle getToteBundle() {
            return toteBundle;
        }
    }

    /**
     * What a GSTimerNotification is built from: either a launched activity (class name) or an
     * action and Uri.
     */
    public static class TimerNotification {
        private String messageTitle;
        private String messageContent;
        private int iconId;
        private int backgroundColor;
        private int soundId;
        private String intentAction;
        private String intentUri;
        private String launchedActivity;
        /**
         * Transient like toteBundle, so a notification read back from JSON has no bundle.
         */
        private transient Bundle bundle;
        private String channelId;

        TimerNotification(String messageTitle, String messageContent, int iconId, int backgroundColor, int soundId,
                          String intentAction, String intentUri, String launchedActivity, Bundle bundle,
                          String channelId) {
            this.messageTitle = messageTitle;
            this.messageContent = messageContent;
            this.iconId = iconId;
            this.backgroundColor = backgroundColor;
            this.soundId = soundId;
            this.intentAction = intentAction;
            this.intentUri = intentUri;
            this.launchedActivity = launchedActivity;
            this.bundle = bundle;
            this.channelId = channelId;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getIconId() {
            return iconId;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getSoundId() {
            return soundId;
        }

        public String getIntentAction() {
            return intentAction;
        }

        public String getIntentUri() {
            return intentUri;
        }

        public String getLaunchedActivity() {
            return launchedActivity;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
