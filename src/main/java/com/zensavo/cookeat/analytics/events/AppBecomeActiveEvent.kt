package com.zensavo.cookeat.analytics.events

import com.zensavo.gsmodeventcollector.events.GSEvent

class AppBecomeActiveEvent(launchMode: LaunchMode) : GSEvent(TYPE) {

    enum class LaunchMode {
        FROM_SCRATCH,
        FROM_BACKGROUND
    }

    companion object {
        const val TYPE: String = "APP_BECOME_ACTIVE"
        private const val LAUNCH_TYPE: String = "launch_type"
    }

    /**
     * Each launch mode maps to one fixed parameter string sent with the event, and kept in its
     * parameters at construction.
     */
    val launchParameter: String by lazy {
        when (launchMode) {
            LaunchMode.FROM_SCRATCH -> "init_launch"
            LaunchMode.FROM_BACKGROUND -> "end_of_background"
        }
    }

    init {
        map[LAUNCH_TYPE] = launchParameter
    }
}
