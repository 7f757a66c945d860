package com.zensavo.cookeat.addons.companion.utils;

import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAction;
import com.zensavo.cookeat.addons.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.addons.companion.dashboard.CompanionRecipeHolder;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alarm helpers for companion steps. Alarms are operations with an alert text, and each one is
 * placed on the step action during which it fires.
 */
public class CompanionAlarmUtils {

    private static final String PROGRAM_TYPE_ALERT_IDS = "PROGRAM_000014|PROGRAM_000032|PROGRAM_200019|PROGRAM_200034";
    private static final String[] ALARMS_ID = {"TIME_ALARM_1", "TIME_ALARM_2", "TIME_ALARM_3", "TIME_ALARM_4", "TIME_ALARM_5"};

    /**
     * Verify if programKey correspond to an alarm.
     * @param  programKey String call from the recipes program
     * @return            boolean
     */
    public static boolean isAlarmProgram(String programKey) {
        // This is a case-insensitive substring test on the whole pipe-joined list, not an exact
        // match against each id, so part of an id also matches.
        return programKey != null && PROGRAM_TYPE_ALERT_IDS.toLowerCase().contains(programKey.toLowerCase());
    }

    /**
     * Build the alarms of a step, keyed by alarm id.
     * @param  operations list of recipes operations call from the recipes step
     * @param  actions    actions of the selected step to compute at which step the alarm is played
     * @return            alarms found in the operations, at most one per alarm id
     */
    public static Map<String, CompanionAlarm> getCompanionAlarms(List<RecipesOperation> operations, List<CompanionAction> actions) {
        Map<String, CompanionAlarm> companionAlarms = new HashMap<>();
        int index = 0;
        // At most five alarms are kept; later alarm operations are dropped. Ids are given in the
        // order the alarms are found.
        for (int i = 0; i < operations.size() && index < ALARMS_ID.length; i++) {
            CompanionAlarm companionAlarm = getCompanionAlarm(operations.get(i), actions);
            if (companionAlarm != null) {
                companionAlarms.put(ALARMS_ID[index], companionAlarm);
                index++;
            }
        }
        return companionAlarms;
    }

    public static CompanionAlarm getCompanionAlarm(RecipesOperation operation, List<CompanionAction> actions) {
        RealmList<RecipesParameter> parameterList = operation.getParameters();
        String message = RecipesUtils.findParameterValue(parameterList, CompanionUtils.PARAMETER_ALERT_MESSAGE);
        if (message == null) {
            // not an alarm we need a text
            return null;
        }
        String countDown = RecipesUtils.findParameterValue(parameterList, CompanionUtils.PARAMETER_ALERT_COUNTDOWN);
        int countDownInt = RecipesUtils.parseIntOrZero(countDown);

        CompanionAlarm companionAlarm = new CompanionAlarm(message);
        // The countdown is counted back from the end of the step, so actions are walked last to
        // first, taking each duration off. With durations [60, 120] and countdown 150, action 1
        // absorbs 120 and the alarm lands on action 0 with 30 left. A countdown at or past the
        // total, or no actions, gives null.
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (countDownInt < actions.get(i).getDuration()) {
                companionAlarm.setCountDownTime(countDownInt);
                companionAlarm.setOperation(i);
                return companionAlarm;
            }
            countDownInt = countDownInt - actions.get(i).getDuration();
        }
        return null;
    }

    /**
     * Verify if one of the alarms of the companion is running
     * @param recipeHolder to verify if any alarm is on
     * @return is alarm running
     */
    public static boolean isAlarmRunning(AbsRecipeHolder recipeHolder) {
        boolean isAlarmRunning = false;
        try {
            // Any other holder type throws ClassCastException here, which is read as no alarm
            // running.
            CompanionRecipeHolder companionRecipeHolder = (CompanionRecipeHolder) recipeHolder;
            isAlarmRunning = companionRecipeHolder.isAlarmRunning();
        } catch (ClassCastException e){
            // not a companion recipe holder: no alarm
        }
        return isAlarmRunning;
    }
}
