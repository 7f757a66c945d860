/*
 * Builds a read-only bundle of cooking settings from a recipe step for one appliance group. The
 * static factory asks RecipesUtils for the step's operations for that group, takes only the first
 * one, and copies its duration, temperature, program name, program key and first media URL into a
 * new instance. The setters are private, so the factory is the only writer and callers only read
 * the values back.
 */
package com.zensavo.cookeat.addons.cakefactory.utils;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

public class CakeFactoryParameters {

    String duration;
    String programId;
    String programName;
    String programResUrl;
    String temperature;

    /**
     * Returns an instance whose fields are all null when the group has no operation, and otherwise
     * fills them from the first operation; programResUrl stays null unless the program has a first
     * resource media that is not null.
     */
    public static CakeFactoryParameters createCakeFactoryParameters(RecipesStep step, String applianceGroup) {
        CakeFactoryParameters params = new CakeFactoryParameters();
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup);

        RecipesOperation operation;
        RealmList<RecipesParameter> parameters;

        // No operation (or no parameters) for this appliance group: return empty parameters
        try {
            // An empty list throws IndexOutOfBoundsException and a null list throws
            // NullPointerException; both are caught below, as is any failure in getParameters, so
            // the caller gets an empty object instead of an error.
            operation = operations.get(0);
            parameters = operation.getParameters();
        } catch (Exception e) {
            return params;
        }

        // Duration and temperature are looked up by parameter key, so a missing key gives whatever
        // findParameterValue returns for it.
        params.setDuration(RecipesUtils.findParameterValue(parameters, "DURATION"));
        params.setProgramName(operation.getProgram().getName());
        params.setProgramId(operation.getProgram().getKey());
        params.setTemperature(RecipesUtils.findParameterValue(parameters, "TEMPERATURE"));

        // All three checks are needed before calling first() and getMedia(), so a program with no
        // media does not throw.
        if (operation.getProgram().getResourceMedias() != null && !operation.getProgram().getResourceMedias().isEmpty()
                && operation.getProgram().getResourceMedias().first().getMedia() != null) {
            params.setProgramResUrl(operation.getProgram().getResourceMedias().first()
                    .getMedia().getOriginal());
        }

        return params;
    }

    public String getDuration() {
        return duration;
    }

    private void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProgramName() {
        return programName;
    }

    private void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    private void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramResUrl() {
        return programResUrl;
    }

    private void setProgramResUrl(String programResUrl) {
        this.programResUrl = programResUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    private void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
