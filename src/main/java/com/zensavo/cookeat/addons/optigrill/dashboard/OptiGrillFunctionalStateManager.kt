/*
 * Reacts to each change of the grill's functional state, which arrives as a PropertyChangeEvent.
 * For each change it posts a sticky RecipeEvent on the EventBus and moves the dashboard container
 * to the step matching the new state. It also sends an analytics event and manages the recipe
 * holder's timers. The container is fetched through the supplied lambda on every call. After the
 * per-state handling, leaving a preheating state schedules the preheating timer, and the container
 * and holder are refreshed last so they show everything set above.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard

import android.os.Handler

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill.APPLIANCE_STATE_FOR_DATATRACKING
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState.FunctionalState
import com.zensavo.cookeat.analytics.AnalyticsUtils
import com.zensavo.modrecipes.events.RecipeEvent

import java.beans.PropertyChangeEvent

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Class which manages what to do depending of the Optigrill's Functional state.
 *
 *
 * Triggers the corresponding Analytics event.
 * Also updates the dashboard's OptiGrillDashboardContainer (and destroys cookingpreferences
 * timers if necessary).
 */
class OptiGrillFunctionalStateManager(private val getDashboardContainer: () -> OptiGrillDashboardContainer) {


    fun onFunctionalStateChange(bleAppliance: OptiGrill, recipeHolder: OptiGrillRecipeHolder?, event: PropertyChangeEvent) {
        // Without a recipe holder the change is ignored entirely, including the bus event and the
        // dashboard update.
        if (recipeHolder == null) {
            return
        }

        // Both values must be FunctionalState, or these casts throw ClassCastException.
        val newState = event.newValue as FunctionalState
        val prevState = event.oldValue as FunctionalState

        // Enum constants are singletons, so identity is enough here; a repeated report of the same
        // state skips all work below.
        if (newState === prevState)
        {
            return
        }

        Timber.d("Current functional state: $newState (was $prevState)")

        // Posts COOKING while the appliance cooks, otherwise ACTIVE if a recipe has started and
        // INACTIVE if not; being sticky, the latest event stays available to later subscribers.
        if (bleAppliance.isApplianceCooking) {
            EventBus.getDefault().postSticky(RecipeEvent(RecipeEvent.RecipeState.COOKING))
        } else {
            EventBus.getDefault().postSticky(RecipeEvent(
                    if (recipeHolder.isRecipeStarted) RecipeEvent.RecipeState.ACTIVE else RecipeEvent.RecipeState.INACTIVE))
        }

        // Fetched once so every step below and the final refresh act on the same container.
        val dashboardContainer = getDashboardContainer()

        // State changes
        when (newState) {
            FunctionalState.PREHEATING -> {
                dashboardContainer.setPreheatingStep()
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.PREHEATING)
            }
            FunctionalState.WAITING_FOOD -> {
                dashboardContainer.setWaitingFoodStep()
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.WAITING_FOR_FOOD)
            }
            FunctionalState.SETTINGS -> {
                // SETTINGS shows the unknown step but still sends analytics, while UNKNOWN sends
                // nothing.
                dashboardContainer.setUnknownStep()
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.SETTINGS)
            }
            FunctionalState.UNKNOWN -> dashboardContainer.setUnknownStep()
            FunctionalState.MARK_BAKING, FunctionalState.CORE_BAKING -> {
                dashboardContainer.setCookingStep()
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.COOKING)
            }
            FunctionalState.MANUAL_BAKING -> {
                handleManualBakingState(prevState, dashboardContainer, bleAppliance, recipeHolder)
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.MANUAL_COOKING)
            }
            FunctionalState.SLEEP -> {
                dashboardContainer.setSleepStep()

                // Sleep ends cooking, so the holder's timer and all cooking preference timers are
                // destroyed.
                recipeHolder.destroyTimer()
                recipeHolder.destroyAllCookingPreferenceTimers()

                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.STAND_BY)
            }
            FunctionalState.KEEPING_WARM -> {
                recipeHolder.destroyTimer()
                recipeHolder.destroyAllCookingPreferenceTimers()

                dashboardContainer.setKeepWarmStep()
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.KEEP_WARM)
            }
            // Calibration, manual preheating and pairing leave the dashboard step unchanged and
            // only send analytics; manual preheating is reported as PREHEATING.
            FunctionalState.CALIBRATION ->
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.CALIBRATION)
            FunctionalState.MANUAL_PREHEATING ->
                generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.PREHEATING)
            FunctionalState.PAIRING -> generateAnalyticBakingEvent(recipeHolder, APPLIANCE_STATE_FOR_DATATRACKING.PAIRING)
            else -> {
            }
        }

        // If preheating has just finished
        if (prevState === FunctionalState.PREHEATING || prevState === FunctionalState.MANUAL_PREHEATING) {
            // Runs for any new state. For example, PREHEATING to WAITING_FOOD both sets the
            // waiting step above and schedules the preheating timer here.
            notifyPreheatingEnds(recipeHolder)
        }

        dashboardContainer.refresh()
        recipeHolder.refreshSteps()
        recipeHolder.refreshState()

    }

    /**
     * Manual baking that follows preheating first shows the waiting-food step; otherwise the
     * manual baking step is shown at once. Either way the end-cooking alarm is then scheduled and
     * the timer started.
     */
    private fun handleManualBakingState(prevState: FunctionalState, dashboardContainer: OptiGrillDashboardContainer, bleAppliance: OptiGrill, recipeHolder: OptiGrillRecipeHolder) {
        if (prevState === FunctionalState.PREHEATING || prevState === FunctionalState.MANUAL_PREHEATING) {
            dashboardContainer.setWaitingFoodStep()
            // Switch to the manual baking display after a delay
            Handler().postDelayed({
                // Checked when the delayed block runs, 10000 ms after posting, so a grill that
                // stopped cooking in that time keeps its current step.
                if (bleAppliance.isApplianceCooking) {
                    dashboardContainer.setManualBackingStep()
                }
            }, 10000)
        } else {
            dashboardContainer.setManualBackingStep()
        }

        scheduleAndStartManualCookingAlarm(recipeHolder, bleAppliance)
    }

    /**
     * Sends the recipe baking event only for a started recipe with a step index of 0 or more. For
     * example, stepIndex -1 falls back to the manual event.
     */
    private fun generateAnalyticBakingEvent(recipeHolder: OptiGrillRecipeHolder, applianceStateForDatatracking: APPLIANCE_STATE_FOR_DATATRACKING) {
        val recipe = recipeHolder.recipe
        val recipeId = recipeHolder.stepIndex
        val stateForDataTracking = applianceStateForDatatracking.getIntValue()
        if (recipe != null && recipeHolder.isRecipeStarted && recipeId > -1) {
            AnalyticsUtils.sendApplianceBakingEvent(recipe, recipeId, stateForDataTracking, APPLIANCE_VERSION)
        } else {
            AnalyticsUtils.sendApplianceManualBakingEvent(stateForDataTracking, APPLIANCE_VERSION)
        }
    }

    private fun notifyPreheatingEnds(recipeHolder: OptiGrillRecipeHolder) {
        recipeHolder.schedulePreheatingTimer()
    }


    /**
     * The end-cooking timer is scheduled from the appliance's current alarm value before the timer
     * is started.
     */
    private fun scheduleAndStartManualCookingAlarm(recipeHolder: OptiGrillRecipeHolder, bleAppliance: OptiGrill) {
        val state = bleAppliance.state
        recipeHolder.scheduleEndCookingTimer(state.alarm)

        recipeHolder.startTimer()
    }

    companion object {
        /**
         * Sent as the appliance version with every analytics event from this class.
         */
        private val APPLIANCE_VERSION = "PRO_OPG"
    }

}
