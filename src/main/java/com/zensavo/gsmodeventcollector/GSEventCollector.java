package com.zensavo.gsmodeventcollector;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Receives the analytics events and page loads the modules send; the application gives its own
 * collector to the modules through their configuration.
 */
public abstract class GSEventCollector {

    public abstract void collectEvent(@NonNull GSEvent event);

    public abstract void collectPageLoad(@NonNull GSPageLoadEvent pageLoad);
}
