/*
 * Classifies each launch as first, after-update or normal by comparing the installed version code
 * with the one stored through Hawk at the previous launch. The constructor initialises Hawk, reads
 * the package version and then writes the classification, so the stored flags and codes exist as
 * soon as the object does. The three boolean getters and previousVersionCode read Hawk on each
 * access, while currentVersionCode is held in memory. overrideConfiguration replaces the flags and
 * the previous code with caller-supplied values. invalidate stores the unset state, so the next
 * construction classifies the launch as a first startup.
 */
package com.zensavo.modcore.service.startup

import android.content.Context
import android.content.pm.PackageManager
import com.zensavo.modcore.service.HawkWrapper
import com.orhanobut.hawk.Hawk

private const val STARTUP_FIRST_KEY = "FIRST_STARTUP"

private const val STARTUP_AFTER_UPDATE_KEY = "AFTER_UPDATE_STARTUP"

private const val STARTUP_NORMAL_KEY = "NORMAL_STARTUP"

private const val STARTUP_CONFIGURED = "STARTUP_CONFIGURED"

private const val CURRENT_VERSION_CODE_SAVED = "CURRENT_VERSION_CODE_SAVED"

private const val PREVIOUS_VERSION_CODE_SAVED = "PREVIOUS_VERSION_CODE_SAVED"

/**
 * Marks a version code that was never saved or could not be read from the package manager.
 */
private const val VERSION_CODES_UNSET = -1

private const val NOT_CONFIGURED = false

internal class GSStartupServiceImpl(context: Context) : GSStartupService {
    public override val previousVersionCode: Int
        get() = Hawk.get(PREVIOUS_VERSION_CODE_SAVED, VERSION_CODES_UNSET)

    /**
     * Set once in init from the package manager, and stays -1 if the package lookup fails.
     */
    override var currentVersionCode: Int = VERSION_CODES_UNSET

    private val currentSavedVersionCode: Int
        get() = Hawk.get(CURRENT_VERSION_CODE_SAVED, VERSION_CODES_UNSET)

    /**
     * Becomes true after writeDefaultConfiguration or overrideConfiguration runs, and false again
     * after invalidate.
     */
    override fun isConfigured(): Boolean = Hawk.get(STARTUP_CONFIGURED, NOT_CONFIGURED)

    /**
     * Hawk must be initialised before any get or put, and currentVersionCode must be read before
     * writeDefaultConfiguration compares against it.
     */
    init {
        HawkWrapper.init(context)
        currentVersionCode = readVersionCodeFromPackage(context)
        writeDefaultConfiguration()
    }

    override fun overrideConfiguration(
        configuration: GSStartupConfiguration
    ) {
        when (configuration.startupType) {
            GSStartupConfiguration.StartupType.FIRST_STARTUP -> setIsFirstStartup()
            GSStartupConfiguration.StartupType.AFTER_UPDATE_STARTUP -> setIsAfterUpdateStartup()
            GSStartupConfiguration.StartupType.NORMAL_STARTUP -> setIsNormalStartup()
        }
        // The stored current code stays the installed one and only the previous code comes from
        // the caller, so the next launch still compares against the installed version.
        saveCurrentVersionCode(currentVersionCode, configuration.previousVersionCode)
        setIsConfigured()
    }

    override fun invalidate() {
        // The flags return to first-startup values, matching what the getters yield when nothing
        // is stored.
        writeConfiguration(true, false)
        Hawk.put(CURRENT_VERSION_CODE_SAVED, VERSION_CODES_UNSET)
        Hawk.put(PREVIOUS_VERSION_CODE_SAVED, VERSION_CODES_UNSET)
        Hawk.put(STARTUP_CONFIGURED, NOT_CONFIGURED)
    }

    override val isFirstStartup: Boolean
        get() = Hawk.get(STARTUP_FIRST_KEY, true)

    override val isAfterUpdateStartup: Boolean
        get() = Hawk.get(STARTUP_AFTER_UPDATE_KEY, false)

    override val isNormalStartup: Boolean
        get() = Hawk.get(STARTUP_NORMAL_KEY, false)

    private fun writeDefaultConfiguration() {
        // Example: a stored 41 and an installed 42 give after-update and store previous 41 and
        // current 42. A relaunch then sees 42 equal to 42 and is classified as normal.
        val savedVersionCode = currentSavedVersionCode
        if (savedVersionCode == VERSION_CODES_UNSET) {
            // No saved version code: fresh install.
            setIsFirstStartup()
        } else if (savedVersionCode != currentVersionCode) {
            // Saved version code differs from the installed one: update.
            setIsAfterUpdateStartup()
        } else {
            // Same version code as saved: normal launch.
            setIsNormalStartup()
        }
        // Save code for next verification.
        saveCurrentVersionCode(currentVersionCode, savedVersionCode)
        setIsConfigured()
    }

    private fun setIsConfigured() {
        Hawk.put(STARTUP_CONFIGURED, true)
    }

    private fun saveCurrentVersionCode(currentVersionCode: Int, previousVersionCode: Int) {
        Hawk.put(PREVIOUS_VERSION_CODE_SAVED, previousVersionCode)
        Hawk.put(CURRENT_VERSION_CODE_SAVED, currentVersionCode)
    }

    private fun setIsNormalStartup() {
        writeConfiguration(false, false)
    }

    private fun setIsFirstStartup() {
        writeConfiguration(true, false)
    }

    private fun setIsAfterUpdateStartup() {
        writeConfiguration(false, true)
    }

    /**
     * Normal is derived as neither first nor after-update, so the stored normal flag always agrees
     * with the other two.
     */
    private fun writeConfiguration(first: Boolean, afterUpdate: Boolean) {
        Hawk.put(STARTUP_FIRST_KEY, first)
        Hawk.put(STARTUP_AFTER_UPDATE_KEY, afterUpdate)
        if (!first && !afterUpdate) {
            Hawk.put(STARTUP_NORMAL_KEY, true)
        } else {
            Hawk.put(STARTUP_NORMAL_KEY, false)
        }
    }

    private fun readVersionCodeFromPackage(context: Context): Int {
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // Nothing to do (edge case)
        }
        // Returned when the app's own package name is not found.
        return VERSION_CODES_UNSET
    }

    companion object
}
