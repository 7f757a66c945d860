/*
 * Keeps the recipe state of a Companion. When the addon holds a connectable
 * CompanionConnectionHolder, it pushes each step to the appliance and mirrors the appliance's
 * alarms as countdown timers in the shared GSTimerManager. getCurrentStepInfo builds the step's
 * actions and alarms from the operations for the addon's appliance group. sendCurrentStep hands
 * them to the connection holder when the recipe starts and on each step change. The alarm timers
 * are kept by TIME_ALARM_ id: onTimeAlarmChanged creates or updates them, onTimeAlarmStateChanged
 * runs or drops them, and all are destroyed on step change, recipe end and removal.
 */
package com.zensavo.cookeat.addons.companion.dashboard;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionOperationComponent;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionStepInformation;
import com.zensavo.cookeat.addons.companion.utils.CompanionAlarmUtils;
import com.zensavo.cookeat.addons.companion.utils.CompanionUtils;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.utils.RecipesUtils;
import com.zensavo.modtimer.GSTimerDoesNotExistException;
import com.zensavo.modtimer.GSTimerEngine;
import com.zensavo.modtimer.GSTimerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Recipe holder of the Companion. On a connectable appliance the current step is sent as
 * operations and alarms; the appliance's alarms (TIME_ALARM_1..5) are mirrored as countdowns.
 */
public class CompanionRecipeHolder extends AbsRecipeHolder {

    private static final String DOMAIN = "PRO_COM";
    private static final String ALARM_STATE_SUFFIX = "_STATE";
    private static final String ALARM_PREFIX = "ALARM_";
    private static final String TIME_ALARM_PREFIX = "TIME_ALARM_";

    /**
     * An entry is added when an alarm gets a positive time and removed wherever its timer is
     * destroyed, so each TIME_ALARM_ id maps to at most one timer.
     */
    private final Map<String, UUID> mAlarmTimers = new HashMap<>();

    CompanionRecipeHolder(long addonId, @Nullable RecipesRecipe recipe) {
        super(GSTimerManager.getInstance(), addonId, recipe);
        // Registers the base timer callbacks with the shared manager, as SimpleRecipeHolder does.
        mTimerManager.register(mTimerInterface);
    }

    @Override
    public String getDomain() {
        return DOMAIN;
    }

    /**
     * The current step as the appliance takes it: its actions, operations and alarms; null without
     * a current step.
     */
    @Nullable
    public CompanionStepInformation getCurrentStepInfo() {
        RecipesStep step = getStep(mStepIndex);
        AbsAddon addon = getAddon();
        if (step == null || addon == null) {
            return null;
        }
        // The component is chosen from these operations and the Companion type, which is UNKNOWN
        // without a connection holder.
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, addon.getApplianceGroupId());
        CompanionOperationComponent component = CompanionUtils.getOperationComponent(operations, getCompanionType());
        CompanionStepInformation stepInformation = new CompanionStepInformation();
        stepInformation.setStep(step);
        stepInformation.setStepOperation(operations);
        stepInformation.setStepActions(component.getActions());
        stepInformation.setStepAlarms(CompanionAlarmUtils.getCompanionAlarms(component.getAlarmOperations(), component.getActions()));
        return stepInformation;
    }

    /**
     * The appliance's time is mirrored for a step with a duration, and whenever no recipe runs
     * (manual cooking).
     */
    public boolean isAllowingTimerCreation() {
        if (!isRecipeStarted()) {
            return true;
        }
        // During a recipe, missing step info (no current step or no addon) refuses the timer.
        CompanionStepInformation stepInformation = getCurrentStepInfo();
        return stepInformation != null && CompanionUtils.hasProgramDuration(stepInformation);
    }

    @Override
    public void updateTimer(long valueInSeconds, boolean isCountDown, boolean isRunning) {
        // With no step timer yet, one is created only if isAllowingTimerCreation agrees; an
        // existing timer is always updated.
        if (mTimerId == null && !isAllowingTimerCreation()) {
            return;
        }
        super.updateTimer(valueInSeconds, isCountDown, isRunning);
    }

    @Override
    protected void onRecipeStarted() {
        super.onRecipeStarted();
        // After the base start handling, the step at mStepIndex is pushed. Nothing is sent without
        // a connection holder or a current step.
        sendCurrentStep();
    }

    @Override
    protected void onStepIndexChanged(RecipesStep step) {
        // Alarm timers belong to the previous step, so they go first in both branches.
        cancelAllAlarmTimers();
        if (getCompanionConnectionHolder() != null) {
            // When connected, the base step handling is skipped: the step timer is destroyed and
            // the new step is sent to the appliance.
            destroyTimer();
            sendCurrentStep();
        } else {
            super.onStepIndexChanged(step);
        }
    }

    @Override
    public void finishRecipe() {
        // Read before the base call, which may change the started state; the reset is sent only
        // for a recipe that was running.
        boolean wasStarted = isRecipeStarted();
        super.finishRecipe();
        cancelAllAlarmTimers();
        CompanionConnectionHolder connectionHolder = getCompanionConnectionHolder();
        if (wasStarted && connectionHolder != null) {
            connectionHolder.sendResetOperation();
        }
    }

    @Override
    public void onRemoved() {
        // Alarm timers are destroyed before the base removal runs.
        cancelAllAlarmTimers();
        super.onRemoved();
    }

    // ---- alarms

    /**
     * An alarm time set on the appliance (seconds); 0 or less drops the alarm.
     */
    public void onTimeAlarmChanged(String timeAlarmId, Companion companion, int seconds) {
        UUID timerId = mAlarmTimers.get(timeAlarmId);
        // A time of 0 or less removes any mirror of that alarm; an alarm without a timer is simply
        // ignored.
        if (seconds <= 0) {
            if (timerId != null) {
                mTimerManager.destroyTimer(timerId);
                mAlarmTimers.remove(timeAlarmId);
            }
            return;
        }
        // For example, 90 seconds becomes 90000 ms for the timer manager.
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        if (timerId == null) {
            String title = getAlarmMessage(timeAlarmId);
            // A new countdown gets a notification only when both a notification interface and a
            // recipe exist. It is titled with the step alarm's message when one is found.
            mAlarmTimers.put(timeAlarmId, mTimerManager.createTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, millis,
                    mTimerNotificationInterface == null || mRecipe == null ? null
                            : title == null ? mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex)
                            : mTimerNotificationInterface.createTimerNotification(mRecipe, mStepIndex, title)));
        } else {
            try {
                // An existing timer keeps its id, and only its remaining time changes. A timer the
                // manager no longer has is logged and stays in the map.
                mTimerManager.updateRemainingTime(timerId, millis);
            } catch (GSTimerDoesNotExistException e) {
                Timber.e(e, "Alarm timer %s does not exist", timerId);
            }
        }
    }

    /**
     * An alarm of the appliance became active (runs) or inactive (dropped).
     */
    public void onTimeAlarmStateChanged(String alarmStateId, Companion companion, Companion.CompanionAlarmState state) {
        // Turns ALARM_n_STATE into TIME_ALARM_n by cutting the prefix and suffix lengths, so
        // ALARM_3_STATE gives TIME_ALARM_3. An id shorter than both together makes substring
        // throw.
        String timeAlarmId = TIME_ALARM_PREFIX + alarmStateId.substring(ALARM_PREFIX.length(),
                alarmStateId.length() - ALARM_STATE_SUFFIX.length());
        UUID timerId = mAlarmTimers.get(timeAlarmId);
        if (timerId == null) {
            // State changes for alarms with no mirrored time are ignored.
            return;
        }
        if (state == Companion.CompanionAlarmState.INACTIVE || state == Companion.CompanionAlarmState.UNKNOWN) {
            mTimerManager.destroyTimer(timerId);
            mAlarmTimers.remove(timeAlarmId);
        } else if (companion.isApplianceCooking()) {
            mTimerManager.restart(timerId);
        }
        // Runs after a drop and after an activation, but not for an alarm without a timer.
        refreshCurrentStep();
    }

    /**
     * The start, pause and cancel methods each act on every mirrored alarm; only cancel changes
     * the map.
     */
    public void startAllAlarmTimers() {
        for (UUID timerId : mAlarmTimers.values()) {
            mTimerManager.restart(timerId);
        }
    }

    public void pauseAllAlarmTimers() {
        for (UUID timerId : mAlarmTimers.values()) {
            mTimerManager.pause(timerId);
        }
    }

    public void cancelAllAlarmTimers() {
        for (UUID timerId : mAlarmTimers.values()) {
            mTimerManager.destroyTimer(timerId);
        }
        // Cleared after destroying, so no id is left pointing at a destroyed timer.
        mAlarmTimers.clear();
    }

    public boolean isAlarmRunning() {
        for (UUID timerId : mAlarmTimers.values()) {
            try {
                // True as soon as one alarm is RUNNING; a timer the manager no longer has is
                // logged and skipped.
                if (mTimerManager.getState(timerId) == GSTimerEngine.STATE.RUNNING) {
                    return true;
                }
            } catch (GSTimerDoesNotExistException e) {
                Timber.e(e, "Alarm timer %s does not exist", timerId);
            }
        }
        return false;
    }

    @Nullable
    private String getAlarmMessage(String timeAlarmId) {
        CompanionStepInformation stepInformation = getCurrentStepInfo();
        if (stepInformation == null) {
            return null;
        }
        // The message comes from the step alarm stored under the same TIME_ALARM_ id. Null leads
        // to the untitled notification.
        CompanionAlarm alarm = stepInformation.getStepAlarms().get(timeAlarmId);
        return alarm != null ? alarm.getMessage() : null;
    }

    private void sendCurrentStep() {
        CompanionConnectionHolder connectionHolder = getCompanionConnectionHolder();
        CompanionStepInformation stepInformation = getCurrentStepInfo();
        // Needs a connection holder, step info and a recipe, or nothing is sent; the alarms go out
        // as a new list copied from the map values.
        if (connectionHolder != null && stepInformation != null && mRecipe != null) {
            connectionHolder.startRecipe(mRecipe, mStepIndex, stepInformation.getStepActions(),
                    new ArrayList<>(stepInformation.getStepAlarms().values()));
        }
    }

    private Companion.CompanionType getCompanionType() {
        CompanionConnectionHolder connectionHolder = getCompanionConnectionHolder();
        // Without a connection holder this gives UNKNOWN, which getCurrentStepInfo then uses to
        // pick the operation component.
        return connectionHolder != null ? connectionHolder.getBleAppliance().getCompanionType() : Companion.CompanionType.UNKNOWN;
    }

    @Nullable
    private CompanionConnectionHolder getCompanionConnectionHolder() {
        AbsAddon addon = getAddon();
        // Null unless the addon exists, reports a connectable appliance and holds a
        // CompanionConnectionHolder; the callers treat null as not connected.
        if (addon != null && addon.isApplianceConnectable() && addon.getConnectionHolder() instanceof CompanionConnectionHolder) {
            return (CompanionConnectionHolder) addon.getConnectionHolder();
        }
        return null;
    }
}
