/*
 * Keeps one Cookeo's last known state over BLE and broadcasts each change as a
 * PropertyChangeEvent. CookeoFrameParser drives it: state frames come in through setCookeoState,
 * and transfer answers and progress come in through the two onActionFor methods. Listeners such as
 * CookeoTransferBinaryHelper react to those events. Identity and connection type come from the
 * optional AddonApplianceInterface given to the constructor. reset() clears the per-connection
 * fields but keeps the language, market, unit, recipe and registered listeners.
 */
package com.zensavo.cookeat.addons.cookeo.ble.beans;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoState;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Cookeo as a BLE appliance: the recipe the app runs on it and what its state frames report.
 * Each applied CookeoState tells the listeners through PropertyChangeEvents named after the values:
 * STATE, ERROR_CODE, isManualMode, isRecipeStarted, currentApplicationStep, cookingElapsedTime,
 * currentRecipeVersion; transfers add TRANSFER_RESULT and TRANSFER_PROGRESS.
 */
public class Cookeo extends GSBleAppliance implements AddonApplianceInterface {

    /**
     * The service and write characteristic are public because requests and the transfer helper
     * write to them directly; the read and access characteristics only go into the protocol built
     * in the constructor.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("a2f0c5a0-4f2b-11e4-9e35-0002a5d5c51b");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("a2f0c5a1-4f2b-11e4-9e35-0002a5d5c51b");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("a2f0c5a2-4f2b-11e4-9e35-0002a5d5c51b");
    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");
    /** Hex of the 16 ASCII characters the Cookeo expects on its access characteristic. */
    private static final String BLE_ACCESS_CODE = "4753454220436F6E6E656374436F6F6B";

    /**
     * Listeners match these strings against PropertyChangeEvent.getPropertyName(), so renaming a
     * value breaks every listener that compares with it.
     */
    public static final String STATE = "STATE";
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String IS_MANUAL_MODE = "isManualMode";
    public static final String IS_RECIPE_STARTED = "isRecipeStarted";
    public static final String CURRENT_APPLICATION_STEP = "currentApplicationStep";
    public static final String COOKING_ELAPSED_TIME = "cookingElapsedTime";
    public static final String CURRENT_RECIPE_VERSION = "currentRecipeVersion";
    public static final String TRANSFER_RESULT = "TRANSFER_RESULT";
    public static final String TRANSFER_PROGRESS = "TRANSFER_PROGRESS";

    /** Where the Cookeo is in the exchange that follows a connection. */
    public enum CookeoInitializeProcessState {
        /**
         * Reset puts the state back to NONE; CookeoFrameParser moves it to ASK_CONFIGURATION when
         * the connection is ready, then to ASK_SYNC once a state frame brings a language.
         */
        NONE, ASK_CONFIGURATION, SET_CONFIGURATION, ASK_SYNC
    }

    /**
     * Null with the no-argument constructor; the appliance getters then return null, false or
     * ConnectionType.NONE.
     */
    @Nullable
    private final AddonApplianceInterface mAddonApplianceInterface;
    /**
     * Copy-on-write, so notifyListeners walks a snapshot: a listener that removes itself inside
     * propertyChange (as the transfer helper's release does) causes no
     * ConcurrentModificationException and gets no later event.
     */
    private final List<PropertyChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();

    private CookeoInitializeProcessState mInitializeProcessState = CookeoInitializeProcessState.NONE;
    private RecipesRecipe mRecipe;
    /**
     * -1 means no frame has reported a state since creation or reset; mMode and mUnit use -1 the
     * same way.
     */
    private int mState = -1;
    private String mErrorCode;
    private int mMode = -1;
    private int mProgress;
    private boolean mIsManualMode;
    private boolean mIsRecipeStarted;
    private boolean mIsTransferring;
    private String mLang;
    private String mMarket;
    private int mUnit = -1;
    private String mCookeoCurrentRecipeId;
    private String mCookeoCurrentRecipeYield;
    /**
     * These Integer fields stay null until a frame carries them, and reset sets them back to null.
     */
    private Integer mCookeoCurrentRecipeStepIndex;
    private Integer mCookeoCurrentRecipeVersion;
    private String mCookeoCurrentRecipePackId;
    private Integer mCookeoCurrentRecipePackVersion;
    private int mCurrentApplianceStep;
    /**
     * Can run ahead of mCurrentApplianceStep through incrementApplicationStep, until a frame
     * carrying currentApplicationStepIndex overwrites it.
     */
    private int mCurrentApplicationStep;
    private int mCookingTotalTime;
    private int mCookingElapsedTime;

    public Cookeo() {
        this(null);
    }

    public Cookeo(@Nullable AddonApplianceInterface addonApplianceInterface) {
        mAddonApplianceInterface = addonApplianceInterface;
        // The protocol is built once per instance and tells the framework which service and
        // characteristics to use and what access code to send.
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID,
                ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    /** Applies what a state frame reported, then tells the listeners what changed. */
    public void setCookeoState(CookeoState cookeoState) {
        // Market and unit are taken only together with a language, so a frame with a market but no
        // lang changes nothing; a lang with a null unit sets mUnit to -1.
        if (cookeoState.lang != null) {
            mLang = cookeoState.lang;
            mMarket = cookeoState.market;
            mUnit = cookeoState.unit != null ? cookeoState.unit : -1;
        }
        // These fields change without events, but they are set before any notification, so a
        // listener reading the getters during an event sees this frame's values.
        if (cookeoState.progress != null) {
            mProgress = cookeoState.progress;
        }
        if (cookeoState.isTransferring != null) {
            mIsTransferring = cookeoState.isTransferring;
        }
        if (cookeoState.cookeoCurrentRecipeId != null) {
            mCookeoCurrentRecipeId = cookeoState.cookeoCurrentRecipeId;
        }
        if (cookeoState.cookeoCurrentRecipeYield != null) {
            mCookeoCurrentRecipeYield = cookeoState.cookeoCurrentRecipeYield;
        }
        if (cookeoState.cookeoCurrentRecipeStepIndex != null) {
            mCookeoCurrentRecipeStepIndex = cookeoState.cookeoCurrentRecipeStepIndex;
        }
        if (cookeoState.currentApplianceStepIndex != null) {
            mCurrentApplianceStep = cookeoState.currentApplianceStepIndex;
        }
        if (cookeoState.cookingTotalTime != null) {
            mCookingTotalTime = cookeoState.cookingTotalTime;
        }

        // isManualMode is a primitive, so every frame overwrites it and fires an event, even when
        // the value is unchanged, for example false to false.
        boolean oldManualMode = mIsManualMode;
        mIsManualMode = cookeoState.isManualMode;
        notifyListeners(IS_MANUAL_MODE, oldManualMode, mIsManualMode);

        // A frame without an error code keeps the previous one; only reset clears it to null.
        if (cookeoState.errorCode != null) {
            String oldErrorCode = mErrorCode;
            mErrorCode = cookeoState.errorCode;
            notifyListeners(ERROR_CODE, oldErrorCode, mErrorCode);
        }
        if (cookeoState.isRecipeStarted != null) {
            boolean oldStarted = mIsRecipeStarted;
            mIsRecipeStarted = cookeoState.isRecipeStarted;
            notifyListeners(IS_RECIPE_STARTED, oldStarted, mIsRecipeStarted);
        }
        if (cookeoState.currentApplicationStepIndex != null) {
            int oldStep = mCurrentApplicationStep;
            mCurrentApplicationStep = cookeoState.currentApplicationStepIndex;
            notifyListeners(CURRENT_APPLICATION_STEP, oldStep, mCurrentApplicationStep);
        }
        if (cookeoState.cookingElapsedTime != null) {
            int oldElapsed = mCookingElapsedTime;
            mCookingElapsedTime = cookeoState.cookingElapsedTime;
            notifyListeners(COOKING_ELAPSED_TIME, oldElapsed, mCookingElapsedTime);
        }
        // The pack id and pack version are replaced together with the version, and become null if
        // this frame lacks them.
        if (cookeoState.cookeoCurrentRecipeVersion != null) {
            Integer oldVersion = mCookeoCurrentRecipeVersion;
            mCookeoCurrentRecipeVersion = cookeoState.cookeoCurrentRecipeVersion;
            mCookeoCurrentRecipePackId = cookeoState.cookeoCurrentRecipePackId;
            mCookeoCurrentRecipePackVersion = cookeoState.cookeoCurrentRecipePackVersion;
            notifyListeners(CURRENT_RECIPE_VERSION, oldVersion, mCookeoCurrentRecipeVersion);
        }
        // STATE is notified last, so a STATE listener sees every other field of the frame already
        // applied.
        if (cookeoState.state != null) {
            int oldState = mState;
            mState = cookeoState.state;
            notifyListeners(STATE, oldState, mState);
        }
    }

    /** Outcome of a transfer request, as CookeoFrameParser reads it (see CookeoTransferBinaryHelper). */
    public void onActionForTransferResult(int result) {
        // The old value is null, so every answer reaches listeners as a change, even a repeated
        // one.
        notifyListeners(TRANSFER_RESULT, null, result);
    }

    /** Progress of the large transfer in percent. */
    public void onActionForTransferProgress(int progress) {
        // The framework progress is stored before the event; the transfer helper uses the event
        // only while isTransferring() is true.
        setBleProgress(progress);
        notifyListeners(TRANSFER_PROGRESS, null, progress);
    }

    public CookeoInitializeProcessState getInitializeProcessState() {
        return mInitializeProcessState;
    }

    public void setInitializeProcessState(CookeoInitializeProcessState initializeProcessState) {
        mInitializeProcessState = initializeProcessState;
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    public void setRecipe(RecipesRecipe recipe) {
        mRecipe = recipe;
    }

    public int getState() {
        return mState;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isManualMode() {
        return mIsManualMode;
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public boolean isTransferring() {
        return mIsTransferring;
    }

    public void setIsTransferring(boolean isTransferring) {
        mIsTransferring = isTransferring;
    }

    public String getLang() {
        return mLang;
    }

    public String getMarket() {
        return mMarket;
    }

    public int getUnit() {
        return mUnit;
    }

    public String getCookeoCurrentRecipeId() {
        return mCookeoCurrentRecipeId;
    }

    public String getCookeoCurrentRecipeYield() {
        return mCookeoCurrentRecipeYield;
    }

    public Integer getCookeoCurrentRecipeStepIndex() {
        return mCookeoCurrentRecipeStepIndex;
    }

    public Integer getCookeoCurrentRecipeVersion() {
        return mCookeoCurrentRecipeVersion;
    }

    public String getCookeoCurrentRecipePackId() {
        return mCookeoCurrentRecipePackId;
    }

    public Integer getCookeoCurrentRecipePackVersion() {
        return mCookeoCurrentRecipePackVersion;
    }

    public int getCurrentApplianceStep() {
        return mCurrentApplianceStep;
    }

    /** The recipe step (counted from 1) the app shows. */
    public int getCurrentApplicationStep() {
        return mCurrentApplicationStep;
    }

    /** The app went on to the next step ahead of the appliance. */
    public void incrementApplicationStep() {
        // Has no upper bound; the next frame that carries an application step index overwrites the
        // counted value.
        mCurrentApplicationStep++;
    }

    public int getCookingTotalTime() {
        return mCookingTotalTime;
    }

    public int getCookingElapsedTime() {
        return mCookingElapsedTime;
    }

    @Override
    public void reset() {
        // The base reset runs first; lang, market, unit, mRecipe and the listeners survive, so a
        // reconnect starts with the old language until a configuration frame replaces it.
        super.reset();
        mInitializeProcessState = CookeoInitializeProcessState.NONE;
        mState = -1;
        mErrorCode = null;
        mMode = -1;
        mProgress = 0;
        mIsManualMode = false;
        mIsRecipeStarted = false;
        mIsTransferring = false;
        mCookeoCurrentRecipeId = null;
        mCookeoCurrentRecipeYield = null;
        mCookeoCurrentRecipeStepIndex = null;
        mCookeoCurrentRecipeVersion = null;
        mCookeoCurrentRecipePackId = null;
        mCookeoCurrentRecipePackVersion = null;
        mCurrentApplianceStep = 0;
        mCurrentApplicationStep = 0;
        mCookingTotalTime = 0;
        mCookingElapsedTime = 0;
    }

    /**
     * Builds a new event for each listener and calls it on the caller's thread, with no filtering
     * when the old and new values are equal.
     */
    private void notifyListeners(String property, Object oldValue, Object newValue) {
        for (PropertyChangeListener listener : mChangeListeners) {
            listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    public void addChangeListener(PropertyChangeListener listener) {
        mChangeListeners.add(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    @Override
    public String getApplianceGroupId() {
        // These overrides only forward to the delegate, with null, false or NONE when there is
        // none.
        return mAddonApplianceInterface != null ? mAddonApplianceInterface.getApplianceGroupId() : null;
    }

    @Override
    public String getApplianceId() {
        return mAddonApplianceInterface != null ? mAddonApplianceInterface.getApplianceId() : null;
    }

    @Override
    public String getApplianceDomain() {
        return mAddonApplianceInterface != null ? mAddonApplianceInterface.getApplianceDomain() : null;
    }

    @Override
    public boolean isApplianceConnectable() {
        return mAddonApplianceInterface != null && mAddonApplianceInterface.isApplianceConnectable();
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonApplianceInterface != null ? mAddonApplianceInterface.getConnectionType() : ConnectionType.NONE;
    }
}
