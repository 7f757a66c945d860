package com.zensavo.gsmodeventcollector.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A page shown to the user: its section and element type, and for a page about one item, that
 * item's id and label.
 */
public class GSPageLoadEvent {

    private final String mSectionLabel;
    private final String mElementType;
    private final String mElementId;
    private final String mElementLabel;

    public GSPageLoadEvent(@NonNull String sectionLabel, @NonNull String elementType) {
        this(sectionLabel, elementType, null, null);
    }

    public GSPageLoadEvent(@NonNull String sectionLabel, @NonNull String elementType,
                           @Nullable String elementId, @Nullable String elementLabel) {
        mSectionLabel = sectionLabel;
        mElementType = elementType;
        mElementId = elementId;
        mElementLabel = elementLabel;
    }

    @NonNull
    public String getSectionLabel() {
        return mSectionLabel;
    }

    @NonNull
    public String getElementType() {
        return mElementType;
    }

    @Nullable
    public String getElementId() {
        return mElementId;
    }

    @Nullable
    public String getElementLabel() {
        return mElementLabel;
    }
}
