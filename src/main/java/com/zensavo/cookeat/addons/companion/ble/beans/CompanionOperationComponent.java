/*
 * Collects the Companion actions and the alarm operations taken from recipe operations, kept in
 * two lists that both start empty and only grow.
 */
package com.zensavo.cookeat.addons.companion.ble.beans;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.get.RecipesOperation;

import java.util.ArrayList;
import java.util.List;

public class CompanionOperationComponent {

    private List<CompanionAction> actions;
    private List<RecipesOperation> alarmOperations;

    public CompanionOperationComponent() {
        actions = new ArrayList<>();
        alarmOperations = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes also change this
     * object.
     */
    @NonNull
    public List<CompanionAction> getActions() {
        return actions;
    }

    @NonNull
    public List<RecipesOperation> getAlarmOperations() {
        return alarmOperations;
    }

    /**
     * No null check; ArrayList accepts null, so a null operation is stored like any other entry.
     */
    public void addAlarmOperation(RecipesOperation operation) {
        alarmOperations.add(operation);
    }

    public void addCompanionAction(CompanionAction action) {
        actions.add(action);
    }
}
