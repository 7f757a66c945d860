package com.zensavo.gsmodnavigation.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A named value handed to the screen a navigation opens. It travels as a query parameter of the
 * path's URI, so the target reads it back as a string (see UriQueryParameterHelper). Several
 * parameters may share a name.
 */
public class NavigationParameter {

    private final String mName;
    private final Object mValue;

    public NavigationParameter(@NonNull String name, @Nullable Object value) {
        mName = name;
        mValue = value;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @Nullable
    public Object getValue() {
        return mValue;
    }
}
