/*
 * Describes how the app was launched and which version came before this one.
 */
package com.zensavo.modcore.service.startup

interface GSStartupConfiguration {

    enum class StartupType {
        FIRST_STARTUP, AFTER_UPDATE_STARTUP, NORMAL_STARTUP
    }

    val startupType: StartupType

    val previousVersionCode: Int
}
