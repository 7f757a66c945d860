package com.zensavo.modtimer;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modtimer.interfaces.GSTimerInterface;

import java.util.UUID;

/**
 * A timer of the foreground service: the engine ticking every second, the notification posted at
 * the end of a countdown, and the listener told of each step.
 */
public class GSTimerObject extends GSTimerEngine {
    private static final long COUNTDOWN_INTERVAL = 1000;

    private final UUID mId;
    private final GSTimerNotification mNotification;
    private long mInitialDuration;
    /**
     * Time left (countdown) or counted (chronometer) when the timer is not running.
     */
    private long mCurrentCount;
    /**
     * Elapsed realtime and count at which the current run began.
     */
    private long mRunStartRealtime;
    private long mRunStartCount;
    private Bundle mToteBundle = new Bundle();
    private GSTimerInterface mListener;

    GSTimerObject(@NonNull TYPE type, @Nullable GSTimerNotification notification) {
        this(type, UUID.randomUUID(), notification);
    }

    GSTimerObject(@NonNull TYPE type, @NonNull UUID id, @Nullable GSTimerNotification notification) {
        super(COUNTDOWN_INTERVAL, type);
        mId = id;
        mNotification = notification;
    }

    /**
     * Starts a stopped timer from its initial duration, resumes a paused one from its count.
     */
    public void restart() {
        long from = getState() == STATE.STOP ? mInitialDuration : mCurrentCount;
        mCurrentCount = from;
        mRunStartRealtime = SystemClock.elapsedRealtime();
        mRunStartCount = from;
        if (mListener != null) {
            mListener.onTimerStart(mId, from);
        }
        start(from);
        if (getState() == STATE.RUNNING) {
            scheduleNotification(false);
        }
    }

    @Override
    public void pause() {
        mCurrentCount = getCurrentCount();
        super.pause();
        cancelNotification();
        if (mListener != null) {
            mListener.onTimerPause(mId);
        }
    }

    /**
     * @param keepNotification true when the timers are handed to the background service, whose
     *                         end-of-timer alarm must stay set
     */
    public void stop(boolean keepNotification) {
        stop();
        mCurrentCount = 0;
        if (!keepNotification) {
            cancelNotification();
        }
        if (mListener != null) {
            mListener.onTimerStop(mId);
        }
    }

    /**
     * The new remaining time also becomes the initial duration.
     */
    public void updateRemainingTime(long remainingTime) {
        setInitialDuration(remainingTime);
        mRunStartRealtime = SystemClock.elapsedRealtime();
        mRunStartCount = remainingTime;
        updateDuration(remainingTime);
        if (getState() == STATE.RUNNING) {
            scheduleNotification(false);
        }
    }

    /**
     * Sets the alarm that posts the notification when a countdown ends.
     *
     * @param force true to set it even when the application only wants notifications in
     *              background (GSTimerManager.isNotifOnlyWhenBackground); otherwise the alarm is
     *              then removed
     */
    public void scheduleNotification(boolean force) {
        if (mNotification == null || getType() != TYPE.COUNTDOWNTIMER) {
            return;
        }
        if (force || !GSTimerManager.getInstance().isNotifOnlyWhenBackground()) {
            mNotification.scheduleNotification(mId, getCurrentCount());
        } else {
            mNotification.cancelNotification(mId);
        }
    }

    private void cancelNotification() {
        if (mNotification != null) {
            mNotification.cancelNotification(mId);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mCurrentCount = millisUntilFinished;
        if (mListener != null) {
            mListener.onTimerTick(mId, millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        mCurrentCount = 0;
        setState(STATE.STOP);
        if (mListener != null) {
            mListener.onTimerFinish(mId);
        }
    }

    @NonNull
    public UUID getId() {
        return mId;
    }

    @Nullable
    public GSTimerNotification getNotification() {
        return mNotification;
    }

    public long getInitialDuration() {
        return mInitialDuration;
    }

    /**
     * The count starts again from the new duration.
     */
    public void setInitialDuration(long initialDuration) {
        mInitialDuration = initialDuration;
        mCurrentCount = initialDuration;
    }

    /**
     * For a countdown the time left, for a chronometer the time counted, up to this moment.
     */
    public long getCurrentCount() {
        if (getState() != STATE.RUNNING) {
            return mCurrentCount;
        }
        long elapsed = SystemClock.elapsedRealtime() - mRunStartRealtime;
        return getType() == TYPE.COUNTDOWNTIMER ? Math.max(0, mRunStartCount - elapsed) : mRunStartCount + elapsed;
    }

    public void setCurrentCount(long currentCount) {
        mCurrentCount = currentCount;
    }

    public Bundle getToteBundle() {
        return mToteBundle;
    }

    public GSTimerInterface getListener() {
        return mListener;
    }

    public void setListener(GSTimerInterface listener) {
        mListener = listener;
    }
}
