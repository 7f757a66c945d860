package com.zensavo.cookeat.utils

import com.zensavo.modcore.service.startup.GSStartupService
import org.koin.standalone.KoinComponent
import org.koin.standalone.get

/**
 * The application's launch flags, as the startup service stored them for this launch.
 */
class CookeatPrefHelper {
    companion object : KoinComponent {
        fun isFirstLaunch(): Boolean = get<GSStartupService>().isFirstStartup

        fun isFirstLaunchAfterUpdate(): Boolean = get<GSStartupService>().isAfterUpdateStartup
    }
}
