/*
 * Keeps an in-memory mirror of one BLE cooking appliance and turns decoded appliance frames into
 * property-change events for UI or recipe code. Each onActionFor… handler snapshots the fields it
 * owns, writes the new values through private setters, then fires a PropertyChangeEvent per field,
 * mostly only when the value changed. A recipe-progress block (started flag, appliance step and
 * id, application step) is shared by the frame handlers, the public step mutators and reset(),
 * which puts it back to -1/empty. A hex memory string reported by the appliance is split into a
 * step number and a trailing two-digit value. Identity and connectability queries are forwarded to
 * an AddonApplianceInterface passed at construction.
 */
package com.zensavo.cookeat.addons.actifry.ble.beans;

import android.util.Log;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Subclass of GSBleAppliance that holds the last reported appliance values and dispatches change
 * events. Its state has no synchronization of its own, so callers must keep handler calls and
 * listener dispatch on one thread or add their own locking.
 */
public class Actifry extends GSBleAppliance implements AddonApplianceInterface {

    private static final String TAG = "Actifry";

    public static final String SAVAGE_DISCONNECTED_TAG = "SAVAGE DISC";

    static public final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("aedad6c0-0918-11e4-a1c2-0002a5d5c51b");
    static public final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("b52196e0-0918-11e4-823d-0002a5d5c51b");
    static private final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("bb29c760-0918-11e4-b0c2-0002a5d5c51b");
    static private final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");
    static private final String BLE_ACCESS_CODE = "5345424163747269667279536D617274";

    /**
     * Constants from here to MEMORY are the property names carried by the events. Several events
     * instead use string literals ("STATE", "currentApplianceStep", "currentApplicationStep",
     * "isRecipeStarted", "LAST_FRAME"), so listeners must match those exact literals.
     */
    public static final String APPLIANCE_TYPE = "applianceType";

    /**
     * Plain list with no locking; notifyListeners iterates over an array copy, so a listener may
     * add or remove listeners while an event is being delivered.
     */
    private List<PropertyChangeListener> mChangeListeners = new ArrayList<>();
    public static final String PAUSE_COOKING = "pauseCooking";
    public static final String AUTO_END_COOKING = "autoEndCooking";
    public static final String CONNECTED_PROGRAM = "connectedProgram";
    public static final String HEATER_ON = "heaterOn";
    public static final String TOTAL_REMAINING_TIME = "totalRemainingTime";
    public static final String OPERATION_INDEX = "operationIndex";
    public static final String OPERATION_REMAINING_TIME = "operationRemainingTime";
    public static final String TEMP_INSTRUCTION = "tempInstruction";
    public static final String TEMP_CTN = "tempCTN";
    public static final String ERROR = "error";
    public static final String BLADE_SPEED = "bladeSpeed";
    public static final String VENT_SPEED = "ventSpeed";
    public static final String MEMORY = "memory";


    private String mName;
    /**
     * Raw state code as last reported, compared against the APPLIANCE_STATE constants; reset()
     * sets it to -1.
     */
    private int mState;

    private int mApplianceType;
    /**
     * Starts true, so isRecipeStopped() returns true on a fresh instance because the total
     * remaining time also starts at 0.
     */
    private boolean mPauseCooking = true;
    private boolean mAutoEndCooking = false;
    private boolean mConnectedProgram = false;
    private boolean mHeaterOn = false;
    private int mTotalRemainingTime = 0;
    private int mOperationIndex = 0;
    private int mOperationRemainingTime = 0;
    private int mTempInstruction = 0;
    private int mTempCtn = 0;
    /**
     * -1 until onActionForStateError stores a reported error; reset() does not touch it, so the
     * last error survives a reset.
     */
    private int mError = -1;
    private int mBoardTestYear = -1;
    private int mBladeSpeed = 0;
    private int mVentSpeed = 0;
    private String mMemory = "";
    /**
     * Previous memory string, used as the old value of the MEMORY event; starts empty, so the
     * first non-empty memory report always fires that event.
     */
    private String mOldMemory = "";

    /**
     * The four recipe-progress fields start at Java defaults (false, 0, null, 0) until reset() or
     * a step handler sets them; after reset() the step counters are -1 and the id is empty.
     */
    private boolean mIsRecipeStarted;
    private int mCurrentApplianceStep;
    private String mCurrentApplianceStepId;
    private int mCurrentApplicationStep;

    private boolean mIsSavageDisconnected = false;
    private int mStepIdToGoOnReconnection = 0;
    private AddonApplianceInterface mAddonApplianceInterface;

    private static final String CURRENT_APPLIANCE_STEP_ID = "currentApplianceStepId";

    /**
     * Sets up the BLE protocol for this appliance: one service, with separate read, write and
     * access characteristics and a fixed access code. This constructor leaves the addon delegate
     * null.
     */
    public Actifry() {
        setBleProtocol(
                new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID,
                        ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    /**
     * Only this constructor sets the delegate that the AddonApplianceInterface methods at the end
     * of the class forward to.
     */
    public Actifry(AddonApplianceInterface addonApplianceInterface) {
        this();
        mAddonApplianceInterface = addonApplianceInterface;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isPauseCooking() {
        return mPauseCooking;
    }

    private void setPauseCooking(boolean pause) {
        this.mPauseCooking = pause;
    }

    public boolean isAutoEndCooking() {
        return mAutoEndCooking;
    }

    private void setAutoEndCooking(boolean autoEndCooking) {
        this.mAutoEndCooking = autoEndCooking;
    }

    public boolean isProgramConnected() {
        return mConnectedProgram;
    }

    private void setConnectedProg(boolean connectedProg) {
        this.mConnectedProgram = connectedProg;
    }

    public boolean isHeaterOn() {
        return mHeaterOn;
    }

    private void setHeaterOn(boolean heaterOn) {
        this.mHeaterOn = heaterOn;
    }

    public int getApplianceType() {
        return mApplianceType;
    }

    private void setApplianceType(int applianceType) {
        this.mApplianceType = applianceType;
    }

    public int getTotalRemainingTime() {
        return mTotalRemainingTime;
    }

    private void setTotalRemainingTime(int totalRemainingTime) {
        this.mTotalRemainingTime = totalRemainingTime;
    }

    public int getOperationIndex() {
        return mOperationIndex;
    }

    private void setOperationIndex(int operationIndex) {
        this.mOperationIndex = operationIndex;
    }

    public int getOperationRemainingTime() {
        return mOperationRemainingTime;
    }

    private void setOperationRemainingTime(int operationRemainingTime) {
        this.mOperationRemainingTime = operationRemainingTime;
    }

    public int getTempInstruction() {
        return mTempInstruction;
    }

    private void setTempInstruction(int tempInstruction) {
        this.mTempInstruction = tempInstruction;
    }

    public int getTempCtn() {
        return mTempCtn;
    }

    private void setTempCtn(int tempCtn) {
        this.mTempCtn = tempCtn;
    }

    public int getError() {
        return mError;
    }

    private void setError(int error) {
        this.mError = error;
    }

    public int getBladeSpeed() {
        return mBladeSpeed;
    }

    private void setBladeSpeed(int bladeSpeed) {
        this.mBladeSpeed = bladeSpeed;
    }

    public int getVentSpeed() {
        return mVentSpeed;
    }

    private void setVentSpeed(int ventSpeed) {
        this.mVentSpeed = ventSpeed;
    }

    public String getMemory() {
        return mMemory;
    }

    public int getBoardTestYear() {
        return mBoardTestYear;
    }

    public void setBoardTestYear(int boardTestYear) {
        mBoardTestYear = boardTestYear;
    }

    /**
     * Integer state codes that mState is compared against; values run from -1 to 7 and RESET
     * equals the -1 that reset() writes.
     */
    public final static class APPLIANCE_STATE {
        public static final int CUISSON = 1;
        public static final int VEILLE = 2;
        public static final int REGLAGE = 0;
        public static final int ERREUR = 3;
        public static final int AUTOTEST = 4;
        public static final int RESET = -1;
        public static final int TEST_PROD = 5;
        public static final int REGLAGE_TEMPERATURE_CONSIGNE = 6;
        public static final int ACCEPTATION_PREMIERE_CONNEXION = 7;
    }

    private void notifyOnMemoryChanged() {
        notifyListeners(this, MEMORY, mOldMemory, mMemory);
    }

    /**
     * Turns the hex memory string into a decimal step string. All characters except the last two
     * hold the step. Leading '0' characters are skipped by finding the first non-'0' index, and
     * that prefix is parsed as base 16. Example: "000A03" gives startIndex 3, step "A", result
     * "10". For "000003" no non-'0' is found, startIndex stays 0, "0000" parses to 0 and the
     * result is "0". A null or empty memory returns "".
     */
    public String getStepInMemory() {
        String currentSubString;
        String step;
        String flashConfig;
        String result = "";

        if (mMemory != null && !mMemory.isEmpty()) {
            int startIndex = 0;
            // The loop stops two characters short so the trailing pair kept for
            // getDirectBakingInMemory is never taken as the start of the step.
            for (int i = 0; i < mMemory.length() - 2; i++) {
                currentSubString = mMemory.substring(i, i + 1);
                if (!currentSubString.equals("0")) {
                    startIndex = i;
                    break;
                }
            }
            // Requires at least two characters; the step digits must be valid hex and fit in an
            // int, or parseInt throws NumberFormatException.
            step = mMemory.substring(startIndex, mMemory.length() - 2);
            int flashValue = Integer.parseInt(step, 16);
            flashConfig = String.valueOf(flashValue);
            result = flashConfig;
        }
        return result;
    }

    /**
     * Reads the last two hex characters of the memory string as an int, so "000A03" gives 3 and
     * "0000FF" gives 255. Returns 0 for null or empty memory; any non-empty memory needs at least
     * two characters.
     */
    public int getDirectBakingInMemory() {
        String flashConfig;
        int result = 0;
        if (mMemory != null && !mMemory.isEmpty()) {
            flashConfig = mMemory.substring(mMemory.length() - 2);
            result = Integer.parseInt(flashConfig, 16);
        }
        return result;
    }

    @Override
    public String toString() {
        return "ActiFry{" +
                "device=" + device +
                ", state=" + mState +
                ", mPauseCooking=" + mPauseCooking +
                ", mAutoEndCooking=" + mAutoEndCooking +
                ", connectedProgram=" + mConnectedProgram +
                ", heaterOn=" + mHeaterOn +
                ", applianceType=" + mApplianceType +
                ", totalRemainingTime=" + mTotalRemainingTime +
                ", operationIndex=" + mOperationIndex +
                ", operationRemainingTime=" + mOperationRemainingTime +
                ", tempInstruction=" + mTempInstruction +
                ", tempCTN=" + mTempCtn +
                ", error=" + mError +
                ", bladeSpeed=" + mBladeSpeed +
                ", ventSpeed=" + mVentSpeed +
                ", memory='" + mMemory + '\'' +
                '}';
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    /**
     * Passing true only raises the flag. Passing false calls reset(), which also sets the state
     * and both step counters to -1 and clears the step id.
     */
    public void setIsRecipeStarted(boolean mIsRecipeStarted) {
        if (mIsRecipeStarted) {
            this.mIsRecipeStarted = true;
        } else {
            this.reset();
        }
    }

    public int getCurrentApplianceStep() {
        return mCurrentApplianceStep;
    }

    private void setCurrentApplianceStep(int currentApplianceStep) {
        this.mCurrentApplianceStep = currentApplianceStep;
    }

    public String getCurrentApplianceStepId() {
        return mCurrentApplianceStepId;
    }

    private void setCurrentApplianceStepId(String currentApplianceStepId) {
        this.mCurrentApplianceStepId = currentApplianceStepId;
    }

    /**
     * The event carries the incremented value as both old and new, so listeners cannot read the
     * previous step from it; it is the new value minus one, for example -1 after reset() becomes
     * 0. Listeners are called directly, so the event is delivered even though the two values are
     * equal.
     */
    public void incrementApplianceStep() {
        mCurrentApplianceStep++;
        notifyListeners(this, "currentApplianceStep", mCurrentApplianceStep, mCurrentApplianceStep);
    }

    public int getCurrentApplicationStep() {
        return mCurrentApplicationStep;
    }

    /**
     * Fires currentApplicationStep on every call, even when the value is unchanged.
     */
    public void setCurrentApplicationStep(int currentApplicationStep) {
        Object oldValue = this.mCurrentApplicationStep;
        this.mCurrentApplicationStep = currentApplicationStep;
        notifyListeners(this, "currentApplicationStep", oldValue, currentApplicationStep);
    }

    /**
     * Like incrementApplianceStep, old and new in the event are both the incremented value.
     */
    public void incrementApplicationStep() {
        mCurrentApplicationStep++;
        notifyListeners(this, "currentApplicationStep", mCurrentApplicationStep, mCurrentApplicationStep);
    }

    /**
     * Clears only the state code and the recipe-progress fields. Sensor values, memory, error,
     * appliance type and listeners are kept, and no event is fired here; callers such as
     * onActionForStateError send the events themselves.
     */
    @Override
    public void reset() {
        mState = -1;
        mCurrentApplicationStep = -1;
        mIsRecipeStarted = false;
        mCurrentApplianceStep = -1;
        mCurrentApplianceStepId = "";
    }

    /**
     * The event source is always this instance. Listeners run in list order on the calling thread,
     * and an exception from one stops delivery to the rest.
     */
    private void notifyListeners(Object object, String property, Object oldValue, Object newValue) {
        // Copies the list first so that add/remove calls made by a listener during dispatch do not
        // change the list being iterated.
        PropertyChangeListener[] listeners = mChangeListeners.toArray(new PropertyChangeListener[mChangeListeners.size()]);

        for (PropertyChangeListener listener : listeners) {
            listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    public void addChangeListener(PropertyChangeListener propertyChangeListener) {
        mChangeListeners.add(propertyChangeListener);
    }

    public void removeChangeListener(PropertyChangeListener propertyChangeListener) {
        mChangeListeners.remove(propertyChangeListener);
    }

    public void removeAllChangeListeners() {
        mChangeListeners.clear();
    }

    /**
     * Stores the new memory report, resetting recipe progress when the appliance memory is empty
     * and no recipe is marked started, then fires MEMORY if the text changed ignoring case.
     */
    public void onMemoryChanged(String step) {
        mOldMemory = mMemory;
        mMemory = step;
        // Runs before the event, so MEMORY listeners already see the reset recipe state.
        if (isMemoryEmpty() && !this.isRecipeStarted()) {
            this.reset();
        }
        // Comparison ignores case, so "0a03" replacing "0A03" fires nothing; a null step replacing
        // non-null memory still fires because equalsIgnoreCase(null) is false.
        if (mOldMemory != null && !mOldMemory.equalsIgnoreCase(step)) {
            notifyOnMemoryChanged();
        }
    }

    /**
     * Null, empty and the all-zero string from the appliance all count as empty memory.
     */
    private boolean isMemoryEmpty() {
        return getMemory() == null
                || getMemory().isEmpty()
                || getMemory().equalsIgnoreCase("000000000000000000000000000000");
    }

    public void setIsSavageDisconnected(boolean isSavageDisconnected) {
        mIsSavageDisconnected = isSavageDisconnected;
    }

    public boolean isSavageDisconnected() {
        return mIsSavageDisconnected;
    }

    public int getStepIdToGoOnReconnection() {
        return mStepIdToGoOnReconnection;
    }

    public void setStepIdToGoOnReconnection(int stepIdToGoOnReconnection) {
        mStepIdToGoOnReconnection = stepIdToGoOnReconnection;
    }

    /**
     * Keeps the raw frame via the inherited lastFrame field and always fires LAST_FRAME with the
     * previous frame as the old value, even if the frame is repeated.
     */
    public void onActionForFrame(String packet) {
        Log.d(TAG, "# ActiFry # onActionForFrame : frame = [" + packet + "]");
        String oldFrame = lastFrame;
        setLastFrame(packet);
        notifyListeners(this, "LAST_FRAME", oldFrame, lastFrame);
    }

    /**
     * Applies one operation report from the appliance: operation index and remaining time,
     * temperature instruction, auto-end flag, heater, vent and blade speeds. All fields are
     * written first, then one event is fired per changed field, so every listener sees the
     * complete new set.
     */
    public void onActionForContentSendOpXAction(
            int index, int opIndex, int remainingTime, int tempIns, boolean autoEndCook,
            boolean heaterOn, int ventSpeed, int bladeSpeed) {

        Log.d(TAG, "# ActiFry # onActionForContentSendOpXAction : index = [" + index + "], opIndex = [" + opIndex + "], remainingTime = [" + remainingTime + "], tempIns = [" + tempIns + "], mAutoEndCooking = [" + autoEndCook + "], heaterOn = [" + heaterOn + "], ventSpeed = [" + ventSpeed + "], bladeSpeed = [" + bladeSpeed + "]");

        int oldOperationIndex = mOperationIndex;
        int oldOperationRemainingTime = mOperationRemainingTime;
        int oldTempInstruction = mTempInstruction;
        boolean oldAutoEndCooking = mAutoEndCooking;
        boolean oldHeaterOn = mHeaterOn;
        int oldVentSpeed = mVentSpeed;
        int oldBladeSpeed = mBladeSpeed;

        setOperationIndex(opIndex);
        setOperationRemainingTime(remainingTime);
        setTempInstruction(tempIns);
        setAutoEndCooking(autoEndCook);
        setHeaterOn(heaterOn);
        setVentSpeed(ventSpeed);
        setBladeSpeed(bladeSpeed);

        if (oldOperationIndex != mOperationIndex) {
            notifyListeners(this, OPERATION_INDEX, oldOperationIndex, mOperationIndex);
        }
        if (oldOperationRemainingTime != mOperationRemainingTime) {
            notifyListeners(this, OPERATION_REMAINING_TIME, oldOperationRemainingTime, mOperationRemainingTime);
        }
        if (oldTempInstruction != mTempInstruction) {
            notifyListeners(this, TEMP_INSTRUCTION, oldTempInstruction, mTempInstruction);
        }
        if (oldAutoEndCooking != autoEndCook) {
            notifyListeners(this, AUTO_END_COOKING, oldAutoEndCooking, mAutoEndCooking);
        }
        if (oldHeaterOn != heaterOn) {
            notifyListeners(this, HEATER_ON, oldHeaterOn, mHeaterOn);
        }
        if (oldVentSpeed != ventSpeed) {
            notifyListeners(this, VENT_SPEED, oldVentSpeed, mVentSpeed);
        }
        if (oldBladeSpeed != bladeSpeed) {
            notifyListeners(this, BLADE_SPEED, oldBladeSpeed, mBladeSpeed);
        }
    }

    /**
     * Sets the appliance step number and its id together, then always fires both events (number
     * first, then id), even if neither value changed.
     */
    public void onCurrentApplianceStepChanged(int stepNumber, String idDb) {
        Log.d(TAG, "# ActiFry # onCurrentApplianceStepChanged : stepNumber = [" + stepNumber + "], idDb = [" + idDb + "]");

        int oldCurrentApplianceStep = mCurrentApplianceStep;
        String oldCurrentApplianceStepId = mCurrentApplianceStepId;
        setCurrentApplianceStep(stepNumber);
        setCurrentApplianceStepId(idDb);
        notifyListeners(this, "currentApplianceStep", oldCurrentApplianceStep, mCurrentApplianceStep);
        notifyListeners(this, CURRENT_APPLIANCE_STEP_ID, oldCurrentApplianceStepId, mCurrentApplianceStepId);
    }

    /**
     * Handles a frame in the REGLAGE state: state, connected-program flag, auto-end flag and total
     * remaining time come from the frame. Pause is forced to true whatever the appliance reports,
     * which together with a zero remaining time makes isRecipeStopped() return true.
     */
    public void onActionForStateReglage(int state,
                                        boolean isProgramConnected,
                                        boolean isAutoCooking,
                                        int remainingTime) {
        Log.d(TAG, "# ActiFry # onActionForStateReglage : state = [" + state + "], isProgramConnected = [" + isProgramConnected + "], isAutoCooking = [" + isAutoCooking + "], remainingTime = [" + remainingTime + "]");

        int oldState = mState;
        boolean oldIsProgramConnected = mConnectedProgram;
        boolean oldIsAutoCooking = mAutoEndCooking;
        int oldRemainingTime = mTotalRemainingTime;
        boolean oldIsPaused = mPauseCooking;

        setState(state);
        setConnectedProg(isProgramConnected);
        setAutoEndCooking(isAutoCooking);
        setTotalRemainingTime(remainingTime);
        setPauseCooking(true);

        if (oldState != mState) {
            notifyListeners(this, "STATE", oldState, mState);
        }
        if (oldIsProgramConnected != mConnectedProgram) {
            notifyListeners(this, CONNECTED_PROGRAM, oldIsProgramConnected, mConnectedProgram);
        }
        if (oldIsAutoCooking != mAutoEndCooking) {
            notifyListeners(this, AUTO_END_COOKING, oldIsAutoCooking, mAutoEndCooking);
        }
        if (oldRemainingTime != mTotalRemainingTime) {
            notifyListeners(this, TOTAL_REMAINING_TIME, oldRemainingTime, mTotalRemainingTime);
        }
        if (oldIsPaused != mPauseCooking) {
            notifyListeners(this, PAUSE_COOKING, oldIsPaused, mPauseCooking);
        }
    }

    /**
     * Handles a frame in the CUISSON state, the widest update: every cooking field comes from the
     * frame and the recipe is marked started. Events fire only for fields that changed, in the
     * order of the checks below.
     */
    public void onActionForStateCuisson(int state,
                                        boolean isProgramConnected,
                                        boolean isAutoEndCooking,
                                        int remainingTime,
                                        boolean isPaused,
                                        boolean heaterOn,
                                        int ventSpeed,
                                        int bladeSpeed,
                                        int operationIndex,
                                        int operationRemainingTime,
                                        int tempIns,
                                        int tempCTN) {
        Log.d(TAG, "# ActiFry # onActionForStateCuisson : state = [" + state + "], isProgramConnected = [" + isProgramConnected + "], isAutoCooking = [" + isAutoEndCooking + "], remainingTime = [" + remainingTime + "], pause = [" + isPaused + "], heaterOn = [" + heaterOn + "], ventSpeed = [" + ventSpeed + "], bladeSpeed = [" + bladeSpeed + "], opIndex = [" + operationIndex + "], opRemainingTime = [" + operationRemainingTime + "], tempIns = [" + tempIns + "], tempCTN = [" + tempCTN + "], isRecipeStarted = [" + mIsRecipeStarted + "]");

        int oldState = mState;
        boolean oldIsProgramConnected = mConnectedProgram;
        boolean oldIsAutoCooking = mAutoEndCooking;
        int oldRemainingTime = mTotalRemainingTime;
        Boolean oldIsPause = mPauseCooking;
        boolean oldHeaterOn = mHeaterOn;
        int oldVentSpeed = mVentSpeed;
        int oldBladeSpeed = mBladeSpeed;
        int oldOperationIndex = mOperationIndex;
        int oldOperationRemainingTime = mOperationRemainingTime;
        int oldTempInstruction = mTempInstruction;
        int oldTempCTN = mTempCtn;
        Boolean oldIsRecipeStarted = mIsRecipeStarted;

        //addon stuff
        int oldCurrentApplicationStep = mCurrentApplicationStep;
        int oldCurrentApplianceStep = mCurrentApplianceStep;
        String oldCurrentApplicanceStepId = mCurrentApplianceStepId;

        setState(state);
        setConnectedProg(isProgramConnected);
        setAutoEndCooking(isAutoEndCooking);
        setTotalRemainingTime(remainingTime);
        setPauseCooking(isPaused);
        setHeaterOn(heaterOn);
        setVentSpeed(ventSpeed);
        setBladeSpeed(bladeSpeed);
        setOperationIndex(operationIndex);
        setOperationRemainingTime(operationRemainingTime);
        setTempInstruction(tempIns);
        setTempCtn(tempCTN);
        // Passing true never calls reset(), so the step fields kept from before stay as they were;
        // isRecipeStarted fires further down only on the false-to-true change.
        setIsRecipeStarted(true);

        if (oldCurrentApplicationStep != mCurrentApplicationStep) {
            notifyListeners(this, "currentApplicationStep", oldCurrentApplicationStep, mCurrentApplicationStep);
        }
        if (oldCurrentApplianceStep != mCurrentApplianceStep) {
            notifyListeners(this, "currentApplianceStep", oldCurrentApplianceStep, mCurrentApplianceStep);
        }
        if (oldCurrentApplicanceStepId != mCurrentApplianceStepId) {
            notifyListeners(this, CURRENT_APPLIANCE_STEP_ID, oldCurrentApplicanceStepId, mCurrentApplianceStepId);
        }
        if (oldState != mState) {
            notifyListeners(this, "STATE", oldState, mState);
        }
        if (oldIsProgramConnected != mConnectedProgram) {
            notifyListeners(this, CONNECTED_PROGRAM, oldIsProgramConnected, mConnectedProgram);
        }
        if (oldIsAutoCooking != mAutoEndCooking) {
            notifyListeners(this, AUTO_END_COOKING, oldIsAutoCooking, mAutoEndCooking);
        }
        if (oldRemainingTime != mTotalRemainingTime) {
            notifyListeners(this, TOTAL_REMAINING_TIME, oldRemainingTime, mTotalRemainingTime);
        }
        if (oldIsPause != mPauseCooking) {
            notifyListeners(this, PAUSE_COOKING, oldIsPause, mPauseCooking);
        }
        if (oldHeaterOn != heaterOn) {
            notifyListeners(this, HEATER_ON, oldHeaterOn, mHeaterOn);
        }
        if (oldVentSpeed != ventSpeed) {
            notifyListeners(this, VENT_SPEED, oldVentSpeed, mVentSpeed);
        }
        if (oldBladeSpeed != bladeSpeed) {
            notifyListeners(this, BLADE_SPEED, oldBladeSpeed, mBladeSpeed);
        }
        if (oldOperationIndex != mOperationIndex) {
            notifyListeners(this, OPERATION_INDEX, oldOperationIndex, mOperationIndex);
        }
        if (oldOperationRemainingTime != mOperationRemainingTime) {
            notifyListeners(this, OPERATION_REMAINING_TIME, oldOperationRemainingTime, mOperationRemainingTime);
        }
        if (oldTempInstruction != mTempInstruction) {
            notifyListeners(this, TEMP_INSTRUCTION, oldTempInstruction, mTempInstruction);
        }
        if (oldTempCTN != tempCTN) {
            notifyListeners(this, TEMP_CTN, oldTempCTN, mTempCtn);
        }
        if (oldIsRecipeStarted != mIsRecipeStarted) {
            notifyListeners(this, "isRecipeStarted", oldIsRecipeStarted, mIsRecipeStarted);
        }
    }

    /**
     * Unlike the other single-state handlers further down, this one fires STATE only when the code
     * actually changes.
     */
    public void onActionForStateVeille(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateVeille : state = [" + state + "]");

        int oldState = mState;
        setState(state);
        if (oldState != mState) {
            notifyListeners(this, "STATE", oldState, mState);
        }
    }

    /**
     * A recipe counts as stopped when cooking is paused and the total remaining time is 0; for
     * example, after onActionForStateReglage with remainingTime 0 this returns true.
     */
    public boolean isRecipeStopped() {
        if (mPauseCooking && mTotalRemainingTime == 0) {
            Log.d(TAG, "# ActiFry # isRecipeStopped : is TRUE !");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records the error, then clears recipe progress and fires five events unconditionally.
     * reset() runs after setState, so mState ends as -1 and the STATE event reports -1 rather than
     * the state argument; the error code is kept because reset() does not change mError.
     */
    public void onActionForStateError(int state, int error) {
        Log.d(TAG, "# ActiFry # onActionForStateError : state = [" + state + "], error = [" + error + "]");

        int oldState = mState;
        int oldError = mError;
        int oldCurrentApplianceStep = mCurrentApplianceStep;
        int oldCurrentApplicationStep = mCurrentApplicationStep;
        Boolean oldIsRecipeStarted = mIsRecipeStarted;

        setState(state);
        setError(error);
        reset();
        notifyListeners(this, ERROR, oldError, mError);
        notifyListeners(this, "STATE", oldState, mState);
        notifyListeners(this, "currentApplianceStep", oldCurrentApplianceStep, mCurrentApplianceStep);
        notifyListeners(this, "currentApplicationStep", oldCurrentApplicationStep, mCurrentApplicationStep);
        notifyListeners(this, "isRecipeStarted", oldIsRecipeStarted, mIsRecipeStarted);
    }

    /**
     * Stores the reported appliance type and always fires APPLIANCE_TYPE, even when the type is
     * unchanged.
     */
    public void onActionForContentActifryType(int actifryType) {
        Log.d(TAG, "# ActiFry # onActionForContentActifryType : applianceType = [" + actifryType + "]");

        int oldApplianceType = mApplianceType;
        setApplianceType(actifryType);
        notifyListeners(this, APPLIANCE_TYPE, oldApplianceType, mApplianceType);
    }

    /**
     * Stores the manual temperature as the temperature instruction without firing
     * TEMP_INSTRUCTION; only STATE is fired, and always.
     */
    public void onActionForStateReglageTemperature(int state, int tempManual) {
        Log.d(TAG, "# ActiFry # onActionForStateReglageTemperature : state = [" + state + "], tempManual = [" + tempManual + "]");

        int oldState = mState;
        setTempInstruction(tempManual);
        setState(state);
        notifyListeners(this, "STATE", oldState, mState);
    }

    /**
     * Applies a live sensor report; motor current and outlet voltage are only logged and not
     * stored. The remaining values follow the write-all-then-notify-changed pattern used by the
     * other handlers.
     */
    public void onActionForContentSendCaptAct(
            int tempIns,
            int tempCTN,
            int motorCurrentmA, // unused, only logged
            int outletVoltage,  // unused, only logged
            boolean heaterOn,
            int ventSpeed,
            int bladeSpeed) {
        Log.d(TAG, "# ActiFry # onActionForContentSendCaptAct : tempIns = [" + tempIns + "], tempCTN = [" + tempCTN + "], motorCurrentMa (unused) = [" + motorCurrentmA + "], outletVoltage (unused) = [" + outletVoltage + "], heaterOn = [" + heaterOn + "], ventSpeed = [" + ventSpeed + "], bladeSpeed = [" + bladeSpeed + "]");

        int oldTempInstruction = mTempInstruction;
        int oldTempCTN = mTempCtn;
        boolean oldHeaterOn = mHeaterOn;
        int oldVentSpeed = mVentSpeed;
        int oldBladeSpeed = mBladeSpeed;

        setTempInstruction(tempIns);
        setTempCtn(tempCTN);
        setHeaterOn(heaterOn);
        setVentSpeed(ventSpeed);
        setBladeSpeed(bladeSpeed);

        if (oldTempInstruction != mTempInstruction) {
            notifyListeners(this, TEMP_INSTRUCTION, oldTempInstruction, mTempInstruction);
        }

        if (oldTempCTN != tempCTN) {
            notifyListeners(this, TEMP_CTN, oldTempCTN, mTempCtn);
        }
        if (oldHeaterOn != heaterOn) {
            notifyListeners(this, HEATER_ON, oldHeaterOn, mHeaterOn);
        }
        if (oldVentSpeed != ventSpeed) {
            notifyListeners(this, VENT_SPEED, oldVentSpeed, mVentSpeed);
        }
        if (oldBladeSpeed != bladeSpeed) {
            notifyListeners(this, BLADE_SPEED, oldBladeSpeed, mBladeSpeed);
        }
    }

    /**
     * This handler and the three that follow store the state code and always fire STATE, even when
     * the code is unchanged.
     */
    public void onActionForStateAutoTest(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateAutoTest : state = [" + state + "]");

        int oldState = mState;
        setState(state);
        notifyListeners(this, "STATE", oldState, mState);
    }

    public void onActionForStateTestProd(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateTestProd : state = [" + state + "]");

        int oldState = mState;
        setState(state);
        notifyListeners(this, "STATE", oldState, mState);
    }

    public void onActionForStateFirstConnection(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateFirstConnection : state = [" + state + "]");

        int oldState = mState;
        setState(state);
        notifyListeners(this, "STATE", oldState, mState);
    }

    public void onActionForStateUnkown(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateUnkown : state = [" + state + "]");

        int oldState = mState;
        setState(state);
        notifyListeners(this, "STATE", oldState, mState);
    }

    /**
     * These five methods forward to the delegate given to the one-argument constructor; on an
     * instance built with the no-argument constructor the delegate is null, so each call throws
     * NullPointerException.
     */
    @Override
    public String getApplianceGroupId() {
        return mAddonApplianceInterface.getApplianceGroupId();
    }

    @Override
    public String getApplianceId() {
        return mAddonApplianceInterface.getApplianceId();
    }

    @Override
    public String getApplianceDomain() {
        return mAddonApplianceInterface.getApplianceDomain();
    }

    @Override
    public boolean isApplianceConnectable() {
        return mAddonApplianceInterface.isApplianceConnectable();
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonApplianceInterface.getConnectionType();
    }
}
