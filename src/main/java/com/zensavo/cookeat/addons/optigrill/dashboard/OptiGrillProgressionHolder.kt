package com.zensavo.cookeat.addons.optigrill.dashboard

import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState
import com.zensavo.modrecipes.events.TimerEvent
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Class which manage the cookingpreferences during a cooking
 * In particular, it will get the upcoming cookingPreference, and when it is reached,
 * will display the cookingPreferences Alert.
 */
class OptiGrillProgressionHolder(private val addonId: Long, private val getDashboardContainer: () -> OptiGrillDashboardContainer) {

    /**
     * Update the dashboard card UI interface wth the percentage of cooking progression
     * And the event.
     */
    fun onProgressionChange(recipeHolder: OptiGrillRecipeHolder?, newState: OptiGrillState, preferencesId: String) {
        if (recipeHolder == null) {
            return
        }

        // Cancel timers in case user opened the appliance
        cancelAlarmTimers(recipeHolder, newState)

        // Update UI

        // Get appliance parsed recipe cookingPreferences
        // fetch cookingpreferences for recipe if it is started
        // else, fetch program preferences
        val cookingPreferences: List<UserCookingPreference> =
                if (recipeHolder.isRecipeStarted)
                    CookingPreferencesManager.instance.fetchCookingPreferences(preferencesId)
                else
                    CookingPreferencesManager.instance.getProgramCookingPreferences(preferencesId)


        // Display them in UI
        getDashboardContainer().initCookingWheelState()
        getDashboardContainer().setCookingWheelPreferences(cookingPreferences)

        // Each value is treated as the cumulative end of its section, so they must be
        // nondecreasing for section durations to stay non-negative.
        val sectionsTimes = SectionsTimes(
                newState.getBakingTime(CookingPreferencesConstants.BakingTimesType.T0),
                newState.getBakingTime(CookingPreferencesConstants.BakingTimesType.T1),
                newState.getBakingTime(CookingPreferencesConstants.BakingTimesType.T2),
                newState.getBakingTime(CookingPreferencesConstants.BakingTimesType.T3))

        // Chosen by smallest wheel percent among preferences not yet passed, not by earliest time;
        // null when none is left.
        val nextPreference: UserCookingPreference? =
                peekNextPreference(newState.currentBakingTime.toFloat(), cookingPreferences, sectionsTimes)

        Timber.d("dbg currentBakingTime : %f", newState.currentBakingTime.toFloat())
        Timber.d("dbg nextPreference : %s", nextPreference?.percentInPreferencesWheel)

        // Falls back to the time until the end when no preference is left. Example: with T1 ending
        // at 120 and T2 at 240, a T2 preference at 50% sits at 180; at baking time 150 this gives
        // 30. The Float difference is truncated toward zero.
        val remainingTimeUntilNextPref =
                nextPreference?.let { (absoluteTimeOf(it, sectionsTimes) - newState.currentBakingTime).toInt().toShort() }
                        ?: newState.timeUntilEnd

        Timber.d("Remaining time until next: %d(s)", remainingTimeUntilNextPref)
        // Because of the truncation, the alert fires for any remainder below 1. With no preference
        // left it fires with null once the end is reached.
        if (remainingTimeUntilNextPref == 0.toShort()) {
            getDashboardContainer().setCookingAlert(nextPreference)
        }

        // Posted in milliseconds: 30 gives 30000.
        postRemainingTimeToBus(remainingTimeUntilNextPref)


        // Schedule/Update BackingTimer
        scheduleEndCookingTimer(recipeHolder, newState.timeUntilEnd)

        // Only preferences more than 5 seconds ahead get a timer
        schedulePreferencesTimers(cookingPreferences, sectionsTimes, recipeHolder, newState)


        val time = newState.currentBakingTime
        val progression = newState.progression

        val currentSection = progression.type

        updateCookingWheelProgress(time, currentSection, sectionsTimes)
    }

    /**
     * Destroys timers when the grill is opened or fully opened. Later steps of the same
     * onProgressionChange call may schedule timers again.
     */
    private fun cancelAlarmTimers(recipeHolder: OptiGrillRecipeHolder, newState: OptiGrillState) {
        val grillState = newState.grillState
        if (grillState === OptiGrillState.GrillState.OPENED || grillState === OptiGrillState.GrillState.FULL_OPENED) {
            recipeHolder.destroyTimer()
            recipeHolder.destroyAllCookingPreferenceTimers()
        }
    }

    /**
     * Each of the four sections fills a quarter of the wheel whatever its length. Example:
     * sections ending at 60 and 120, time 90, in a section whose num is 1: (90-60)*100/60 = 50, so
     * 25 + 50/4 = 37.5. A zero-length section makes the float division give Infinity or NaN rather
     * than throw.
     */
    private fun updateCookingWheelProgress(currentCookingTime: Short, currentSection: CookingPreferencesConstants.BakingTimesType, sectionsTimes: SectionsTimes) {
        val timeInSectionProgress =
                (currentCookingTime - sumOfConsumedSectionTime(currentSection, sectionsTimes)) * 100.0f / durationOfSection(currentSection, sectionsTimes)
        val prevSectionProgress =
                numberOfConsumedSections(currentSection) * 100.0f / NUMBER_OF_SECTIONS

        val currentProgress = prevSectionProgress + timeInSectionProgress / NUMBER_OF_SECTIONS

        getDashboardContainer().setCookingWheelProgress(currentProgress)
    }

    private fun durationOfSection(section: CookingPreferencesConstants.BakingTimesType, times: SectionsTimes) =
            times.durationOf(section)

    private fun sumOfConsumedSectionTime(section: CookingPreferencesConstants.BakingTimesType, times: SectionsTimes) =
            times.timeBefore(section)

    /**
     * @return: number of consumed sections (next to current one)
     *          i.e. 0 if in section
     *          1 if in next section
     *          2 if in next next section
     *          ...
     */
    private fun numberOfConsumedSections(section: CookingPreferencesConstants.BakingTimesType) = section.num

    private fun scheduleEndCookingTimer(recipeHolder: OptiGrillRecipeHolder, remainingTime: Short) {
        // At 5 or under no new timer is scheduled, so any existing one is left as it is.
        if (remainingTime > 5)
            recipeHolder.scheduleEndCookingTimer(remainingTime)
    }

    private fun schedulePreferencesTimers(cookingPreferences: List<UserCookingPreference>, sectionsTimes: SectionsTimes, recipeHolder: OptiGrillRecipeHolder, newState: OptiGrillState) {
        cookingPreferences.forEachIndexed { i, pref ->
            val prefTime = (absoluteTimeOf(pref, sectionsTimes) - newState.currentBakingTime).toInt().toShort()
            // The list index is the timer tag, so tags match across calls only while the list
            // keeps its order. Preferences outside T1 to T3 never get a timer.
            if (prefTime > 5)
                recipeHolder.scheduleCookingPreferenceTimer(prefTime, i.toString())
        }
    }

    private fun postRemainingTimeToBus(remainingTime: Short) =
            EventBus.getDefault().postSticky(TimerEvent(TimeUnit.SECONDS.toMillis(remainingTime.toLong()), addonId))

    /**
     * Look in preferences what is the upcoming preference
     * i.e. among those not yet passed, the one that has the smallest percentInPreferencesWheel
     *
     * @return: the upcoming preference, or null if there is none
     */
    fun peekNextPreference(currentBakingTime: Float, preferences: List<UserCookingPreference>, times: SectionsTimes): UserCookingPreference? =
            preferences
                    .filter { absoluteTimeOf(it, times) >= currentBakingTime }
                    .minByOrNull { it.percentInPreferencesWheel }

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative, so preferences
     * outside T1 to T3 pass the not-yet-passed filter only while the baking time is 0 or less.
     */
    private fun absoluteTimeOf(preference: UserCookingPreference, times: SectionsTimes) =
            when (preference.type) {
                CookingPreferencesConstants.BakingTimesType.T1, CookingPreferencesConstants.BakingTimesType.T2, CookingPreferencesConstants.BakingTimesType.T3 -> {
                    val timeBefore = times.timeBefore(preference.type)
                    timeBefore + times.durationOf(preference.type) * (preference.percentInItsSection / 100.0f)
                }
                else -> Float.MIN_VALUE
            }

    companion object {
        private val NUMBER_OF_SECTIONS = 4.0f
    }

}
