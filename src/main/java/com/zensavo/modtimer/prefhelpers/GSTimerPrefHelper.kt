package com.zensavo.modtimer.prefhelpers

import android.content.Context
import com.google.gson.Gson
import com.zensavo.modtimer.GSTimerObjectPref

/**
 * Keeps the timers of the background service as one JSON preference.
 */
object GSTimerPrefHelper {
    private const val KEY_JSON_MANAGER_TIMERS = "KEY_JSON_MANAGER_TIMERS"

    private val gson = Gson()

    @JvmStatic
    fun init(context: Context) {
        GSGenericPrefHelper.init(context)
    }

    /**
     * A fresh copy on each read; null when nothing is stored.
     */
    val jsonManagerTimers: GSTimerObjectPref?
        get() = GSGenericPrefHelper.getString(KEY_JSON_MANAGER_TIMERS)
            ?.let { gson.fromJson(it, GSTimerObjectPref::class.java) }

    /**
     * Null removes the stored timers.
     */
    fun saveJsonManagerTimers(timers: GSTimerObjectPref?) {
        GSGenericPrefHelper.putString(KEY_JSON_MANAGER_TIMERS, timers?.let { gson.toJson(it) })
    }
}
