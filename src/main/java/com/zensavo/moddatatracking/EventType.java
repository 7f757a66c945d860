/*
 * Lists the event types that can be tracked, each tied to the string sent as its name, which
 * toString returns. Some strings differ from the constant names, for example
 * DISCONNECTFROMAPPLIANCE maps to "DISCONNECT_TO_APPLIANCE". Every string is distinct, so
 * fromStringValue finds at most one match, and it returns UNKNOWN instead of null when nothing
 * matches.
 */
package com.zensavo.moddatatracking;

import android.support.annotation.NonNull;

public enum EventType {
    /**
     * Serves as the fallback result of fromStringValue and also matches the literal string
     * "UNKNOWN".
     */
    UNKNOWN("UNKNOWN"),
    ADDCOMMENT("ADD_COMMENT"),
    ADDRECIPE("ADD_RECIPE"),
    APPBECOMEACTIVE("APP_BECOME_ACTIVE"),
    APPLIANCEERROR("APPLIANCEERROR"),
    ADDFAVORITE("FAVORITE_RECIPE"),
    UPDATEFAVORITERECIPE("UPDATE_FAVORITE_RECIPE"),
    APPLIANCESYNCHRONIZATION("SYNCHRO_APPLIANCE"),
    DATASYNCHRONIZATION("SYNCHRO_DATA"),
    DELETECOMMENT("DELETE_COMMENT"),
    BAKING("BAKING"),
    COOKINGTIME("COOKING_TIME"),
    EDITCOMMENT("EDIT_COMMENT"),
    CONNECTTOAPPLIANCE("CONNECT_TO_APPLIANCE"),
    GETRECIPEPACK("GET_RECIPE_PACK"),
    DISCONNECTFROMAPPLIANCE("DISCONNECT_TO_APPLIANCE"),
    LOADRECIPESTEPS("LOAD_RECIPE_STEPS"),
    MEASUREVALIDATION("MEASURE_VALIDATION"),
    MOBILEPAGELOAD("MOBILEPAGELOAD"),
    ONAIR("ON_AIR"),
    REMOVEFAVORITE("UNFAVORITE_RECIPE"),
    LOSTPASSWORD("LOST_PASSWORD"),
    MOBILELOGIN("MOBILE_LOGIN"),
    MOBILELOGOUT("MOBILE_LOGOUT"),
    SHARE("SHARE"),
    SEARCH("SEARCH"),
    SCHEDULE("SCHEDULE"),
    STATISTICS("STATISTICS"),
    RATINGS("RATINGS_RECIPE"),
    BUTTONTOUCHEDINSIDE("BUTTON_TOUCHED_INSIDE"),
    DISPLAYELEMENT("DISPLAY_ELEMENT"),
    DISPLAYORDER("DISPLAY_ORDER"),
    UPDATEPROFILE("UPDATE_PROFILE"),
    VOCAL("VOCAL"),
    ADD_TO_NOTEBOOK("ADD_TO_NOTEBOOK"),
    DELETE_FROM_NOTEBOOK("DELETE_FROM_NOTEBOOK"),
    FAVORITE_NOTEBOOK("FAVORITE_RECIPE_NOTEBOOK"),
    UNFAVORITE_NOTEBOOK("UNFAVORITE_RECIPE_NOTEBOOK"),
    COOKING_PREFERENCES("COOKING_PREFERENCE");

    private String key;

    EventType(String key) {
        this.key = key;
    }

    @NonNull
    public static EventType fromStringValue(String in) {
        for (EventType param : EventType.values()) {
            if (param.toString().equals(in)) {
                return param;
            }
        }
        // Any unmatched input, null included, lands here, which is what lets the method be marked
        // @NonNull.
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Returns the wire string, so an event's name() and toString differ wherever the two
        // spellings differ.
        return this.key;
    }
}
