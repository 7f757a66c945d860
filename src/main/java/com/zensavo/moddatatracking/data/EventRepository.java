package com.zensavo.moddatatracking.data;

import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * Stores the events added through DataTrackingApi and sends the stored ones in batches.
 */
public interface EventRepository {

    void onEventAdded(AbsEvent event);

    void checkEventToSend();

    void onApplicationBecomeBackground();
}
