package com.zensavo.moddatatracking.data.local;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.data.beans.Event;

import java.util.List;

/**
 * Storage contract for tracking events; each method reports through callbacks rather than return
 * values.
 */
public interface EventDataSource {

    void saveEvent(@NonNull Event event, @NonNull EventCallback callback);

    /**
     * Delivers at most maxEvent events, newest first.
     */
    void getEventFromLimitAsync(int maxEvent, @NonNull EventListCallback<Event> callback);

    void updateEvents(List<Event> eventsSent);

    /**
     * Removes the stored copies of the given events.
     */
    void deleteEvent(List<Event> events, EventCallback callback);

    void deleteAllEventAsync(EventCallback callback);

    /**
     * Callback used when an operation on events has completed
     */
    interface EventCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Callback used when a list of events are returned
     */
    interface EventListCallback<T> {
        void onSuccess(List<T> events);
    }
}
