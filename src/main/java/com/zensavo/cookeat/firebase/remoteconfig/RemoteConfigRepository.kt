/*
 * Fetches the daily tip from Firebase Remote Config and parses it into a DailyTipRemote. A caller
 * gets the shared repository through instance and calls getDailyTip. The fetch completes
 * asynchronously, activates the fetched values, reads the tip key as JSON and hands the result or
 * an error to the callback. Construction registers the object as the shared instance and turns
 * developer mode off, which sets the cache window the fetch uses.
 */
package com.zensavo.cookeat.firebase.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber

class RemoteConfigRepository : RemoteConfigDataSource {

    private val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // Any construction, including a direct one, replaces the shared instance with this object.
        remoteConfigRepository = this
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        firebaseRemoteConfig.setConfigSettings(configSettings)
    }

    override fun getDailyTip(onComplete: (DailyTipRemote?, Exception?) -> Unit) {
        firebaseRemoteConfig.fetch(getCacheExpiration()).addOnCompleteListener {
            if (it.isSuccessful) {
                // Fetched values can be read through getValue only after they are activated.
                firebaseRemoteConfig.activateFetched()
                val value = firebaseRemoteConfig.getValue(DAILY_TIP_REMOTE_CONFIG_KEY)
                // A source other than remote means a default or static value was used. It is
                // logged but still parsed.
                if (value.source != FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                    Timber.d("Remote Config fetched from local")
                }
                val jsonValue = value.asString()
                Timber.d("DailyTip : %s", jsonValue)
                try {
                    val dailyTipValue = Gson().fromJson(jsonValue, DailyTipRemote::class.java)
                    onComplete(dailyTipValue, null)
                } catch (e: JsonSyntaxException) {
                    onComplete(null, e)
                }
            } else {
                Timber.e("Firebase cant fetch remote config")
                onComplete(null, Exception("Firebase cant fetch remote config"))
            }
        }
    }

    private fun getCacheExpiration(): Long {
        val cacheExpiration: Long
        // With developer mode off, as init sets it, values fetched within the last 3600 seconds
        // are reused instead of fetched again.
        if (firebaseRemoteConfig.info.configSettings.isDeveloperModeEnabled) {
            cacheExpiration = 0
        } else {
            // 1 hour in seconds.
            cacheExpiration = 3600
        }
        return cacheExpiration
    }

    companion object {
        @Volatile
        private var remoteConfigRepository: RemoteConfigRepository? = null

        @JvmStatic
        val instance: RemoteConfigRepository?
            @Synchronized get() {
                synchronized(RemoteConfigRepository::class.java) {
                    if (remoteConfigRepository == null) {
                        remoteConfigRepository = RemoteConfigRepository()
                    }
                    return remoteConfigRepository
                }
            }
    }
}
