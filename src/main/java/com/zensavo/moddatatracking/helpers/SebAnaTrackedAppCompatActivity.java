/*
 * Non-abstract AppCompatActivity base that logs a page-load event through DataTrackingApi on every
 * onStart. The event uses the section label and element type, plus the element label and id when
 * present. Subclasses assign these through the protected setters, typically before the first
 * start. Since the fields are never cleared, each restart reports the same values again until a
 * setter changes them.
 */
package com.zensavo.moddatatracking.helpers;

import android.support.v7.app.AppCompatActivity;

import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.beans.events.navigation.EventMobilePageLoad;

public class SebAnaTrackedAppCompatActivity extends AppCompatActivity {

    private String mSebAnaElementType = null;
    private String mSebAnaElementLabel = null;
    private String mSebAnaElementId = null;
    private String mSebAnaSectionLabel = null;

    @Override
    protected void onStart() {
        super.onStart();

        // Nothing is sent unless both the section label and element type are non-null, since the
        // event is built from those two.
        if (mSebAnaSectionLabel != null && mSebAnaElementType != null) {
            EventMobilePageLoad event = new EventMobilePageLoad(mSebAnaSectionLabel, mSebAnaElementType);

            if (mSebAnaElementLabel != null) {
                event.setParamElementLabel(mSebAnaElementLabel);
            }

            // The id is stored as text; the numeric setter overloads below convert before reaching
            // this field.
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
     * A null Long becomes the string "null" through String.valueOf, so a non-null id is still
     * attached to the event.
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
