/*
 * Analytics event of type BUTTON_TOUCHED_INSIDE_NOTEBOOK. Its one parameter, under the key action,
 * holds the string of the chosen NotebookActions constant, which is written into the GSEvent map
 * and read back by getNotebookAction.
 */
package com.zensavo.modrecipes.events.notebook;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A notebook button touched: a notebook created or deleted.
 */
public class NotebookButtonEvent extends GSEvent {

    public static final String TYPE = "BUTTON_TOUCHED_INSIDE_NOTEBOOK";
    private static final String ACTION = "action";

    /**
     * The action values sent.
     */
    public enum NotebookActions {
        CREATE("notebook_create"),
        DELETE("notebook_delete");

        private final String mValue;

        NotebookActions(String value) {
            mValue = value;
        }
    }

    public NotebookButtonEvent() {
        super(TYPE);
    }

    public String getNotebookAction() {
        return map.get(ACTION);
    }

    public void setNotebookAction(NotebookActions action) {
        // The wire string is stored, not the enum name; for example, CREATE stores
        // notebook_create.
        map.put(ACTION, action.mValue);
    }
}
