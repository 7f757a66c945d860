/*
 * Groups what is known about one recipe step for the Companion: the step, its actions, its recipe
 * operations and its alarms keyed by string, all replaceable through setters.
 */
package com.zensavo.cookeat.addons.companion.ble.beans;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanionStepInformation {

    /**
     * Step, actions and operations start as null until set, so readers must check them.
     */
    private RecipesStep mStep;
    private List<CompanionAction> mStepActions;
    private List<RecipesOperation> mStepOperation;
    /**
     * Starts as an empty map so alarms can be read or added without a setter call, but
     * setStepAlarms can replace it with null.
     */
    private Map<String, CompanionAlarm> mStepAlarms = new HashMap<>();

    public RecipesStep getStep() {
        return mStep;
    }

    public void setStep(RecipesStep step) {
        this.mStep = step;
    }

    public List<CompanionAction> getStepActions() {
        return mStepActions;
    }

    public void setStepActions(List<CompanionAction> stepActions) {
        this.mStepActions = stepActions;
    }

    public List<RecipesOperation> getStepOperation() {
        return mStepOperation;
    }

    public void setStepOperation(List<RecipesOperation> stepOperation) {
        this.mStepOperation = stepOperation;
    }

    public Map<String, CompanionAlarm> getStepAlarms() {
        return mStepAlarms;
    }

    public void setStepAlarms(Map<String, CompanionAlarm> stepAlarms) {
        this.mStepAlarms = stepAlarms;
    }
}
