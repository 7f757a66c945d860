package com.zensavo.modcore.service.startup

import com.zensavo.modcore.service.GSServiceContract

/**
 * Startup state is worked out once, when the implementation is created, and persisted. It stays
 * fixed for the process unless overrideConfiguration or invalidate rewrites it. The implementation
 * always writes the three flags together, so exactly one of them is true.
 */
interface GSStartupService : GSServiceContract {
    /**
     * Returns the current version code.
     *
     * Method that return the current version code. This version code is read from the package manager.
     *
     * @return Version code
     */
    val currentVersionCode: Int

    /**
     * Returns the previous version code.
     *
     * Method that return the previous version code. This version code is read from the shared preference.
     * If this value is equal to [currentVersionCode] then this is not an update.
     *
     * @return Version code
     */
    val previousVersionCode: Int

    /**
     * The method for inquiring if it is the first start to be able to adapt your behavior.
     *
     * @return `true` if it's first startup,`false` otherwise.
     */
    val isFirstStartup: Boolean

    /**
     * The method for inquiring if it is the first start after update to be able to adapt your behavior.
     *
     * @return `true` if it's first launch for a new version, `false` otherwise.
     */
    val isAfterUpdateStartup: Boolean

    /**
     * Returns `true` when the application has started since the last update and not the first time.
     *
     * @return `true` if not the first startup, `false` otherwise.
     */
    val isNormalStartup: Boolean

    /**
     * Method to force a new configuration.
     *
     * @param configuration The new [GSStartupConfiguration] to set.
     */
    fun overrideConfiguration(
        configuration: GSStartupConfiguration
    )
}
