/*
 * Builds a small value holder with the duration, program name and program key of a recipe step's
 * operation for one appliance group. Only the static factory below fills it, through the private
 * setters, and the public getters read the values back.
 */
package com.zensavo.cookeat.addons.snt.utils;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

public class SnTParameters {

    String duration;
    String programName;
    String programId;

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

    public String getDuration() {
        return duration;
    }

    private void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Takes the first operation the step has for the appliance group. If fetching that operation
     * or its parameter list throws, for example on an empty list, the holder comes back with all
     * three fields null.
     */
    public static SnTParameters createSnTParameters(RecipesStep step, String applianceGroup) {

        RealmList<RecipesParameter> operationParameters;
        RecipesOperation operation;

        SnTParameters parameters = new SnTParameters();

        List<RecipesOperation> recipesOperations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup);
        try {
            operation = recipesOperations.get(0);

            operationParameters = operation.getParameters();
        } catch (Exception e) {
            // No usable operation for this appliance group: return empty parameters
            return parameters;
        }

        // Duration stays as the text returned for the parameter keyed DURATION.
        parameters.setDuration(RecipesUtils.findParameterValue(operationParameters, "DURATION"));

        parameters.setProgramName(operation.getProgram().getName());
        parameters.setProgramId(operation.getProgram().getKey());

        return parameters;
    }
}
