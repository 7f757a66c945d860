/*
 * Persists cooking preferences through Hawk key-value storage. It keeps lists of user preferences
 * under ids the caller chooses, plus a single manual preference under a fixed key. Every read and
 * write first checks that Hawk is built. When Hawk is not built, it logs an error, skips writes,
 * and returns an empty list or null from reads.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.api

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.ManualCookingPreference
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modtimer.utils.SLog
import com.orhanobut.hawk.Hawk
import timber.log.Timber

/**
 * Fixed key, so only one manual preference exists at a time and each save replaces the previous
 * one.
 */
private const val MANUAL_PROGRAM_KEY = "com.zensavo.modrecipes.recipe.sbs.cookingpreferences.api.MANUAL_COOKING_PREF_ID"

class CookingPreferencesRepository {

    fun savePreferences(id: String, preferences: List<UserCookingPreference>) {
        if(isHawkInit()) {
            Hawk.put(id, preferences)
            Timber.d("WGU HAWK : put for id : %s, list : %d", id, preferences.size)
        }
    }

    fun getPreferences(id: String): List<UserCookingPreference> {
        if(isHawkInit() && Hawk.contains(id)) {
            // The log line reads the stored list from Hawk a second time, separately from the read
            // returned on the next line.
            Timber.d("WGU HAWK : get for id : %s list : %d", id, Hawk.get<List<UserCookingPreference>>(id).size)
            return Hawk.get(id)
        }

        return emptyList()
    }

    fun saveManualPreferences(preference: ManualCookingPreference) {
        if(isHawkInit()) {
            Timber.d("WGU HAWK : put manual pref : %s", preference)
            Hawk.put(MANUAL_PROGRAM_KEY, preference)
        }
    }

    fun getManualPreferences(): ManualCookingPreference? {
        // Null comes back both when nothing was saved and when Hawk is not built, so callers
        // cannot tell the two apart.
        if(isHawkInit() && Hawk.contains(MANUAL_PROGRAM_KEY)) {
            val preference = Hawk.get<ManualCookingPreference>(MANUAL_PROGRAM_KEY)
            Timber.d("WGU HAWK : get manual pref : %s", preference.toString())
            return preference
        }

        return null
    }

    // region HELPERS

    private fun isHawkInit(): Boolean {
        return if(Hawk.isBuilt()) {
            true
        } else {
            SLog.e("Hawk is not built, you must init it")
            false
        }
    }

    // endregion
}
