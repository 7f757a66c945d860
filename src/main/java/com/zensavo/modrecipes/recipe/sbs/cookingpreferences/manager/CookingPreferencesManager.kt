/*
 * Keeps cooking preferences in memory and tells registered listeners when they change. Entries are
 * keyed either by a step id or by a program id with PROGRAM_PREFIX. Program preferences also reach
 * CookingPreferencesRepository: saving writes to both storage and memory, fetching reads storage
 * only, and a recovered list goes into memory only. Step preferences live only in memory and are
 * lost with the process. The manual preference passes straight through to the repository, with no
 * caching and no notification. One shared instance is reached through the companion object.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.api.CookingPreferencesRepository
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.ManualCookingPreference
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference

/**
 * Prepended to program ids for both map keys and storage ids, e.g. program id 42 becomes
 * program_42. A step id spelled program_42 would therefore share that same map entry.
 */
private const val PROGRAM_PREFIX = "program_"

/**
 * The constructor is private, so outside code uses the companion instance, which builds its own
 * default repository.
 */
class CookingPreferencesManager private constructor(private val preferencesRepository: CookingPreferencesRepository = CookingPreferencesRepository()) {

    // Map<StepID, List<UserCookingPreferences>>
    private val cookingPreferences: MutableMap<String, List<UserCookingPreference>> = mutableMapOf()

    /**
     * A set, so registering the same listener twice still notifies it only once per change.
     */
    private val listeners: MutableSet<OnCookingPreferencesChangeListener> = mutableSetOf()

    fun fetchCookingPreferences(preferenceId: String): List<UserCookingPreference> {
        return cookingPreferences[preferenceId] ?: emptyList()
    }

    fun saveCookingPreferences(stepId: String, cookingPreferences: List<UserCookingPreference>) {
        this.cookingPreferences[stepId] = cookingPreferences

        // Runs after the map update, so listeners receive the new list.
        notifyChange(stepId)
    }

    fun saveProgramCookingPreferences(programId: String, preferences: List<UserCookingPreference>) {
        // Storage comes first; if Hawk is not built, that write is skipped but memory and
        // listeners are still updated.
        preferencesRepository.savePreferences(PROGRAM_PREFIX + programId, preferences)
        cookingPreferences[PROGRAM_PREFIX + programId] = preferences
        notifyProgramPreferencesChange(programId)
    }

    fun fetchProgramCookingPreferences(programId: String): List<UserCookingPreference> {
         // Reads storage rather than the map, so it can return a list that
         // getProgramCookingPreferences does not yet see. setRecoveredProgramCookingPreferences
         // puts such a list into the map without writing it back.
         return preferencesRepository.getPreferences(PROGRAM_PREFIX + programId)
    }

    fun setRecoveredProgramCookingPreferences(programId: String, preferences: List<UserCookingPreference>) {
        cookingPreferences[PROGRAM_PREFIX + programId] = preferences
        notifyProgramPreferencesChange(programId)
    }

    fun getProgramCookingPreferences(programId: String): List<UserCookingPreference> {
        return cookingPreferences[PROGRAM_PREFIX + programId] ?: emptyList()
    }

    fun saveManualProgramCookingPreference(manualCookingPreferences: ManualCookingPreference) {
        preferencesRepository.saveManualPreferences(manualCookingPreferences)
    }

    fun fetchManualProgramCookingPreference(): ManualCookingPreference? {
        return preferencesRepository.getManualPreferences()
    }

    fun removeCookingPreferences(preferenceId: String) {
        cookingPreferences.remove(preferenceId)

        // Listeners are notified even for an id that had no entry, and in both cases they receive
        // an empty list.
        notifyChange(preferenceId)
    }

    fun register(listener: OnCookingPreferencesChangeListener) {
        listeners.add(listener)
    }

    fun unregister(listener: OnCookingPreferencesChangeListener) {
        listeners.remove(listener)
    }

    // region HELPERS

    private fun notifyChange(stepId: String) {
        // A missing id yields an empty list, so step listeners never receive null.
        val stepPrefs = cookingPreferences[stepId] ?: mutableListOf()

        listeners.forEach {
            it.onCookingPreferencesChange(stepPrefs)
        }
    }

    private fun notifyProgramPreferencesChange(programId: String) {
        // Listeners get the bare program id, e.g. 42 rather than the prefixed key program_42.
        val programPrefs = cookingPreferences[PROGRAM_PREFIX + programId] ?: emptyList()
        listeners.forEach {
            it.onProgramCookingPreferencesChange(programId, programPrefs)
        }
    }

    // endregion

    companion object {
        // region SINGLETON

        @JvmStatic
        val instance: CookingPreferencesManager = CookingPreferencesManager()

        // endregion
    }


    /**
     * Every registered listener receives both callbacks. Step changes and removals use the first
     * callback, which carries no id. Program saves and recoveries use the second.
     */
    interface OnCookingPreferencesChangeListener {
        fun onCookingPreferencesChange(cookingPreferences: List<UserCookingPreference>)
        fun onProgramCookingPreferencesChange(programId: String, cookingPreferences: List<UserCookingPreference>)
    }
}
