/*
 * Holds one named event parameter. The key is set in the constructor and its string form is kept
 * for JSON, while the value can be changed or be null.
 */
package com.zensavo.moddatatracking.data.beans;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.EventParamKey;

/**
 * EventParam class.
 *
 * EventParam is used to build param object within the event object.
 */
public class EventParam {

    @Expose
    @SerializedName("name")
    private String stringKey;

    @Expose
    @SerializedName("value")
    private String value;

    /**
     * Marked transient so Gson leaves the enum out; the JSON carries its string form in the name
     * field instead.
     */
    private transient EventParamKey key;

    // Keys for Json serialisation:
    private static final String NAME_KEY = "name";
    private static final String VALUE_KEY = "value";

    public EventParam(final EventParamKey key, final String value) {
        // A null key is first reported to DataTrackingApi's error handler and then thrown, so the
        // caller still gets the exception.
        if (key == null) {
            final Throwable throwable  = new Throwable("The key can not be null" );
            DataTrackingApi.getInstance().onErrorOccurred(throwable);
            throw new IllegalArgumentException("The key can not be null" );
        }
        this.key = key;
        // The string form is taken once here, so it stays the same as the key because the key has
        // no setter.
        this.stringKey = key.toString();
        this.value = value;
    }

    @NonNull
    public EventParamKey getKey() {
        return key;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getStringKey() {
        return stringKey;
    }

}
