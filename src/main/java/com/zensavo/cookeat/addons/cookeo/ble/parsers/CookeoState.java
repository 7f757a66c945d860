package com.zensavo.cookeat.addons.cookeo.ble.parsers;

/**
 * What one state frame told about the Cookeo, filled by CookeoStateFrameParser and applied by
 * Cookeo.setCookeoState. A null field was not in the frame and leaves the Cookeo's value as it is.
 */
public class CookeoState {

    /** Debug description of the parsed state and menu. */
    public String debugResult;
    public Integer state;
    public String errorCode;
    public boolean isManualMode;
    public Boolean isRecipeStarted;
    public Boolean isTransferring;
    public Integer progress;

    public String lang;
    public String market;
    public Integer unit;

    public String cookeoCurrentRecipeId;
    public String cookeoCurrentRecipeYield;
    public Integer cookeoCurrentRecipeStepIndex;
    public Integer cookeoCurrentRecipeVersion;
    public String cookeoCurrentRecipePackId;
    public Integer cookeoCurrentRecipePackVersion;

    public Integer currentApplianceStepIndex;
    public Integer currentApplicationStepIndex;
    public Integer cookingTotalTime;
    public Integer cookingElapsedTime;

    /** The frame's recipe is not the one loaded (none is loaded). */
    public boolean onRecipeNotFound;
    /** The loaded recipe has no binary, neither its own nor in its first pack. */
    public boolean onBinaryNullOrEmpty;
}
