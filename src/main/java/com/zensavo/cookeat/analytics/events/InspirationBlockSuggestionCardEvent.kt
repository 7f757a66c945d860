/*
 * Defines an event with a fixed TYPE whose ACTION entry is set once in the inherited map at
 * construction and read back through action.
 */
package com.zensavo.cookeat.analytics.events

import com.zensavo.gsmodeventcollector.events.GSEvent

class InspirationBlockSuggestionCardEvent : GSEvent(TYPE) {

    companion object {
        const val TYPE: String = "BUTTON_TOUCHED_INSIDE_INSPIRATION_DAILY_SUGGESTION"
    }

    init {
        map["ACTION"] = "home_daily_suggestion"
    }

    val action: String?
        get() = map["ACTION"]
}
