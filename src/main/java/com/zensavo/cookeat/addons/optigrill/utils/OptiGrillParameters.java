package com.zensavo.cookeat.addons.optigrill.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.requests.DCPManualProgram;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.util.List;

/**
 * What the dashboard and the step cards show of an OptiGrill program: from a recipe step's first
 * operation for the appliance group, or from the program the grill reports. Unset fields stay null
 * (the icon resource is -1).
 */
public class OptiGrillParameters {

    private String mDuration;
    private String mProgramId;
    private String mProgramName;
    private String mProgramResUrl;
    private int mProgramResId = -1;
    private boolean mIsManualCooking;

    /** Never null; a step with no operation for the group gives empty parameters. */
    @NonNull
    public static OptiGrillParameters createOptiGrillParameters(RecipesStep step, String applianceGroup) {
        OptiGrillParameters params = new OptiGrillParameters();
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup);
        if (operations.isEmpty() || operations.get(0).getProgram() == null) {
            return params;
        }
        RecipesOperation operation = operations.get(0);
        if (operation.getParameters() != null) {
            String duration = RecipesUtils.findParameterValue(operation.getParameters(), "DURATION");
            params.mDuration = TextUtils.isEmpty(duration) ? null : duration;
        }
        params.mProgramName = operation.getProgram().getName();
        params.mProgramId = operation.getProgram().getKey();
        if (DCPManualProgram.isManualProgram(params.mProgramId)) {
            params.mProgramResId = DCPManualProgram.fromProgramKey(params.mProgramId).getProgramIconResId();
        }
        if (operation.getProgram().getResourceMedias() != null && !operation.getProgram().getResourceMedias().isEmpty()
                && operation.getProgram().getResourceMedias().first().getMedia() != null) {
            params.mProgramResUrl = operation.getProgram().getResourceMedias().first()
                    .getMedia().getOriginal();
        }
        return params;
    }

    /** The program the grill runs. */
    @NonNull
    public static OptiGrillParameters createOptiGrillParameters(@NonNull Context context, @NonNull OptiGrill.Program program) {
        OptiGrillParameters params = new OptiGrillParameters();
        params.mProgramId = program.getKey();
        params.mProgramName = context.getString(program.getNameResId());
        params.mProgramResId = program.getIconResId();
        return params;
    }

    /** Manual baking on the grill, with the seconds left on its alarm (none when 0 or less). */
    @NonNull
    public static OptiGrillParameters createOptiGrillParameters(@NonNull Context context, @NonNull OptiGrill.Program program,
                                                                short alarm) {
        OptiGrillParameters params = createOptiGrillParameters(context, program);
        params.mIsManualCooking = true;
        params.mDuration = alarm > 0 ? String.valueOf(alarm) : null;
        return params;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public String getProgramResUrl() {
        return mProgramResUrl;
    }

    public int getProgramResId() {
        return mProgramResId;
    }

    public boolean isManualCooking() {
        return mIsManualCooking;
    }
}
