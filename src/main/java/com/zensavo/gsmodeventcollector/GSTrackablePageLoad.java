package com.zensavo.gsmodeventcollector;

import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * A screen that reports a page load: the event to send and the collector to send it to, either of
 * which may be null to send nothing.
 */
public interface GSTrackablePageLoad {

    @Nullable
    GSPageLoadEvent createPageLoadEvent();

    @Nullable
    GSEventCollector getEventCollector();
}
