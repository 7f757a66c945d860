/*
 * Holds the cumulative end times of the four baking sections T0 to T3 and derives each section's
 * start and length. For example, with ends 60, 180, 300 and 420, T2 starts at 180 and lasts 120.
 * Any other section type throws IllegalArgumentException.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType

data class SectionsTimes(
        val endOfT0: Float,
        val endOfT1: Float,
        val endOfT2: Float,
        val endOfT3: Float) {

    fun timeBefore(section: BakingTimesType) =
            when (section) {
                BakingTimesType.T0 -> 0.0f
                BakingTimesType.T1 -> endOfT0
                BakingTimesType.T2 -> endOfT1
                BakingTimesType.T3 -> endOfT2
                else -> throw IllegalArgumentException("Section not handled $section")
            }

    fun durationOf(section: BakingTimesType) =
            when (section) {
                BakingTimesType.T0 -> endOfT0
                BakingTimesType.T1 -> endOfT1 - endOfT0
                BakingTimesType.T2 -> endOfT2 - endOfT1
                BakingTimesType.T3 -> endOfT3 - endOfT2
                else -> throw IllegalArgumentException("Section not handled")
            }
}
