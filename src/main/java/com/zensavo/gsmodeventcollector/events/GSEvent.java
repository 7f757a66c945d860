package com.zensavo.gsmodeventcollector.events;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event: a type, which tells the collector what it is, and named string values that
 * subclasses keep in {@link #map}.
 */
public class GSEvent {

    protected final Map<String, String> map = new HashMap<>();

    private final String mType;

    public GSEvent(@NonNull String type) {
        mType = type;
    }

    @NonNull
    public String getType() {
        return mType;
    }

    @NonNull
    public Map<String, String> getParameters() {
        return map;
    }
}
