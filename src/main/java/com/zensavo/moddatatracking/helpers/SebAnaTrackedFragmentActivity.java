/*
 * Abstract FragmentActivity base that turns each start into a page-load event for DataTrackingApi.
 * Four string fields set by subclasses feed the event. Section label and element type are
 * mandatory for anything to be sent; element label and id are added only when present. Setting the
 * fields after onStart affects only the next start, and the values remain until replaced.
 */
package com.zensavo.moddatatracking.helpers;

import android.support.v4.app.FragmentActivity;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.beans.events.navigation.EventMobilePageLoad;

public abstract class SebAnaTrackedFragmentActivity extends FragmentActivity {

    private String mSebAnaElementType = null;
    private String mSebAnaElementLabel = null;
    private String mSebAnaElementId = null;
    private String mSebAnaSectionLabel = null;

    @Override
    protected void onStart() {
        super.onStart();

        // Skipped entirely while the section label or element type is null, so a subclass that
        // sets neither never reports a page load.
        if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
            EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType);

            // Label and id are optional extras on the event and are attached only when non-null.
            if (mSebAnaElementLabel != null) {
                event.setParamElementLabel(mSebAnaElementLabel);
            }

            if (mSebAnaElementId != null) {
                event.setParamElementId(mSebAnaElementId);
            }

            DataTrackingApi.getInstance().addEvent(event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected String getSebAnaElementType() {
        return mSebAnaElementType;
    }

    protected void setSebAnaElementType(String sebAnaElementType) {
        this.mSebAnaElementType = sebAnaElementType;
    }

    protected String getSebAnaElementLabel() {
        return mSebAnaElementLabel;
    }

    protected void setSebAnaElementLabel(String sebAnaElementLabel) {
        this.mSebAnaElementLabel = sebAnaElementLabel;
    }

    protected String getSebAnaElementId() {
        return mSebAnaElementId;
    }

    protected void setSebAnaElementId(String sebAnaElementId) {
        this.mSebAnaElementId = sebAnaElementId;
    }

    /**
     * String.valueOf maps a null Long to the text "null", which then counts as a set id and is
     * sent.
     */
    protected void setSebAnaElementId(Long elementId) {
        this.setSebAnaElementId(String.valueOf(elementId));
    }

    protected void setSebAnaElementId(int elementId) {
        this.setSebAnaElementId(String.valueOf(elementId));
    }

    protected String getSebAnaSectionLabel() {
        return mSebAnaSectionLabel;
    }

    protected void setSebAnaSectionLabel(String sebAnaSectionLabel) {
        this.mSebAnaSectionLabel = sebAnaSectionLabel;
    }
}
