package com.zensavo.moddatatracking.data.local.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One name/value parameter of an event. The name is turned back into a key through
 * EventParamKey.fromStringValue in EventRealm.getParametersEventParam.
 */
public class EventParamRealm extends RealmObject {

    private static final String NAME_KEY = "name";
    private static final String VALUE_KEY = "value";

    @SerializedName(NAME_KEY)
    private String paramName;


    @SerializedName(VALUE_KEY)
    private String paramValue;

    public EventParamRealm() {
    }

    /**
     * Gets param name.
     *
     * @return the param name
     */
    public String getParamName() {
        return paramName;
    }

    /**
     * Sets param name.
     *
     * @param paramName the param name
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    /**
     * Gets param value.
     *
     * @return the param value
     */
    public String getParamValue() {
        return paramValue;
    }

    /**
     * Sets param value.
     *
     * @param paramValue the param value
     */
    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

}
