/*
 * Mutable holder of a startup type and a previous version code, usable as the argument to
 * overrideConfiguration.
 */
package com.zensavo.modcore.service.startup

class GSStartupConfigurationImpl(
    override var startupType: GSStartupConfiguration.StartupType,
    override var previousVersionCode: Int
) : GSStartupConfiguration
