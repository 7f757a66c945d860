/*
 * Coordinates startup by owning an InitDependencyLoader and a LocalizedDependencyLoader and
 * mirroring their states into its own. The load methods register this object as the child's
 * listener, so any state a child reports becomes currentState and is forwarded to this loader's
 * listeners. start is a synchronous path: it runs fixed init steps and, only when configuration
 * and application settings are already loaded, initialises the remaining dependencies directly.
 */
package com.zensavo.cookeat.dependencyloader

import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.utils.module.InitHelper
import com.zensavo.mod.settings.api.SettingsApi

/**
 * This is the main Dependency loader service class that wraps the two others
 */
class AppDependencyLoader(private val configurationService: ConfigurationService,
                      private val settingsApi: SettingsApi,
                      private val initHelper: InitHelper) : AbsLoaderService(), DependencyLoaderStateListener {

    /**
     * Constructed here rather than injected, so each instance has its own child loaders with their
     * own states.
     */
    private val initDependencyLoader = InitDependencyLoader(initHelper)
    private val localizedDependencyLoader = LocalizedDependencyLoader(configurationService, initHelper, settingsApi)

    /**
     * Main init method
     */
    fun start(): LoadState {
        initHelper.apply {
            initDebugTools()

            migrateStartupData()

            initNavigation()
        }

        // Nothing is fetched here, so if either source is not yet loaded, the result is ERROR with
        // no retry.
        val configReady = configurationService.isLoaded && settingsApi.isApplicationSettingsLoaded()
        if (configReady) {
            initHelper.apply {
                initNotificationChannel()
                initLanguageSelector()
            }
            // Runs the same mandatory steps that InitDependencyLoader's async load runs after a
            // successful fetch.
            initDependencyLoader.initMandatoryDependencies()
            localizedDependencyLoader.initRemainingModules()
        }

        // Assigning currentState also notifies listeners added earlier, and the return value is
        // the state just set.
        currentState = if (configReady) LoadState.LOCALE_READY else LoadState.ERROR

        return currentState
    }

    /**
     * method in charge of loading all dependencies only necessary for the startup
     */
    fun loadStartupDependencies(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        // The caller is registered on this loader, not on the child; the child reports here and
        // onDependenciesLoaded relays its states.
        addLoadStateListener(dependencyLoaderStateListener)
        // If the child is already LOADING, it only re-dispatches its current state instead of
        // starting a second load.
        initDependencyLoader.load(this)
    }

    /**
     * method in charge of loading all dependencies who are depending on the locale
     */
    fun loadLocalizedDependencies(dependencyLoaderStateListener: DependencyLoaderStateListener) {
        addLoadStateListener(dependencyLoaderStateListener)
        localizedDependencyLoader.loadLocalizedDependencies(this)
    }

    /* ******************************* */
    /*             Utils               */
    /* ******************************* */

    /**
     * Method in charge of configuring LocaleService
     */
    fun configureLocaleService() {
        localizedDependencyLoader.configureLocaleService()
    }

    fun configureBrandService() {
        localizedDependencyLoader.configureBrandService()
    }


    /* ******************************* */
    /*       DependencyLoaderStateListener   */
    /* ******************************* */
    override fun onDependenciesLoaded(loaderState: LoadState) {
        // The setter stores and dispatches the child's state, so callers of either load method
        // also receive states from the other child.
        currentState = loaderState
    }
}
