/*
 * Abstract support Fragment base that records a page-load event with DataTrackingApi whenever the
 * fragment is started. Subclasses supply the section label and element type, which are both
 * required, and optionally an element label and id, via protected setters. The fields keep their
 * values across starts, so the same event is repeated each time the fragment starts again. Values
 * set after onStart apply only from the next start.
 */
package com.zensavo.moddatatracking.helpers;

import android.support.v4.app.Fragment;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.beans.events.navigation.EventMobilePageLoad;

public abstract class SebAnaTrackedSupportFragment extends Fragment {

    private String mSebAnaElementType = null;
    private String mSebAnaElementLabel = null;
    private String mSebAnaElementId = null;
    private String mSebAnaSectionLabel = null;

    @Override
    public void onStart() {
        super.onStart();

        // With either required field null, the start is silently not tracked.
        if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
            EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType);

            if (mSebAnaElementLabel != null) {
                event.setParamElementLabel(mSebAnaElementLabel);
            }

            // The id field holds text, whether it was set directly or through the numeric
            // overloads.
            if (mSebAnaElementId != null) {
                event.setParamElementId(mSebAnaElementId);
            }

            DataTrackingApi.getInstance().addEvent(event);
        }
    }

    @Override
    public void onStop() {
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
     * Passing a null Long stores the text "null" rather than clearing the id.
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
