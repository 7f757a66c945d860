package com.zensavo.modrecipes.beans.get;

import io.realm.RealmObject;

/**
 * How far the nutrition of a recipe has been worked out.
 */
public class RecipesSemanticState extends RealmObject {

    public enum STATE {
        AVAILABLE,
        PENDING,
        PROCESSING,
        UNAVAILABLE
    }

    private String key;

    /**
     * A key that names no STATE counts as UNAVAILABLE.
     */
    public STATE getState() {
        if (key != null) {
            for (STATE state : STATE.values()) {
                if (state.name().equalsIgnoreCase(key)) {
                    return state;
                }
            }
        }
        return STATE.UNAVAILABLE;
    }
}
