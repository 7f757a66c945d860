/*
 * Base for tracking events: each subclass names a fixed EventType and fills one map from
 * EventParamKey to string value through addParam. getParams hands back that live map, so changes
 * made through it alter the event.
 */
package com.zensavo.moddatatracking.beans.events;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsEvent {

    private Map<EventParamKey, String> params;

    public AbsEvent() {
        this.params = new HashMap<>();
    }

    public abstract EventType getType();

    public Map<EventParamKey, String> getParams() {
        return this.params;
    }

    public void addParam(EventParamKey paramKey, String paramValue) {
        if (paramKey == null) {
            return;
        }

        // A null key is ignored. An existing key has its value replaced in place, and a null value
        // is stored as given.
        for (Map.Entry<EventParamKey, String> e : this.params.entrySet()) {
            if (e.getKey().equals(paramKey)) {
                e.setValue(paramValue);
                return;
            }
        }
        this.params.put(paramKey, paramValue);
    }
}
