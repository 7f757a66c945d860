/*
 * Builds the notification shown when a step timer ends, from the active recipe and the step to
 * reopen, with an optional title and text.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modtimer.GSTimerNotification;

/**
 * Builds the notification shown when a recipe step timer ends.
 */
public interface TimerNotificationInterface {

    GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume);

    GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume, String notificationTitle);

    GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume, String notificationTitle,
                                                String notificationContent);
}
