/*
 * A dialog base class that sends a page load each time it resumes, once both the event and the
 * collector its subclass supplies are non-null.
 */
package com.zensavo.gsmodeventcollector.ui;

import android.support.v4.app.DialogFragment;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * A DialogFragment that sends its page load to its collector each time it resumes.
 */
public abstract class GSTrackablePageLoadDialogFragment extends DialogFragment implements GSTrackablePageLoad {

    @Override
    public void onResume() {
        super.onResume();
        // Both hooks are called on every resume, so returning to the dialog sends a fresh event
        // again.
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        GSEventCollector eventCollector = getEventCollector();
        // Either hook may return null, which skips sending the page load for that resume without
        // failing.
        if (pageLoadEvent != null && eventCollector != null) {
            eventCollector.collectPageLoad(pageLoadEvent);
        }
    }
}
