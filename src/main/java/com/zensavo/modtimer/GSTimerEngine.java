package com.zensavo.modtimer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Base countdown timer / chronometer engine.
 * With this base implementation, we ask to the handler to wake up at precise interval as
 * soon as possible with the remaining time.
 * Missing intervals are ignored.
 */
public abstract class GSTimerEngine {
    private static final String TAG = GSTimerEngine.class.getSimpleName();
    private static final int MSG = 1;

    private TYPE mType;
    private STATE mState;
    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;
    /**
     * Elapsed realtime at which a countdown ends, or at which a chronometer was virtually started.
     */
    private long mStopTimeInFuture;

    /**
     * The Handler is bound to the Looper of the thread that constructs the engine, so ticks run on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Locks the engine, as start() does, so a tick never sees a half-set state or stop
            // time.
            synchronized (GSTimerEngine.this) {
                if (mState != STATE.RUNNING) {
                    return;
                }
                // For a chronometer the reference time lies in the past, so the negated value is
                // elapsed time: started 5000 ms ago gives 5000.
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (mType == TYPE.CHRONOMETER) {
                    millisLeft = -millisLeft;
                }
                // Only a countdown ends: it reports a final 0 tick, then onFinish, and schedules
                // no further message.
                if (millisLeft <= 0 && mType == TYPE.COUNTDOWNTIMER) {
                    onTick(0);
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // Special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    // With a 1000 ms interval, an onTick of 300 ms gives a 700 ms delay; one of
                    // 2300 ms also gives 700, dropping the missed ticks.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    public enum TYPE {
        CHRONOMETER,
        COUNTDOWNTIMER
    }

    public enum STATE {
        RUNNING,
        PAUSE,
        STOP
    }

    /**
     * @param countDownInterval The interval in millis that the user receives callbacks
     */
    GSTimerEngine(long countDownInterval, TYPE type) {
        mCountdownInterval = countDownInterval;
        mType = type;
        mState = STATE.STOP;
    }

    /**
     * Cancel the countdown.
     */
    public void stop() {
        cancel();
        mState = STATE.STOP;
    }

    public void pause() {
        cancel();
        mState = STATE.PAUSE;
    }

    private synchronized void cancel() {
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     *
     * @param timeInFuture The number of millis in the future from the call
     *                     to {@link #start} until the countdown is done and {@link #onFinish}
     *                     is called.
     */
    public synchronized final GSTimerEngine start(long timeInFuture) {
        // A countdown with no time left finishes at once, with no tick and no state change.
        if (timeInFuture <= 0 && mType == TYPE.COUNTDOWNTIMER) {
            onFinish();
            return this;
        }
        mState = STATE.RUNNING;
        updateStopTimeInFuture(timeInFuture);

        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private void updateStopTimeInFuture(long timeInFuture) {
        if (mType == TYPE.COUNTDOWNTIMER) {
            mStopTimeInFuture = SystemClock.elapsedRealtime() + timeInFuture;
        } else {
            // A chronometer resumed with 30000 ms is placed 30000 ms in the past, so it counts on
            // from 30000.
            mStopTimeInFuture = SystemClock.elapsedRealtime() - timeInFuture;
        }
    }

    public TYPE getType() {
        return mType;
    }

    public void setType(TYPE type) {
        mType = type;
    }

    public STATE getState() {
        return mState;
    }

    public void setState(STATE state) {
        mState = state;
    }

    //region Abstract

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public void updateDuration(long timeInFuture) {
        cancel();
        // Zero only ends a running timer. Any other value moves the reference time and ticks at
        // once, though the handler drops that tick unless RUNNING.
        if (timeInFuture == 0) {
            // If the user ask for an update with '0ms' inFuture and the state is RUNNING
            // it means he wants to stop the chronometer
            if (mState == STATE.RUNNING) {
                onFinish();
            }
            return;
        }
        updateStopTimeInFuture(timeInFuture);
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    //endregion
}
