/*
 * Tracks whether the whole application is in the foreground or background and forwards these
 * changes to the addon manager, analytics and data tracking. currentState starts as UNKNOWN. It
 * becomes FOREGROUND on ON_START only once the dependency loader has reached LOCALE_READY. It
 * becomes BACKGROUND on ON_STOP only from FOREGROUND, so a stop that comes before the app was ever
 * marked foreground is ignored.
 */
package com.zensavo.cookeat.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.cookeat.dependencyloader.AbsLoaderService
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader
import com.zensavo.moddatatracking.DataTrackingApi
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager
import timber.log.Timber

/**
 * Observes the ON_START/ON_STOP lifecycle events of the entire Application.
 */
class CookeatApplicationLifecycle(private val dependencyLoader: AppDependencyLoader) : LifecycleObserver {

    enum class State {
        UNKNOWN,
        FOREGROUND,
        BACKGROUND
    }

    var currentState: State = State.UNKNOWN


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun applicationBecomeForeground() {
        Timber.d("Application become foreground")

        // Only act once the dependency loader has reached the locale ready state
        if (dependencyLoader.currentState == AbsLoaderService.LoadState.LOCALE_READY) {
            AddonManager.getInstance().onApplicationBecomeForeground()
            // Receives the state before the update: UNKNOWN on the first start, BACKGROUND on a
            // return from the background.
            AnalyticsUtils.sendAppBecomeActiveEvent(currentState)
            currentState = State.FOREGROUND
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun applicationBecomeBackground() {

        if (currentState == State.FOREGROUND) {
            Timber.d("Application become background")
            currentState = State.BACKGROUND

            DataTrackingApi.getInstance().applicationBecomeBackground()

            AddonManager.getInstance().onApplicationBecomeBackground()
        }
    }

}
