/*
 * Reacts only to activity creation. Any activity other than the splash screen that is created
 * while the user, recipes or appliance module is not yet initialized is finished. The app is then
 * sent to the splash screen with flags that clear the existing task. All the other callbacks do
 * nothing.
 */
package com.zensavo.cookeat.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary
import com.zensavo.cookeat.splashscreen.SplashScreenActivity
import com.zensavo.gsmodappliance.api.ApplianceApi
import com.zensavo.gsmodnavigation.service.NavigationManager
import com.zensavo.mod.user.api.GSUserManager
import com.zensavo.modrecipes.api.RecipesApi

class CookeatActivityLifecycle : Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity?) {
        // no use
    }

    override fun onActivityPaused(activity: Activity?) {
        // no use
    }

    override fun onActivityStarted(activity: Activity?) {
        // no use
    }

    override fun onActivityResumed(activity: Activity?) {
        // no use
    }

    override fun onActivityStopped(activity: Activity?) {
        // no use
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        // no use
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // All three modules must report initialized; one that is not is enough to trigger the
        // redirect.
        val appIsInitialized = GSUserManager.isInitialized() && RecipesApi.isInitialized() && ApplianceApi.isInitialized()
        // The splash screen is exempt, since redirecting it to itself would finish and relaunch it
        // in a loop.
        if (activity !is SplashScreenActivity && !appIsInitialized) {
            activity?.finish()
            // These flags ask Android to clear the activities already in the task, so the user
            // cannot go back to a screen opened before initialization.
            NavigationManager.getInstance().goTo(activity, CookeatNavigationDictionary.SplashScreenPath.TAG,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
