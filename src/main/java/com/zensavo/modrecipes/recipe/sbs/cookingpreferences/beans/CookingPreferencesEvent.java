/*
 * Builds the COOKING_PREFERENCES analytics event, storing the program id, program label and
 * preference list as strings in the inherited map. The constructor writes the id and label, then
 * converts each preference into a zone name plus its percentage within its section for the given
 * area, and stores the whole list as one JSON string. The getters read those same map entries
 * back.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.modrecipes.widget.cookingwheel.CookingWheelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Event triggered during CookingPreferences flow
 */
public class CookingPreferencesEvent extends GSEvent {

    public static final String TYPE = "COOKING_PREFERENCES";
    private static final String COOKING_PREFERENCES_PROGRAM_ID = "program_id";
    private static final String COOKING_PREFERENCES_PROGRAM_LABEL = "program_label";
    private static final String COOKING_PREFERENCES_PREFERENCES = "preferences";


    public CookingPreferencesEvent(@NonNull final String programId,
                                   @NonNull final String programLabel,
                                   final int areaId,
                                   @NonNull final List<UserCookingPreference> preferenceList) {
        super(TYPE);
        this.map.put(COOKING_PREFERENCES_PROGRAM_ID, programId);
        this.map.put(COOKING_PREFERENCES_PROGRAM_LABEL, programLabel);
        setPreferences(areaId, preferenceList);
    }


    /**
     * Keeps the input order. The zone is the BakingTimesType string code, and the wheel-wide
     * percent is turned into a section-relative one by CookingWheelUtils for areaId.
     */
    private void setPreferences(final int areaId, @NonNull final List<UserCookingPreference> preferenceList) {
        List<Preference> preferences = new ArrayList<>();
        for (final UserCookingPreference preference : preferenceList) {
            preferences.add(
                    new Preference(preference.getType().getType(),
                    CookingWheelUtils.getSectionPercentFromGlobalPercent(areaId, preference.getPercentInPreferencesWheel()))
            );
        }
        // Default Gson writes the list as a JSON array of objects with "zone" and "percentage"
        // keys, for example [{"zone":"T2","percentage":50}].
        this.map.put(COOKING_PREFERENCES_PREFERENCES, new GsonBuilder().create().toJson(preferences));
    }

    public String getProgramId() {
        return this.map.get(COOKING_PREFERENCES_PROGRAM_ID);
    }

    public String getProgramLabel() {
        return this.map.get(COOKING_PREFERENCES_PROGRAM_LABEL);
    }

    public String getPreferences() {
        return this.map.get(COOKING_PREFERENCES_PREFERENCES);
    }

    /**
     * Exists only to be serialised; Gson reads its fields by reflection, so the unused-looking
     * fields are what produce the JSON keys.
     */
    private static class Preference {

        @SerializedName("zone")
        @Expose
        private String zone;
        @SerializedName("percentage")
        @Expose
        private int percentage;

        public Preference(final String zone, final int percentage) {
            this.zone = zone;
            this.percentage = percentage;
        }
    }
}
