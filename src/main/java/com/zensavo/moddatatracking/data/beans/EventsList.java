package com.zensavo.moddatatracking.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * EventsList class.
 * List of events used to send all events to the server
 */
public class EventsList {

    private static final String EVENTS_KEY = "events";

    /**
     * The list of event.
     */
    @Expose
    @SerializedName(EVENTS_KEY)
    private List<Event> events;

    /**
     * The batch is wrapped so Gson writes {"events": [...]}. The list is kept as given.
     */
    public EventsList(final List<Event> events) {
        this.events = events;
    }

}
