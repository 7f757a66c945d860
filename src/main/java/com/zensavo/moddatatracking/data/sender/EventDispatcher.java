package com.zensavo.moddatatracking.data.sender;

import com.zensavo.moddatatracking.data.beans.Event;

import java.util.List;

/**
 * Sends a batch of events to every sender that its events name.
 */
public interface EventDispatcher {

    void dispatchEvents(List<Event> events, DispatcherCallback callback);

    /**
     * onProgress gets the events one sender has delivered, with that sender's flag now on.
     * onFinished gets the whole batch once every sender has answered.
     */
    interface DispatcherCallback {
        void onProgress(List<Event> progressEvents);

        void onFinished(List<Event> finishedEventsList);
    }
}
