/*
 * Cooking preferences event with no constructor arguments. Program id, label and preferences are
 * each set through their own setter and stored as strings.
 */
package com.zensavo.moddatatracking.beans.events.cookingpreference;

import android.support.annotation.NonNull;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

public class EventCookingPreferences extends AbsEvent {


    @Override
    public EventType getType() {
        return EventType.COOKING_PREFERENCES;
    }


    public void setProgramId(@NonNull final String programId) {
        this.addParam(EventParamKey.COOKING_PREFERENCES_PROGRAM_ID, programId);
    }

    public void setProgramLabel(@NonNull final String programLabel) {
        this.addParam(EventParamKey.COOKING_PREFERENCES_PROGRAM_LABEL, programLabel);
    }

    public void setPreferences(@NonNull final String preferences) {
        this.addParam(EventParamKey.COOKING_PREFERENCES_PREFERENCES, preferences);
    }
}
