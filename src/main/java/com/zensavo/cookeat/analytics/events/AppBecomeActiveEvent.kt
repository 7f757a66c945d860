package com.zensavo.cookeat.analytics.events

import com.zensavo.gsmodeventcollector.events.GSEvent

class AppBecomeActiveEvent(launchMode: LaunchMode) : GSEvent(TYPE) {

    enum class LaunchMode {
        FROM_SCRATCH,
        FROM_BACKGROUND
    }

    companion object {
        const val TYPE: String = "APP_BECOME_ACTIVE"
    }

    /**
     * Computed on first read. Each launch mode maps to one fixed parameter string sent with the
     * event.
     */
    val launchParameter: String by lazy {
        when (launchMode) {
            LaunchMode.FROM_SCRATCH -> "init_launch"
            LaunchMode.FROM_BACKGROUND -> "end_of_background"
        }
    }
}
