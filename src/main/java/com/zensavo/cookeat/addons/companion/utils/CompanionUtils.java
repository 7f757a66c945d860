package com.zensavo.cookeat.addons.companion.utils;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionOperationComponent;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionOperationStatus;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionStepInformation;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

/**
 * Helpers that turn recipe operations into companion actions, plus state checks on a Companion
 * status.
 */
public class CompanionUtils {
    public static final String PARAMETER_ALERT_MESSAGE = "ALERT_TEXT";
    public static final String PARAMETER_ALERT_COUNTDOWN = "COUNTDOWN";

    /** Appliance group defined in recipes. */
    public static final String COMPANION_APPLIANCE_GROUP = "APPLIANCE_GROUP_1001";

    /**
     * Static helpers only; no instances.
     */
    private CompanionUtils() {}

    /**
     * Create {@link CompanionOperationComponent} from recipes step operations
     * @param operations recipes operations
     * @param companionType type of the companion
     * @return {@link CompanionOperationComponent} based on {@link RecipesStep} operations
     */
    public static CompanionOperationComponent getOperationComponent(List<RecipesOperation> operations, Companion.CompanionType companionType) {
        CompanionOperationComponent operationComponent = new CompanionOperationComponent();
        for (RecipesOperation recipesOperation : operations) {
            // Every operation must have a program; a null program throws here.
            final String progKey = recipesOperation.getProgram().getKey();
            // The alarm check comes first, so an alarm program never becomes an action even if its
            // key maps to a known selection.
            if (CompanionAlarmUtils.isAlarmProgram(progKey)) {
                operationComponent.addAlarmOperation(recipesOperation);
            } else if (Companion.Selection.fromParsedStepIdDb(progKey, companionType) != Companion.Selection.UNKNOWN) {
                operationComponent.addCompanionAction(prepareAction(recipesOperation));
            }
        }
        return operationComponent;

    }

    /**
     * To Compute Action from recipes operations
     * @param recipesOperation recipes operations
     * @return {@link CompanionAction}
     */
    private static CompanionAction prepareAction(@NonNull RecipesOperation recipesOperation) {
        CompanionAction action = new CompanionAction(recipesOperation.getProgram().getKey());
        RealmList<RecipesParameter> parameterList = recipesOperation.getParameters();
        // Speed is kept as the raw string. The numeric parameters go through parseIntOrZero.
        String motorSpeed = RecipesUtils.findParameterValue(parameterList, "SPEED");
        String temperature = RecipesUtils.findParameterValue(parameterList, "TEMPERATURE");
        String duration = RecipesUtils.findParameterValue(parameterList, "DURATION");
        String keepWarm = RecipesUtils.findParameterValue(parameterList, "KEEP_WARM");
        action.setSpeedValue(motorSpeed);
        action.setTemperature(RecipesUtils.parseIntOrZero(temperature));
        action.setDuration(RecipesUtils.parseIntOrZero(duration));
        action.setKeepWarmTemperature(RecipesUtils.parseIntOrZero(keepWarm));
        return action;
    }

    /**
     * Verify if list has more than 1 operation
     * @param operationComponent operation component with list of action
     * @return is multi operation
     */
    private static boolean isMultiOperationActions(CompanionOperationComponent operationComponent) {
        // Only actions are counted; alarm operations never make a step multi-operation.
        return (operationComponent != null && operationComponent.getActions().size() > 1);
    }

    /**
     * Verify if list has more than 1 operation
     * @param operations recipes operations
     * @param companionType type of companion
     * @return is multi operation
     */
    public static boolean isMultiOperationActions(List<RecipesOperation> operations, Companion.CompanionType companionType) {
        return isMultiOperationActions(getOperationComponent(operations, companionType));
    }

    /**
     * Verify if list has more than 1 operation
     * @param actions operation list of action
     * @return is multi operation
     */
    public static boolean isMultiOperationActions(List<CompanionAction> actions) {
        return (actions != null && actions.size() > 1);
    }

    /**
     * Verify if step has a duration default value or not
     * @param companionStepInformation information of companion step selected
     * @return boolean based on the duration set or not
     */
    public static boolean hasProgramDuration(CompanionStepInformation companionStepInformation) {
        // Only the first action's duration is checked. An empty action list counts as no duration.
        return !companionStepInformation.getStepActions().isEmpty() && companionStepInformation.getStepActions().get(0).getDuration() > 0;
    }

    /**
     * Return true if companion is in idle state
     * i.e. no action in progress, no step computed
     *
     * @param status : {@link Companion}
     * @return {@code true} if companion is in idle state
     */
    public static boolean isInIdleState(@NonNull Companion status) {
        // Idle allows the UNKNOWN value for state, selection and speed, so a status not yet filled
        // in also counts as idle. With stepCount <= 0 this can never hold at the same time as
        // isInRestingState.
        return (Companion.COMPANION_STATE.UNKNOWN.getIntValue() == status.getState()
                || Companion.COMPANION_STATE.SETTING.getIntValue() == status.getState())
                && (Companion.Selection.UNKNOWN.equals(status.getSelection()) || Companion.Selection.MANUAL.equals(status.getSelection()))
                && (Companion.CompanionMotorSpeed.UNKNOWN.equals(status.getMotorSpeed()) || Companion.CompanionMotorSpeed.OFF.equals(status.getMotorSpeed()))
                && status.getTemperature() <= 0
                && status.getTimeDisplayed() <= 0
                && status.getStepCount() <= 0;
    }

    /**
     * Return true if companion is in resting state
     * i.e. no action in progress, at least one step computed
     *
     * @param status : {@link Companion}
     * @return {@code true} if companion is in resting state
     */
    public static boolean isInRestingState(@NonNull Companion status) {
        // Stricter than idle: state, selection and speed must be the exact settled values, and
        // stepCount > 0 is what tells resting apart from idle.
        return Companion.COMPANION_STATE.SETTING.getIntValue() == status.getState()
                && Companion.Selection.MANUAL.equals(status.getSelection())
                && Companion.CompanionMotorSpeed.OFF.equals(status.getMotorSpeed())
                && status.getTemperature() <= 0
                && status.getTimeDisplayed() <= 0
                && status.getStepCount() > 0; // at least one step already computed
    }

    /**
     * Return true if companion is in manual mode,
     * i.e. if {@link Companion#getStepCount()} = 0 and no application step id
     *
     * @param status : {@link Companion}
     * @return {@code true} if companion is in manual mode
     */
    public static boolean isInManualMode(@NonNull Companion status) {
        // A null application step id means no step was sent by the app.
        return status.getStepCount() == 0 && status.getApplicationStepId() == null;
    }

    /**
     * Return true if companion is in setting state
     *
     * @param status  : {@link Companion}
     * @return {@code true} if companion is in settable state
     */
    public static boolean isSettable(@NonNull Companion status) {
        return Companion.COMPANION_STATE.SETTING.getIntValue() == status.getState();
    }

    /**
     * Return true if companion is keeping warm
     *
     * @param status : {@link Companion}
     * @return {@code true} if companion is in keep warm state
     */
    public static boolean isKeepingWarm(@NonNull Companion status) {
        // A keep-warm time of 0 still counts as keeping warm; only negative times are excluded.
        return Companion.COMPANION_STATE.KEEP_WARM.getIntValue() == status.getState() && status.getKeepWarmTime() >= 0;
    }

    /**
     * Return operation status of companion
     *
     * @param companion : {@link Companion}
     */
    public static CompanionOperationStatus createOperationStatus(@NonNull Companion companion) {
        return new CompanionOperationStatus(companion.getSelection(), companion.getMotorSpeed(), companion.getTemperature(), companion.getTimeDisplayed());
    }

    /**
     * Return step duration, the sum of the durations of its non-alarm operations
     *
     * @param recipesStep step to compute
     * @param applianceGroup appliance group of the operations
     * @return step duration
     */
    public static long getStepDuration(RecipesStep recipesStep, String applianceGroup) {
        long duration = 0;
        /* Default duration is 0 */
        try {
            // Any exception ends the loop. The durations summed so far are still returned, not 0.
            for (RecipesOperation recipesOperation : RecipesUtils.getOperationsForApplianceGroup(recipesStep, applianceGroup)) {
                if (!CompanionAlarmUtils.isAlarmProgram(recipesOperation.getProgram().getKey())) {
                    // Alarm operations are skipped so any DURATION they carry is not added to the
                    // cooking time.
                    duration += RecipesUtils.parseIntOrZero(RecipesUtils.findParameterValue(recipesOperation.getParameters(), "DURATION"));
                }
            }
        } catch (Exception e) {
            CLog.d("getStepDuration: Cannot compute duration");
        }
        return duration;
    }
}
