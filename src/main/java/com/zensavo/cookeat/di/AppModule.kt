/*
 * Declares the app's Koin dependency graph: each module registers factories or singletons, and
 * appModule collects them into one list. Definitions reach each other through get() only when an
 * instance is first requested, so every requested type must be registered in some module of the
 * list. For example, ConfigurationManager needs GSLocaleService from coreServicesModule, and the
 * OkHttpClient needs ConfigurationService and ResponseInterceptor from two other modules. Every
 * androidContext() call needs Koin to have been started with an Android context.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.data.ConfigurationDataSource
import com.zensavo.cookeat.configuration.data.ConfigurationRepository
import com.zensavo.cookeat.configuration.data.local.ConfigurationLocalDataSource
import com.zensavo.cookeat.configuration.data.remote.ConfigurationRemoteDataSource
import com.zensavo.cookeat.configuration.service.ConfigurationManager
import com.zensavo.cookeat.configuration.service.ConfigurationService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource
import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationRepository
import com.zensavo.cookeat.utils.CookeatConstants
import com.zensavo.cookeat.utils.module.GSModulesHelper
import com.zensavo.cookeat.utils.module.InitHelper
import com.zensavo.cookeat.utils.module.mapper.RcuHelper
import com.zensavo.languageselector.api.LanguageSelectorApi
import com.zensavo.mod.content.api.ContentApi
import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.settings.api.SettingsApi
import com.zensavo.mod.user.api.GSUserManager
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor
import com.zensavo.mod.user.data.remote.interceptors.UserAgentInterceptor
import com.zensavo.modcore.service.brand.GSBrandService
import com.zensavo.modcore.service.brand.GSBrandServiceImpl
import com.zensavo.modcore.service.locale.GSLocaleService
import com.zensavo.modcore.service.locale.GSLocaleServiceImpl
import com.zensavo.modcore.service.startup.GSStartupService
import com.zensavo.modcore.service.startup.GSStartupServiceImpl
import com.crashlytics.android.Crashlytics
import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

// Define Koin Modules

/**
 * Configuration service module
 */
val configurationServiceModule = module() {

    // As a factory, each resolution builds a new repository with fresh local and remote sources,
    // while the ConfigurationService singleton keeps the one it received when it was created.
    factory<ConfigurationDataSource> {
        ConfigurationRepository(
                ConfigurationLocalDataSource(),
                ConfigurationRemoteDataSource()
        )
    }

    single<ConfigurationService> {
        ConfigurationManager(androidContext(),
                get<ConfigurationDataSource>(),
                get<GSLocaleService>()
        )
    }

}

/**
 * Init module
 */
val initModule = module {
    // AppDependencyLoader and InitHelper receive the same SettingsApi and ConfigurationService
    // singletons, so state set through one is seen by the other.
    single<AppDependencyLoader> { AppDependencyLoader(get<ConfigurationService>(), get<SettingsApi>(), get<InitHelper>()) }
    single<SettingsApi> { SettingsApi(androidContext()) }
    // GSModulesHelper gets the shared OkHttpClient, so its calls go through the same timeouts and
    // interceptors.
    single<GSModulesHelper> { GSModulesHelper(androidContext(), get<ConfigurationService>(), get<OkHttpClient>()) }
    single<InitHelper> { InitHelper(androidContext(), get<ConfigurationService>(), get<GSModulesHelper>(), get<GSStartupService>(), get<SettingsApi>()) }
}

val coreServicesModule = module {
    single<GSStartupService> { GSStartupServiceImpl(androidContext()) }
    single<GSLocaleService> { GSLocaleServiceImpl(androidContext()) }
    single<GSBrandService> { GSBrandServiceImpl(androidContext()) }
}

/**
 * Language selector module
 */
val languageSelectorModule = module {
    single<LanguageSelectorApi> { LanguageSelectorApi.getInstance() }
}

/**
 * OkHttpClient module
 */

val responseInterceptorModule = module {
    // The Kotlin lazy defers GSUserManager.getInstance() until its value is first read, then keeps
    // that instance.
    factory<ResponseInterceptor> { ResponseInterceptor(lazy { GSUserManager.getInstance() }) }
}

val okHttpClientModule = module {
    single<OkHttpClient> {
        // Connect and read timeouts both come from one integer resource in seconds, so a value of
        // 30 gives 30 s for each. Interceptors run in the order they are added: header, user
        // agent, response, then logging. The API key reaches the header interceptor through a
        // lazy, which computes it on first access and keeps it. BASIC-level log lines are written
        // to Crashlytics with a prefix.
        val builder = OkHttpClient.Builder()
                .connectTimeout(
                        androidContext().resources.getInteger(R.integer.dcp_timeout_in_secs).toLong(), TimeUnit.SECONDS)
                .readTimeout(
                        androidContext().resources.getInteger(R.integer.dcp_timeout_in_secs).toLong(), TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor(lazy { get<ConfigurationService>().getCurrentApiKey() }, RcuHelper.isRcuEnabledMode()))
                .addInterceptor(UserAgentInterceptor(androidContext().packageName + "/" + CookeatConstants.getVersionName(androidContext())))
                .addInterceptor(get<ResponseInterceptor>())
                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Crashlytics.log("HttpLoggingInterceptor - $message") }).setLevel(HttpLoggingInterceptor.Level.BASIC))

        builder.build()
    }
}

val chuckModule = module {
    // Built as a singleton with the Android context.
    single<ChuckInterceptor> { ChuckInterceptor(androidContext()) }
}

val kitchenScaleModule = module {
    single<ContentApi> { ContentApi.getInstance() }
    // The content repository is taken straight from ContentApi and cast to ContentDataSource. If
    // the cast fails, a ClassCastException is thrown when this single is first resolved.
    single<ScaleDeclarationDataSource> { ScaleDeclarationRepository.getInstance(ContentApi.getInstance().getContentsRepository() as ContentDataSource) }
}


/**
 * A module left out of this list cannot supply its types to get() calls.
 */
val appModule = listOf(
        configurationServiceModule,
        initModule,
        coreServicesModule,
        okHttpClientModule,
        responseInterceptorModule,
        languageSelectorModule,
        chuckModule,
        kitchenScaleModule
)
