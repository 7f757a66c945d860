/*
 * Holds one manual cooking setting: a percent and a duration in seconds.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans

data class ManualCookingPreference(val percent: Float, val durationInSecond: Int)
