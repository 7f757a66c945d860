// Stand-in for Koin 1.x's Android extensions: startKoin and get() / by inject() on Android components.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import org.koin.standalone.StandAloneContext

/** Loads [modules], with Context and Application resolving to [application]. */
fun startKoin(application: Application, modules: List<Module>) {
    val androidModule = module {
        single<Context> { application }
        single<Application> { application }
    }
    StandAloneContext.loadKoinModules(listOf(androidModule) + modules)
}

/** Resolves [T] now. */
inline fun <reified T : Any> ComponentCallbacks.get(): T = StandAloneContext.get(T::class.java)

/** Resolves [T] on first use. */
inline fun <reified T : Any> ComponentCallbacks.inject(): Lazy<T> = lazy { StandAloneContext.get(T::class.java) }
