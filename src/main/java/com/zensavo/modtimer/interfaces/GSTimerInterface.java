package com.zensavo.modtimer.interfaces;

import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * Callbacks of a timer's life: start, each tick, end, pause and stop. GSTimerManager implements it
 * to fan the calls out to its registered clients.
 */
public interface GSTimerInterface {

    /**
     * @param remainingTime for a countdown the time left, for a chronometer the time elapsed, in ms
     */
    void onTimerStart(@NonNull UUID id, long remainingTime);

    void onTimerTick(@NonNull UUID id, long remainingTime);

    void onTimerFinish(@NonNull UUID id);

    void onTimerPause(@NonNull UUID id);

    void onTimerStop(@NonNull UUID id);
}
