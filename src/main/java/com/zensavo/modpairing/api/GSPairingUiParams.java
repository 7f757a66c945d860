/*
 * Immutable values for the pairing screens, set through the Builder. The Builder defaults are an
 * empty name, message 0 and an empty argument array. The tutorial activity treats an empty or null
 * name as absent, and message 0 as none.
 */
package com.zensavo.modpairing.api;

import android.support.annotation.StringRes;

/**
 * What the pairing screens show of the appliance: its name and the message of the step where the
 * user acts on the appliance.
 */
public class GSPairingUiParams {

    private final String mApplianceName;
    @StringRes
    private final int mApplianceActionStepMessage;
    /**
     * Format arguments for the step message; the array is stored as passed.
     */
    private final Object[] mApplianceActionStepMessageArgs;

    private GSPairingUiParams(Builder builder) {
        mApplianceName = builder.mApplianceName;
        mApplianceActionStepMessage = builder.mApplianceActionStepMessage;
        mApplianceActionStepMessageArgs = builder.mApplianceActionStepMessageArgs;
    }

    public String getApplianceName() {
        return mApplianceName;
    }

    @StringRes
    public int getApplianceActionStepMessage() {
        return mApplianceActionStepMessage;
    }

    public Object[] getApplianceActionStepMessageArgs() {
        return mApplianceActionStepMessageArgs;
    }

    public static class Builder {
        private String mApplianceName = "";
        private int mApplianceActionStepMessage;
        private Object[] mApplianceActionStepMessageArgs = new Object[0];

        public Builder setApplianceName(String applianceName) {
            mApplianceName = applianceName;
            return this;
        }

        /**
         * With no format arguments Java passes an empty array; an explicit null is stored as null.
         */
        public Builder setApplianceActionStepMessage(@StringRes int message, Object... formatArgs) {
            mApplianceActionStepMessage = message;
            mApplianceActionStepMessageArgs = formatArgs;
            return this;
        }

        public GSPairingUiParams build() {
            return new GSPairingUiParams(this);
        }
    }
}
