/*
 * Forwards page-load events to Google Analytics as screen-view hits through one tracker built from
 * the module config. The constructor sets up the tracker once. sendEvent then keeps only page-load
 * events, builds a slash-separated screen name from each event's parameters, tags the hit with the
 * event's user id, and sends it. Once the loop ends, the caller's callback reports the whole batch
 * as handled, with no response object.
 */
package com.zensavo.moddatatracking.data.sender.googleanalytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;
import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.R;
import com.zensavo.moddatatracking.data.beans.Event;
import com.zensavo.moddatatracking.data.sender.Sender;

import java.util.List;
import java.util.Map;

public class GAEventSender implements Sender {
    /**
     * Shared by every send. The screen name and user id set on it stay in place until the next
     * event overwrites them.
     */
    private Tracker mTracker;

    public GAEventSender(Context context, DataTrackingModuleConfig config) {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(context);

        mTracker = ga.newTracker(config.getGoogleAnalyticsTrackingId());
        mTracker.enableAutoActivityTracking(config.isGoogleAnalyticsAutoActivityTrackingEnabled());
        // The session timeout comes from an integer resource, not from the config.
        mTracker.setSessionTimeout(context.getResources().getInteger(R.integer.ga_sessionTimeout));
    }

    /**
     * Builds the application market followed by section label, element type and element label in
     * that fixed order, each prefixed by a slash, with spaces turned into hyphens. Appending stops
     * at the first missing part. With section "My Account", type "page" and no label, the result
     * is the market plus /My-Account/page. With no section, the result is the market alone, even
     * if type and label are present.
     */
    private String getScreenName(Event event) {
        StringBuilder builder = new StringBuilder(event.getContext().getApplicationMarket());

        String[] buffer = new String[3];
        for (Map.Entry<EventParamKey, String> entry : event.getEventParams().entrySet()) {
            if (entry.getKey().equals(EventParamKey.MOBILEPAGELOAD_PARAM_SECTION_LABEL)) {
                buffer[0] = entry.getValue();
            } else if (entry.getKey().toString().equals(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_TYPE.toString())) {
                buffer[1] = entry.getValue();
            } else if (entry.getKey().equals(EventParamKey.MOBILEPAGELOAD_PARAM_ELEMENT_LABEL)) {
                buffer[2] = entry.getValue();
            }
        }

        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] == null) {
                break;
            }
            builder.append("/");
            builder.append(buffer[i].replace(" ", "-"));
        }

        return builder.toString();
    }

    private boolean isGoogleAnalyticsEventRealm(Event event) {
        // Le seul type d'évènement qui effectivement remonte dans ces trackers
        return EventType.MOBILEPAGELOAD.equals(event.getEventType());
    }

    @Override
    public void sendEvent(List<Event> eventList, @NonNull SenderCallback<List<Event>> callback) {
        for (Event event : eventList) {
            if (!isGoogleAnalyticsEventRealm(event)) {
                continue;
            }

            // Screen name and uid must be set on the tracker before send, because the built hit
            // carries no screen fields of its own and takes them from the tracker.
            mTracker.setScreenName(getScreenName(event));

            // Affectation de l'id user
            mTracker.set("&uid", event.getUser().getUserId());

            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Reached even when every event was skipped. The callback always receives the full list
        // with a null response.
        callback.onResponse(eventList, null);
    }

    @Override
    public TYPE getType() {
        return TYPE.GOOGLEANA;
    }
}
