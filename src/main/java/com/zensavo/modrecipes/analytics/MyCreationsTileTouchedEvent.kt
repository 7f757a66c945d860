package com.zensavo.modrecipes.analytics

import com.zensavo.gsmodeventcollector.events.GSEvent

/**
 * Key under which the action is stored in the event's map.
 */
private const val TILE_ACTION = "action"

/**
 * The [GSEvent] for the action performed on My creations tile.
 */
class MyCreationsTileTouchedEvent : GSEvent(TYPE) {

    /**
     * Gets the action.
     *
     * @return TILE_CREATE_ACTION_VALUE or TILE_EDIT_ACTION_VALUE, or `null` if not set.
     */
    fun getAction(): String? {
        return map[TILE_ACTION]
    }

    /**
     * Sets the touch action at the time of the event.
     *
     * @param action Action.
     */
    fun setAction(action: String) {
        map[TILE_ACTION] = action
    }

    companion object {

        /**
         * Type of button touched analytics.
         */
        const val TYPE = "BUTTON_TOUCHED_INSIDE_MY_CREATIONS"

        /**
         * Expected values for setAction; getAction returns null until it has been called.
         */
        const val TILE_CREATE_ACTION_VALUE = "mycreations_create_recipe"

        const val TILE_EDIT_ACTION_VALUE = "mycreations_edit_recipe"
    }
}
