/*
 * Process-wide entry point that sets up storage and dependency injection, then drives a dependency
 * loader whose progress decides when language-change handling and Batch push support are hooked
 * in. In onCreate, Realm is initialised and Koin started before any injected property is read,
 * because each injected property resolves lazily on first access. A lifecycle observer built on
 * the loader watches the process lifecycle. The state listener is attached before the loader
 * starts, so no early state is missed.
 */
package com.zensavo.cookeat

import android.app.Application
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ProcessLifecycleOwner
import android.content.Context
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate
import com.batch.android.BatchActivityLifecycleHelper
import com.zensavo.cookeat.batch.BatchHelper
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.dependencyloader.AbsLoaderService.LoadState
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.dependencyloader.DependencyLoaderStateListener
import com.zensavo.cookeat.di.appModule
import com.zensavo.cookeat.utils.CookeatApplicationLifecycle
import com.zensavo.cookeat.utils.module.InitHelper
import com.zensavo.languageselector.api.LanguageSelectorApi
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface
import com.zensavo.modrecipes.recipe.sbs.addon.AddonCreationInterface
import io.realm.Realm
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.startKoin

class CookeatApplication : Application(), AddonCreationInterface {

    /**
     * This runs at construction, before any activity can inflate vector drawables from resources.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Resolved from Koin on first read, so reading it before startKoin in onCreate fails.
     */
    private val appDependencyLoader: AppDependencyLoader by inject()
    private val initHelper: InitHelper by inject()
    private val configurationService: ConfigurationService by inject()
    private val languageSelectorApi: LanguageSelectorApi by inject()
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var applicationLifecycle: CookeatApplicationLifecycle

    /**
     * The listener is registered from the INIT_READY and LOCALE_READY branches below. It ignores
     * the changed flag, so it reconfigures on every callback.
     */
    private val onAppLanguageChange = object : OnLanguageSelectionChanged {
        override fun onLanguageSelectionChanged(changed: Boolean) {
            // Reconfigure locale and brand for the newly selected language.
            appDependencyLoader.configureLocaleService()
            appDependencyLoader.configureBrandService()
        }
    }

    /**
     * Reading this before onCreate assigns lifecycleOwner throws
     * UninitializedPropertyAccessException. It is true only while the process lifecycle is STARTED
     * or RESUMED.
     */
    val isApplicationStarted: Boolean
        get() {
            val currentState = this.lifecycleOwner.lifecycle.currentState
            return currentState.isAtLeast(Lifecycle.State.STARTED)
        }

    override fun onCreate() {
        super.onCreate()

        Realm.init(this)

        startKoin(this, appModule)

        // This is the first read of appDependencyLoader, so it must come after startKoin.
        applicationLifecycle = CookeatApplicationLifecycle(appDependencyLoader)
        lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(applicationLifecycle)

        setupDependencyLoaderListener()

        appDependencyLoader.start()
    }

    private fun setupDependencyLoaderListener() {
        appDependencyLoader.addLoadStateListener(object : DependencyLoaderStateListener {

            override fun onDependenciesLoaded(loaderState: LoadState) {
                when (loaderState) {
                    // INIT_READY only hooks language changes, while LOCALE_READY also sets up
                    // Batch.
                    LoadState.INIT_READY -> languageSelectorApi.addOnLanguageChangedListener(onAppLanguageChange)
                    LoadState.LOCALE_READY -> {
                        languageSelectorApi.addOnLanguageChangedListener(onAppLanguageChange)
                        // The Batch API key comes from configurationService, which is read only
                        // once the locale is ready.
                        BatchHelper.initialize(this@CookeatApplication, configurationService.batchFeature.apiKey)
                        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
                    }
                    else -> {}
                }
            }

        })
    }

    // Installs MultiDex once the base context is attached
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onAddonCreated(addonApplianceInterface: AddonApplianceInterface) {
        // The addon is handed straight to initHelper, which is resolved from Koin on first use.
        this.initHelper.initAddonManager(addonApplianceInterface)
    }
}
