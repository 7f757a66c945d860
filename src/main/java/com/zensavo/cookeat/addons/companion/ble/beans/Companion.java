/*
 * Models the live state of a BLE cooking appliance and reports changes to java.beans listeners.
 * The on-action methods are the entry points. Each one saves the old values of the fields it
 * touches, writes the new ones through private setters, and only then fires one
 * PropertyChangeEvent per field to every registered listener. Nested enums turn two-character hex
 * codes and program ids into motor speeds, appliance types, selections, appliance states and alarm
 * states, and fall back to an UNKNOWN constant when nothing matches. reset() returns all fields to
 * sentinel values, and the identity and connection queries go to the AddonApplianceInterface
 * passed in at construction.
 */
package com.zensavo.cookeat.addons.companion.ble.beans;

import android.annotation.SuppressLint;

import com.zensavo.cookeat.ble.ApplianceMemoryUtils;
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
 * Silences the Android lint ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class Companion extends GSBleAppliance implements AddonApplianceInterface {

    /**
     * The service UUID, together with the read, write and access characteristic UUIDs below and
     * the access code, is passed to the GSBleProtocol that the no-argument constructor builds.
     * Only the service and write UUIDs are public.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("636400A0-0FBA-11E5-9597-0002A5D5C51B");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6E570AC0-0FBA-11E5-A008-0002A5D5C51B");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("7707C600-0FBA-11E5-B31D-0002A5D5C51B");
    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672B49C0-D053-11E3-AD6E-0002A5d5C51B");
    /**
     * Passed unchanged to GSBleProtocol as the last constructor argument. Nothing else in this
     * class reads it.
     */
    private static final String BLE_ACCESS_CODE = "4753454220692D436F6D70616E696F6E";

    /**
     * Delegate for getApplianceGroupId, getApplianceId, getApplianceDomain, isApplianceConnectable
     * and getConnectionType. Only the one-argument constructor sets it, so after the no-argument
     * constructor it stays null and those five calls throw NullPointerException.
     */
    private AddonApplianceInterface mAddonApplianceInterface;
    /**
     * Listeners are called in insertion order by notifyListeners. The list allows duplicates, so a
     * listener added twice receives each event twice.
     */
    private List<PropertyChangeListener> mChangeListeners = new ArrayList<>();

    /**
     * These strings become the property name of each PropertyChangeEvent. Listeners tell events
     * apart by comparing against them, so changing a value changes what every listener has to
     * match.
     */
    public static final String APPLICATION_VARIANT_ID = "APPLICATION_VARIANT_ID";
    public static final String TIME_ALARM_1 = "TIME_ALARM_1";
    public static final String TIME_ALARM_2 = "TIME_ALARM_2";
    public static final String TIME_ALARM_3 = "TIME_ALARM_3";
    public static final String TIME_ALARM_4 = "TIME_ALARM_4";
    public static final String TIME_ALARM_5 = "TIME_ALARM_5";
    public static final String STATE = "STATE";
    public static final String ALARM_1_STATE = "ALARM_1_STATE";
    public static final String ALARM_2_STATE = "ALARM_2_STATE";
    public static final String ALARM_3_STATE = "ALARM_3_STATE";
    public static final String ALARM_4_STATE = "ALARM_4_STATE";
    public static final String ALARM_5_STATE = "ALARM_5_STATE";

    /**
     * These names are private, so code outside this class can only match their events by the
     * literal string.
     */
    private static final String APPLIANCE_TYPE = "APPLIANCE_TYPE";
    private static final String MEMORY = "MEMORY";
    private static final String CURRENT_APPLIANCE_STEP = "CURRENT_APPLIANCE_STEP";
    private static final String STEP_COUNT = "STEP_COUNT";
    private static final String KEEP_WARM_TIME = "KEEP_WARM_TIME";
    public static final String PROGRAM_TYPE = "PROGRAM_TYPE";
    private static final String TEMPERATURE_CHANGED = "TEMPERATURE_CHANGED";
    private static final String MOTOR_SPEED_CHANGED = "MOTOR_SPEED_CHANGED";
    public static final String TIME_DISPLAYED = "TIME_DISPLAYED";
    public static final String TIMER_STATE_CHANGED = "TIMER_STATE_CHANGED";
    private static final String SELECTION_CHANGED = "SELECTION_CHANGED";
    public static final String LID_STATUS_CHANGED = "LID_STATUS_CHANGED";
    private static final String FAILURE = "FAILURE";
    private static final String TIMER_STOPWATCH_ENABLING_CHANGED = "TIMER_STOPWATCH_ENABLING_CHANGED";
    /**
     * Cached appliance state. Enum fields hold UNKNOWN and numeric fields hold -1 until an
     * on-action call supplies real values.
     */
    private CompanionType mCompanionType;
    private String mMemory;
    /**
     * Holds a COMPANION_STATE int value from 0 to 11, or -1 after reset, which equals
     * COMPANION_STATE.UNKNOWN's value. isApplianceCooking and shouldUpdateCurrentStepTimer compare
     * against these ints rather than the enum.
     */
    private int mState;
    private CompanionProgType mProgType;
    private Selection mSelection;
    private CompanionMotorSpeed mMotorSpeed;
    private int mTemperature;
    private int mStepCount;
    private int mCurrentApplianceStep;
    private int mTimeDisplayed;
    private boolean mIsTimerRunning;
    private boolean misLidClosed;
    private boolean mIsTimerStopwatchEnabling;
    private int mTimeKeepWarm;
    private int mFailureId;
    private CompanionAlarmState mAlarm1State;
    private CompanionAlarmState mAlarm2State;
    private CompanionAlarmState mAlarm3State;
    private CompanionAlarmState mAlarm4State;
    private CompanionAlarmState mAlarm5State;
    private int mTimeAlarm1;
    private int mTimeAlarm2;
    private int mTimeAlarm3;
    private int mTimeAlarm4;
    private int mTimeAlarm5;

    /**
     * Filled from the memory string in onActionForMemory and read back through
     * getApplicationStepId. It is null after reset.
     */
    private String mApplicationStepId;


    /**
     * Assigns starting values and builds the BLE protocol from the UUIDs and access code, then
     * calls reset(). reset() reassigns the same fields and also sets mState to -1, which this
     * constructor leaves at its default 0 until then.
     */
    public Companion() {
        mCompanionType = CompanionType.UNKNOWN;
        mMemory = ApplianceMemoryUtils.getEmptyMemory();
        mApplicationStepId = null;
        mProgType = CompanionProgType.UNKNOWN;
        mMotorSpeed = CompanionMotorSpeed.UNKNOWN;
        mSelection = Selection.UNKNOWN;
        mTemperature = -1;
        mStepCount = -1;
        mCurrentApplianceStep = -1;
        mTimeDisplayed = -1;
        mIsTimerRunning = false;
        // reset() runs at the end of this constructor and sets the flag back to false, so a new
        // instance reports the lid as open until a state message arrives.
        misLidClosed = true;
        mIsTimerStopwatchEnabling = false;
        mTimeKeepWarm = -1;
        mFailureId = -1;
        mAlarm1State = CompanionAlarmState.UNKNOWN;
        mAlarm2State = CompanionAlarmState.UNKNOWN;
        mAlarm3State = CompanionAlarmState.UNKNOWN;
        mAlarm4State = CompanionAlarmState.UNKNOWN;
        mAlarm5State = CompanionAlarmState.UNKNOWN;
        mTimeAlarm1 = -1;
        mTimeAlarm2 = -1;
        mTimeAlarm3 = -1;
        mTimeAlarm4 = -1;
        mTimeAlarm5 = -1;
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
        // reset() can be overridden, so a subclass override runs here before the subclass's own
        // field initialisers have run.
        reset();
    }

    /**
     * Chains to the no-argument constructor first so the protocol and reset state are in place,
     * then stores the delegate that the AddonApplianceInterface methods forward to.
     */
    public Companion(AddonApplianceInterface addonApplianceInterface) {
        this();
        mAddonApplianceInterface = addonApplianceInterface;
    }

    /**
     * The private setters below only assign and fire no event. Code in this class must pair them
     * with notifyListeners, as the on-action methods do, for listeners to see the change.
     */
    private void setMemory(String mMemory) {
        this.mMemory = mMemory;
    }

    private void setTimeAlarm1(int timeAlarm1) {
        this.mTimeAlarm1 = timeAlarm1;
    }

    private void setTimeAlarm2(int timeAlarm2) {
        this.mTimeAlarm2 = timeAlarm2;
    }

    private void setTimeAlarm3(int timeAlarm3) {
        this.mTimeAlarm3 = timeAlarm3;
    }

    private void setTimeAlarm4(int timeAlarm4) {
        this.mTimeAlarm4 = timeAlarm4;
    }

    private void setTimeAlarm5(int timeAlarm5) {
        this.mTimeAlarm5 = timeAlarm5;
    }

    private void setIsTimerRunning(boolean isTimerRunning) {
        this.mIsTimerRunning = isTimerRunning;
    }

    private void setTimeKeepWarm(int timeKeepWarm) {
        this.mTimeKeepWarm = timeKeepWarm;
    }

    private void setFailureId(int failureId) {
        this.mFailureId = failureId;
    }

    private void setAlarm1State(CompanionAlarmState alarm1State) {
        this.mAlarm1State = alarm1State;
    }

    private void setAlarm2State(CompanionAlarmState alarm2State) {
        this.mAlarm2State = alarm2State;
    }

    private void setAlarm3State(CompanionAlarmState alarm3State) {
        this.mAlarm3State = alarm3State;
    }

    private void setAlarm4State(CompanionAlarmState alarm4State) {
        this.mAlarm4State = alarm4State;
    }

    private void setAlarm5State(CompanionAlarmState alarm5State) {
        this.mAlarm5State = alarm5State;
    }

    public String getApplicationStepId() {
        return mApplicationStepId;
    }

    /**
     * Writes mApplicationStepId, the value getApplicationStepId returns. It is called with the id
     * parsed from memory in onActionForMemory and with null in reset.
     */
    private void setApplicationVariantId(String stepId) {
        mApplicationStepId = stepId;
    }

    /**
     * Duration from the last state message. The keep-warm state sets it to 0 and reset sets it to
     * -1.
     */
    public int getTimeDisplayed() {
        return mTimeDisplayed;
    }

    private void setTimeDisplayed(int timeDisplayed) {
        this.mTimeDisplayed = timeDisplayed;
    }

    /**
     * 0 after the setting, manual, program and connected-program state methods. The keep-warm
     * state method sets it from its argument, and reset sets it to -1.
     */
    public int getKeepWarmTime() {
        return mTimeKeepWarm;
    }

    public int getStepCount() {
        return mStepCount;
    }

    private void setStepCount(int stepCount) {
        this.mStepCount = stepCount;
    }

    /**
     * Private. Read only by shouldUpdateCurrentStepTimer.
     */
    private CompanionProgType getProgramType() {
        return mProgType;
    }

    private void setProgramType(CompanionProgType programType) {
        this.mProgType = programType;
    }

    public CompanionType getCompanionType() {
        return mCompanionType;
    }

    private void setCompanionType(CompanionType companionType) {
        this.mCompanionType = companionType;
    }

    public CompanionMotorSpeed getMotorSpeed() {
        return mMotorSpeed;
    }

    private void setMotorSpeed(CompanionMotorSpeed motorSpeed) {
        this.mMotorSpeed = motorSpeed;
    }

    public Selection getSelection() {
        return mSelection;
    }

    /**
     * setSelection, setTemperature and setState are public but notify no listener, unlike the
     * on-action methods that call them.
     */
    public void setSelection(Selection selection) {
        this.mSelection = selection;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public void setTemperature(int temperature) {
        this.mTemperature = temperature;
    }

    public int getCurrentApplianceStep() {
        return mCurrentApplianceStep;
    }

    private void setCurrentApplianceStep(int currentApplianceStep) {
        this.mCurrentApplianceStep = currentApplianceStep;
    }

    public boolean isTimerRunning() {
        return mIsTimerRunning;
    }

    public boolean isTimerStopwatchEnabling() {
        return mIsTimerStopwatchEnabling;
    }

    private void setTimerStopwatchEnabling(boolean isTimerStopwatchEnabling) {
        this.mIsTimerStopwatchEnabling = isTimerStopwatchEnabling;
    }

    /**
     * Counts as cooking when the displayed time is positive and the state is not keep-warm,
     * unknown or setting. For example, MANUAL (1) with 90 gives true, KEEP_WARM (4) with 90 gives
     * false, and any state with 0 or the reset value -1 gives false. Only those three states are
     * excluded, so STANDBY or FAILURE with a positive time left over also gives true.
     */
    public boolean isApplianceCooking() {
        return getTimeDisplayed() > 0
                && this.mState != COMPANION_STATE.KEEP_WARM.getIntValue()
                && this.mState != COMPANION_STATE.UNKNOWN.getIntValue()
                && this.mState != COMPANION_STATE.SETTING.getIntValue();
    }

    /**
     * Delegates to ApplianceMemoryUtils. After reset, mMemory holds the value from getEmptyMemory.
     */
    public boolean isMemoryEmpty() {
        return ApplianceMemoryUtils.isMemoryEmpty(this.mMemory);
    }

    public CompanionAlarmState getAlarm1State() {
        return mAlarm1State;
    }

    public CompanionAlarmState getAlarm2State() {
        return mAlarm2State;
    }

    public CompanionAlarmState getAlarm3State() {
        return mAlarm3State;
    }

    public CompanionAlarmState getAlarm4State() {
        return mAlarm4State;
    }

    public CompanionAlarmState getAlarm5State() {
        return mAlarm5State;
    }


    public int getTimeAlarm1() {
        return mTimeAlarm1;
    }

    public int getTimeAlarm2() {
        return mTimeAlarm2;
    }

    public int getTimeAlarm3() {
        return mTimeAlarm3;
    }

    public int getTimeAlarm4() {
        return mTimeAlarm4;
    }

    public int getTimeAlarm5() {
        return mTimeAlarm5;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public boolean isLidClosed() {
        return misLidClosed;
    }

    private void setLidClosed(boolean lidClosed) {
        this.misLidClosed = lidClosed;
    }

    /**
     * True when either the state or the program type shows a connected or keep-warm run. For
     * example, state MANUAL with type CONNECTED_AUTO gives true, while state PROGRAM with type
     * AUTO gives false.
     */
    public boolean shouldUpdateCurrentStepTimer() {
        boolean res = false;
        if (getState() == COMPANION_STATE.PROGCONNECT.getIntValue() ||
                getState() == COMPANION_STATE.KEEP_WARM.getIntValue() ||
                getProgramType() == CompanionProgType.CONNECTED_MANUAL ||
                getProgramType() == CompanionProgType.CONNECTED_AUTO) {
            res = true;
        }
        return res;
    }

    /**
     * Returns every field to its sentinel: enums to UNKNOWN, numbers to -1, memory to the empty
     * memory, flags to false and the variant id to null. No listener is notified, so listeners
     * keep their last values until the next on-action call.
     */
    @Override
    public void reset() {
        mCompanionType = CompanionType.UNKNOWN;
        mMemory = ApplianceMemoryUtils.getEmptyMemory();
        mState = -1;
        mProgType = CompanionProgType.UNKNOWN;
        mSelection = Selection.UNKNOWN;
        mMotorSpeed = CompanionMotorSpeed.UNKNOWN;
        mTemperature = -1;
        mStepCount = -1;
        mCurrentApplianceStep = -1;
        mTimeDisplayed = -1;
        mIsTimerRunning = false;
        misLidClosed = false;
        mIsTimerStopwatchEnabling = false;
        mTimeKeepWarm = -1;
        mFailureId = -1;
        mAlarm1State = CompanionAlarmState.UNKNOWN;
        mAlarm2State = CompanionAlarmState.UNKNOWN;
        mAlarm3State = CompanionAlarmState.UNKNOWN;
        mAlarm4State = CompanionAlarmState.UNKNOWN;
        mAlarm5State = CompanionAlarmState.UNKNOWN;
        mTimeAlarm1 = -1;
        mTimeAlarm2 = -1;
        mTimeAlarm3 = -1;
        mTimeAlarm4 = -1;
        mTimeAlarm5 = -1;
        // Goes through the same setter that onActionForMemory uses to write the parsed id.
        setApplicationVariantId(null);
    }

    /**
     * Each speed carries a hex code, a step value used when matching parsed steps, and display
     * text.
     */
    public enum CompanionMotorSpeed {
        /**
         * OFF and UNKNOWN share the hex code 00. fromHexValue scans in declaration order, so 00
         * always resolves to OFF.
         */
        OFF("00", "OFF", "0"),
        UNKNOWN("00","","-"),
        V1("01", "V1", "1"),
        V2("02", "V2", "2"),
        V3("03", "V3", "3"),
        V4("04", "V4", "4"),
        V5("05", "V5", "5"),
        V6("06", "V6", "6"),
        V7("07", "V7", "7"),
        V8("08", "V8", "8"),
        V9("09", "V9", "9"),
        V10("0A", "V10", "10"),
        V11("0B", "V11", "11"),
        V12("0C", "V12", "12"),
        V13("0D", "V13", "13"),
        TURBO("0E", "TURBO", "TURBO"),
        PULSE("0F", "PULSE", "PULSE");

        private String mHexValue;
        private final String mStepValue;
        private final String mReadableName;

        CompanionMotorSpeed(String hexValue, String stepValue, String readableName) {
            this.mHexValue = hexValue;
            this.mStepValue = stepValue;
            this.mReadableName = readableName;
        }

        /**
         * Linear search over values() in declaration order, where the first match wins. No match,
         * or a null value, yields UNKNOWN because equals(null) is false. For example, 0A gives
         * V10, while lowercase 0a or an undeclared 10 give UNKNOWN.
         */
        public static CompanionMotorSpeed fromHexValue(String value) {
            CompanionMotorSpeed compSpeed = UNKNOWN;

            for (CompanionMotorSpeed currentSpeed : CompanionMotorSpeed.values()) {
                if (currentSpeed.getHexValue().equals(value)) {
                    compSpeed = currentSpeed;
                    break;
                }
            }

            return compSpeed;
        }

        /**
         * Same search on the step value. For example, V10 gives V10 and TURBO gives TURBO, but 10
         * gives UNKNOWN because 10 is a readable name, not a step value.
         */
        public static CompanionMotorSpeed fromParsedStepValue(String value) {
            CompanionMotorSpeed compSpeed = UNKNOWN;

            for (CompanionMotorSpeed currentSpeed : CompanionMotorSpeed.values()) {
                if (currentSpeed.getStepValue().equals(value)) {
                    compSpeed = currentSpeed;
                    break;
                }
            }

            return compSpeed;
        }

        public String getHexValue() {
            return mHexValue;
        }

        public String getStepValue() {
            return mStepValue;
        }

        /**
         * Every constant passes a non-null readable name, so name() is only a fallback.
         */
        public String getReadableName() {
            return mReadableName != null ? mReadableName : name();
        }
    }

    /**
     * Appliance model codes. fromHexValue maps 0001 and 0003 to a model and anything else to
     * UNKNOWN.
     */
    public enum CompanionType {
        ICOMPANION("0001"),
        XL("0003"),
        UNKNOWN("");

        private final String mHexValue;

        CompanionType(String hexValue) {
            this.mHexValue = hexValue;
        }

        public String gethexValue() {
            return mHexValue;
        }

        /**
         * Case-sensitive linear match, where the first declared constant wins. A null or unmatched
         * code returns UNKNOWN.
         */
        public static CompanionType fromHexValue(String value) {
            CompanionType compType = UNKNOWN;

            for (CompanionType currentType : CompanionType.values()) {
                if (currentType.gethexValue().equals(value)) {
                    compType = currentType;
                    break;
                }
            }

            return compType;
        }
    }

    /**
     * Each selection carries one hex code and four program ids, in the order non-connected,
     * non-connected XL, connected, connected XL. The MIJOTE constants hold NONE in both
     * non-connected columns, and the SLOW_COOK constants hold NONE in both connected columns.
     */
    public static enum Selection {
        /**
         * MANUAL, UNKNOWN and TIMER all use 00, so fromHexValue for 00 returns MANUAL, the first
         * one declared.
         */
        MANUAL("00", "PROGRAM_000013", "PROGRAM_200033", "PROGRAM_000031", "PROGRAM_200018"),
        UNKNOWN("00", "", "", "", ""),
        SAUCE("01", "PROGRAM_000001", "PROGRAM_200021", "PROGRAM_000034", "PROGRAM_200006"),
        SOUP_P1("02", "PROGRAM_000002", "PROGRAM_200022", "PROGRAM_000021", "PROGRAM_200007"),
        SOUP_P2("03", "PROGRAM_000003", "PROGRAM_200023", "PROGRAM_000022", "PROGRAM_200008"),
        MIJOTE_P1("04", "NONE", "NONE", "PROGRAM_000023", "PROGRAM_200009"),
        MIJOTE_P2("05", "NONE", "NONE", "PROGRAM_000024", "PROGRAM_200010"),
        MIJOTE_P3("06", "NONE", "NONE", "PROGRAM_000025", "PROGRAM_200011"),
        /**
         * The SLOW_COOK constants are declared after the MIJOTE ones, so fromHexValue for 04, 05
         * and 06 returns a MIJOTE constant. Only fromParsedStepIdDb can return a SLOW_COOK value.
         */
        SLOW_COOK_P1("04", "PROGRAM_000004", "PROGRAM_200024", "NONE", "NONE"), // Same hexValue as MIJOTE_P1
        SLOW_COOK_P2("05", "PROGRAM_000005", "PROGRAM_200025", "NONE", "NONE"), // Same hexValue as MIJOTE_P2
        SLOW_COOK_P3("06", "PROGRAM_000006", "PROGRAM_200026", "NONE", "NONE"), // Same hexValue as MIJOTE_P3
        STEAM_P1("07", "PROGRAM_000007", "PROGRAM_200027", "PROGRAM_000026", "PROGRAM_200012"),
        STEAM_P2("08", "PROGRAM_000008", "PROGRAM_200028", "PROGRAM_000027", "PROGRAM_200013"),
        PASTRY_P1("09", "PROGRAM_000009", "PROGRAM_200029", "PROGRAM_000028", "PROGRAM_200014"),
        PASTRY_P2("0A", "PROGRAM_000010", "PROGRAM_200030", "PROGRAM_000029", "PROGRAM_200015"),
        PASTRY_P3("0B", "PROGRAM_000011", "PROGRAM_200031", "PROGRAM_000030", "PROGRAM_200016"),
        DESSERT("0C", "PROGRAM_000012", "PROGRAM_200032", "PROGRAM_000035", "PROGRAM_200017"),
        TIMER("00", "PROGRAM_000015", "PROGRAM_200035", "PROGRAM_000033", "PROGRAM_200020");

        private final String mHexValue;
        private final String mProgIdNonConnect;
        private final String mProgIdNonConnectXL;
        private final String mProgIdConnect;
        private final String mProgIdConnectXL;

        Selection(String hexValue, String progIdNonConnect, String progIdNonConnectXL, String progIdConnect, String progIdConnectXL) {
            this.mHexValue = hexValue;
            this.mProgIdNonConnect = progIdNonConnect;
            this.mProgIdNonConnectXL = progIdNonConnectXL;
            this.mProgIdConnect = progIdConnect;
            this.mProgIdConnectXL = progIdConnectXL;
        }

        /**
         * First match in declaration order. A null or unknown code gives UNKNOWN. For example, 0C
         * gives DESSERT and 0D gives UNKNOWN.
         */
        public static Selection fromHexValue(String value) {
            Selection selection = UNKNOWN;

            for (Selection currentSelection : Selection.values()) {
                if (currentSelection.getHexValue().equals(value)) {
                    selection = currentSelection;
                    break;
                }
            }

            return selection;
        }

        /**
         * Compares the id with all four program ids of each constant in declaration order and
         * returns the first constant with any match. For example, PROGRAM_200024 matches
         * SLOW_COOK_P1 through its non-connected XL id, and PROGRAM_000033 matches TIMER through
         * its connected id. The literal NONE first matches MIJOTE_P1, whose non-connected id is
         * NONE. A null id matches nothing and gives UNKNOWN.
         */
        public static Selection fromParsedStepIdDb(String id, CompanionType companionType) {
            Selection selection = UNKNOWN;

            for (Selection currentSelection : Selection.values()) {
                if (currentSelection.getProgIdConnectXL().equals(id) || currentSelection.getProgIdConnect().equals(id)
                        || currentSelection.getProgIdNonConnect().equals(id) || currentSelection.getProgIdNonConnectXL().equals(id)) {
                    selection = currentSelection;
                    break;
                }
            }

            return selection;
        }

        public String getHexValue() {
            return mHexValue;
        }

        public String getProgIdConnect() {
            return mProgIdConnect;
        }

        public String getProgIdConnectXL() {
            return mProgIdConnectXL;
        }

        public String getProgIdNonConnect() {
            return mProgIdNonConnect;
        }

        public String getProgIdNonConnectXL() {
            return mProgIdNonConnectXL;
        }
    }

    /**
     * The manual and program state methods force MANUAL and AUTO themselves. Any other type
     * reaches mProgType only through the setting, connected-program and keep-warm methods, which
     * take it as an argument.
     */
    public enum CompanionProgType {
        MANUAL,
        AUTO,
        CONNECTED_MANUAL,
        CONNECTED_AUTO,
        UNKNOWN,
    }

    /**
     * Each state pairs a hex code with the int kept in mState. The int equals the hex code read as
     * a number, for example 0A is 10 and 0B is 11.
     */
    public enum COMPANION_STATE {
        UNKNOWN("", -1),
        SETTING("00", 0),
        MANUAL("01", 1),
        PROGRAM("02", 2),
        PROGCONNECT("03", 3),
        KEEP_WARM("04", 4),
        STANDBY("05", 5),
        FAILURE("06", 6),
        TEST_PROD_MAY("07", 7),
        TEST_AFF_MAY("08", 8),
        DEMO("09", 9),
        TEST_QUALITY("0A", 10),
        SCANNING("0B", 11);

        private final String hexValue;
        private final int intValue;

        COMPANION_STATE(String hexValue, int intValue) {
            this.hexValue = hexValue;
            this.intValue = intValue;
        }

        /**
         * Case-sensitive linear match on the hex code. A null or unknown code gives UNKNOWN.
         */
        public static COMPANION_STATE fromHexValue(String value) {
            COMPANION_STATE state = UNKNOWN;

            for (COMPANION_STATE currentState : COMPANION_STATE.values()) {
                if (currentState.getHexValue().equals(value)) {
                    state = currentState;
                    break;
                }
            }

            return state;
        }

        /**
         * Matches on the int value. Both -1 and out-of-range values such as 12 give UNKNOWN, so
         * mState after reset maps back to UNKNOWN.
         */
        public static COMPANION_STATE fromIntValue(int value) {
            COMPANION_STATE state = UNKNOWN;

            for (COMPANION_STATE currentState : COMPANION_STATE.values()) {
                if (currentState.getIntValue() == value) {
                    state = currentState;
                    break;
                }
            }

            return state;
        }

        public String getHexValue() {
            return hexValue;
        }

        public int getIntValue() {
            return intValue;
        }
    }

    /**
     * FF marks an inactive slot and 00 to 09 mark active operations. isActive is false only for
     * INACTIVE and UNKNOWN.
     */
    public enum CompanionAlarmState {
        UNKNOWN("", false),
        INACTIVE("FF", false),
        OPERATION0("00", true),
        OPERATION1("01", true),
        OPERATION2("02", true),
        OPERATION3("03", true),
        OPERATION4("04", true),
        OPERATION5("05", true),
        OPERATION6("06", true),
        OPERATION7("07", true),
        OPERATION8("08", true),
        OPERATION9("09", true);

        private final String mHexValue;
        private final boolean mIsActive;

        CompanionAlarmState(String hexValue, boolean isActive) {
            this.mHexValue = hexValue;
            this.mIsActive = isActive;
        }

        /**
         * First match wins. Lowercase ff or null give UNKNOWN, not INACTIVE.
         */
        public static CompanionAlarmState fromHexValue(String value) {
            CompanionAlarmState state = UNKNOWN;

            for (CompanionAlarmState currentState : CompanionAlarmState.values()) {
                if (currentState.getHexValue().equals(value)) {
                    state = currentState;
                    break;
                }
            }

            return state;
        }

        public String getHexValue() {
            return mHexValue;
        }

        public boolean isActive() {
            return mIsActive;
        }
    }

    /**
     * Stores the new type, then fires APPLIANCE_TYPE with the old and new values. The event fires
     * even when the type is unchanged.
     */
    public void onActionForType(CompanionType newType) {
        CompanionType oldType = mCompanionType;
        setCompanionType(newType);
        notifyListeners(APPLIANCE_TYPE, oldType, mCompanionType);
    }

    /**
     * Stores the memory and the variant id parsed from it, then fires four events. The step and
     * step count are not written here, so their events carry the current value as both old and
     * new.
     */
    public void onActionForMemory(String memory) {
        String oldMemory = mMemory;
        int oldStep = mCurrentApplianceStep;
        int oldStepCount = mStepCount;
        String oldStepId = mApplicationStepId;

        setMemory(memory);
        setApplicationVariantId(ApplianceMemoryUtils.getReadVariantIdFromMemory(memory));

        notifyListeners(APPLICATION_VARIANT_ID, oldStepId, mApplicationStepId);
        notifyListeners(CURRENT_APPLIANCE_STEP, oldStep, mCurrentApplianceStep);
        notifyListeners(STEP_COUNT, oldStepCount, mStepCount);
        notifyListeners(MEMORY, oldMemory, mMemory);
    }

    /**
     * Puts the appliance in the SETTING state. It stores the program type, both step counters,
     * selection, speed, temperature and duration, clears the timer and stopwatch flags and sets
     * the keep-warm time to 0. Every field is written before any event fires, so a listener
     * reading other getters already sees the whole new state.
     */
    public void onActionForStateSetting(CompanionProgType progType, int stepOfCookingRecipe, int applianceStep, Selection selection, CompanionMotorSpeed motorSpeed, int temperature, int duration, boolean isLidClosed) {
        int oldState = mState;
        CompanionProgType oldprogType = mProgType;
        int oldStepCount = mStepCount;
        int oldCurrentApplianceStep = mCurrentApplianceStep;
        Selection oldSelection = mSelection;
        CompanionMotorSpeed oldMotorSpeed = mMotorSpeed;
        int oldTemperature = mTemperature;
        int oldTimeKeepWarm = mTimeKeepWarm;
        int oldTimeDisplayed = mTimeDisplayed;
        boolean oldIsTimerRunning = mIsTimerRunning;
        boolean oldIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        boolean oldisLidClosed = this.misLidClosed;

        // SETTING is one of the states isApplianceCooking excludes, so a positive duration here
        // does not count as cooking.
        setState(COMPANION_STATE.SETTING.getIntValue());
        setProgramType(progType);
        setStepCount(stepOfCookingRecipe);
        setCurrentApplianceStep(applianceStep);
        setSelection(selection);
        setMotorSpeed(motorSpeed);
        setTemperature(temperature);
        setTimeKeepWarm(0);
        setTimeDisplayed(duration);
        setIsTimerRunning(false);
        setTimerStopwatchEnabling(false);
        setLidClosed(isLidClosed);

        // Events follow a fixed order starting with STATE. A STATE listener runs before the later
        // events are delivered, but the getters already return the new values.
        notifyListeners(STATE, oldState, mState);
        notifyListeners(PROGRAM_TYPE, oldprogType, mProgType);
        notifyListeners(STEP_COUNT, oldStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, oldCurrentApplianceStep, mCurrentApplianceStep);
        notifyListeners(SELECTION_CHANGED, oldSelection, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, oldMotorSpeed, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, oldTemperature, mTemperature);
        notifyListeners(KEEP_WARM_TIME, oldTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, oldTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STATE_CHANGED, oldIsTimerRunning, mIsTimerRunning);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, oldIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, oldisLidClosed, this.misLidClosed);
    }

    /**
     * In the manual state, the program type and selection are forced to MANUAL whatever was set
     * before. The step count and current step keep their values and get no event.
     */
    public void onActionForStateManual(boolean isTimerRunning, boolean isTimerStopwatchEnabling, CompanionMotorSpeed motorSpeed, int temperature, int duration, boolean isLidClosed) {
        int oldState = mState;
        CompanionProgType oldprogType = mProgType;
        Selection oldSelection = mSelection;
        CompanionMotorSpeed oldMotorSpeed = mMotorSpeed;
        int oldTemperature = mTemperature;
        boolean oldIsTimerRunning = mIsTimerRunning;
        boolean oldIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int oldTimeKeepWarm = mTimeKeepWarm;
        int oldTimeDisplayed = mTimeDisplayed;
        boolean oldisLidClosed = this.misLidClosed;

        setState(COMPANION_STATE.MANUAL.getIntValue());
        setProgramType(CompanionProgType.MANUAL);
        setSelection(Selection.MANUAL);
        setMotorSpeed(motorSpeed);
        setTemperature(temperature);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(0);
        setTimeDisplayed(duration);
        setLidClosed(isLidClosed);

        notifyListeners(STATE, oldState, mState);
        notifyListeners(PROGRAM_TYPE, oldprogType, mProgType);
        notifyListeners(SELECTION_CHANGED, oldSelection, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, oldMotorSpeed, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, oldTemperature, mTemperature);
        notifyListeners(TIMER_STATE_CHANGED, oldIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, oldTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, oldTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, oldIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, oldisLidClosed, this.misLidClosed);
    }

    /**
     * In the program state, the program type is forced to AUTO and the selection comes from the
     * caller. The step fields keep their values and get no event.
     */
    public void onActionForStateProgram(Selection selection, CompanionMotorSpeed motorSpeed, int temperature, boolean isTimerRunning, boolean isTimerStopwatchEnabling, int duration, boolean isLidClosed) {
        int oldState = mState;
        CompanionProgType oldprogType = mProgType;
        Selection oldSelection = mSelection;
        CompanionMotorSpeed oldMotorSpeed = mMotorSpeed;
        int oldTemperature = mTemperature;
        boolean oldIsTimerRunning = mIsTimerRunning;
        boolean oldIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int oldTimeKeepWarm = mTimeKeepWarm;
        int oldTimeDisplayed = mTimeDisplayed;
        boolean oldisLidClosed = this.misLidClosed;

        setState(COMPANION_STATE.PROGRAM.getIntValue());
        setProgramType(CompanionProgType.AUTO);
        setSelection(selection);
        setMotorSpeed(motorSpeed);
        setTemperature(temperature);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(0);
        setTimeDisplayed(duration);
        setLidClosed(isLidClosed);

        notifyListeners(STATE, oldState, mState);
        notifyListeners(PROGRAM_TYPE, oldprogType, mProgType);
        notifyListeners(SELECTION_CHANGED, oldSelection, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, oldMotorSpeed, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, oldTemperature, mTemperature);
        notifyListeners(TIMER_STATE_CHANGED, oldIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, oldTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, oldTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, oldIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, oldisLidClosed, this.misLidClosed);
    }

    /**
     * Connected-program state (3). The caller supplies the program type and both step counters,
     * and shouldUpdateCurrentStepTimer returns true in this state whatever the type.
     */
    public void onActionForStateConnectedProgram(CompanionProgType progType, int stepCountOfRecipe, int appliStep, Selection selection, CompanionMotorSpeed motorSpeed, int temperature, boolean isTimerRunning, boolean isTimerStopwatchEnabling, int duration, boolean isLidClosed) {
        int oldState = mState;
        CompanionProgType oldprogType = mProgType;
        int oldStepCountOfRecipe = mStepCount;
        int oldAppliStep = mCurrentApplianceStep;
        Selection oldSelection = mSelection;
        CompanionMotorSpeed oldMotorSpeed = mMotorSpeed;
        int oldTemperature = mTemperature;
        boolean oldIsTimerRunning = mIsTimerRunning;
        boolean oldIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int oldTimeKeepWarm = mTimeKeepWarm;
        int oldTimeDisplayed = mTimeDisplayed;
        boolean oldisLidClosed = this.misLidClosed;

        setState(COMPANION_STATE.PROGCONNECT.getIntValue());
        setProgramType(progType);
        setStepCount(stepCountOfRecipe);
        setCurrentApplianceStep(appliStep);
        setSelection(selection);
        setMotorSpeed(motorSpeed);
        setTemperature(temperature);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(0);
        setTimeDisplayed(duration);
        setLidClosed(isLidClosed);

        notifyListeners(STATE, oldState, mState);
        notifyListeners(PROGRAM_TYPE, oldprogType, mProgType);
        notifyListeners(STEP_COUNT, oldStepCountOfRecipe, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, oldAppliStep, mCurrentApplianceStep);
        notifyListeners(SELECTION_CHANGED, oldSelection, mSelection);
        // Here TEMPERATURE_CHANGED fires before MOTOR_SPEED_CHANGED, the reverse of the other
        // state methods, so a listener relying on event order sees a different sequence from this
        // method.
        notifyListeners(TEMPERATURE_CHANGED, oldTemperature, mTemperature);
        notifyListeners(MOTOR_SPEED_CHANGED, oldMotorSpeed, mMotorSpeed);
        notifyListeners(TIMER_STATE_CHANGED, oldIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, oldTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, oldTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, oldIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, oldisLidClosed, this.misLidClosed);
    }

    /**
     * Keep-warm state (4). The caller's timeKeepWarm becomes the keep-warm time and the displayed
     * time is forced to 0, so isApplianceCooking returns false for two reasons.
     */
    public void onActionForStateKeepingWarm(CompanionProgType progType, int stepCount, int applianceStep, Selection selection, CompanionMotorSpeed motorSpeed, int temperature, boolean isTimerRunning, boolean isTimerStopwatchEnabling, int timeKeepWarm, boolean isLidClosed) {
        int oldState = mState;
        CompanionProgType oldprogType = mProgType;
        int oldStepCount = mStepCount;
        int oldAppliStep = mCurrentApplianceStep;
        Selection oldSelection = mSelection;
        CompanionMotorSpeed oldMotorSpeed = mMotorSpeed;
        int oldTemperature = mTemperature;
        boolean oldIsTimerRunning = mIsTimerRunning;
        boolean oldIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int oldTimeKeepWarm = mTimeKeepWarm;
        int oldTimeDisplayed = mTimeDisplayed;

        boolean oldisLidClosed = this.misLidClosed;

        setState(COMPANION_STATE.KEEP_WARM.getIntValue());
        setProgramType(progType);
        setStepCount(stepCount);
        setCurrentApplianceStep(applianceStep);
        setSelection(selection);
        setMotorSpeed(motorSpeed);
        setTemperature(temperature);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(timeKeepWarm);
        setTimeDisplayed(0);
        setLidClosed(isLidClosed);

        notifyListeners(STATE, oldState, mState);
        notifyListeners(PROGRAM_TYPE, oldprogType, mProgType);
        notifyListeners(STEP_COUNT, oldStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, oldAppliStep, mCurrentApplianceStep);
        notifyListeners(SELECTION_CHANGED, oldSelection, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, oldMotorSpeed, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, oldTemperature, mTemperature);
        notifyListeners(TIMER_STATE_CHANGED, oldIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, oldTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, oldTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, oldIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, oldisLidClosed, this.misLidClosed);
    }

    /**
     * Standby writes only the state. Every other field keeps its last value, including the
     * displayed time, so isApplianceCooking can still return true if that time was positive.
     */
    public void onActionForStateStandby() {
        int oldState = mState;
        setState(COMPANION_STATE.STANDBY.getIntValue());
        notifyListeners(STATE, oldState, mState);
    }

    /**
     * Writes the state and the failure id, then fires STATE before FAILURE. The failure id is
     * reset to -1 only by reset.
     */
    public void onActionForStateFailure(int failureId) {
        int oldstate = mState;
        int oldFailureId = mFailureId;
        setState(COMPANION_STATE.FAILURE.getIntValue());
        setFailureId(failureId);
        notifyListeners(STATE, oldstate, mState);
        notifyListeners(FAILURE, oldFailureId, mFailureId);
    }

    /**
     * Writes only the state (11). As with standby, all other fields keep their last values.
     */
    public void onActionForStateScanning() {
        int oldState = mState;
        setState(COMPANION_STATE.SCANNING.getIntValue());
        notifyListeners(STATE, oldState, mState);
    }

    /**
     * Updates both step counters without touching the state, then fires STEP_COUNT and
     * CURRENT_APPLIANCE_STEP.
     */
    public void onActionForOperation(int stepCount, int applianceStep) {
        int oldStepCount = mStepCount;
        int oldAppliStep = mCurrentApplianceStep;
        setStepCount(stepCount);
        setCurrentApplianceStep(applianceStep);
        notifyListeners(STEP_COUNT, oldStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, oldAppliStep, mCurrentApplianceStep);
    }

    /**
     * Takes one state and time pair for each of the five alarm slots. It stores all ten values,
     * then fires the five state events before the five time events.
     */
    public void onActionForAlarms(CompanionAlarmState alarm1State, int timeAlarm1, CompanionAlarmState alarm2State, int timeAlarm2,
                                  CompanionAlarmState alarm3State, int timeAlarm3, CompanionAlarmState alarm4State, int timeAlarm4, CompanionAlarmState alarm5State, int timeAlarm5) {
        CompanionAlarmState oldAlarm1State = mAlarm1State;
        CompanionAlarmState oldAlarm2State = mAlarm2State;
        CompanionAlarmState oldAlarm3State = mAlarm3State;
        CompanionAlarmState oldAlarm4State = mAlarm4State;
        CompanionAlarmState oldAlarm5State = mAlarm5State;
        int oldTimeAlarm1 = mTimeAlarm1;
        int oldTimeAlarm2 = mTimeAlarm2;
        int oldTimeAlarm3 = mTimeAlarm3;
        int oldTimeAlarm4 = mTimeAlarm4;
        int oldTimeAlarm5 = mTimeAlarm5;

        setAlarm1State(alarm1State);
        setAlarm2State(alarm2State);
        setAlarm3State(alarm3State);
        setAlarm4State(alarm4State);
        setAlarm5State(alarm5State);
        setTimeAlarm1(timeAlarm1);
        setTimeAlarm2(timeAlarm2);
        setTimeAlarm3(timeAlarm3);
        setTimeAlarm4(timeAlarm4);
        setTimeAlarm5(timeAlarm5);

        notifyListeners(ALARM_1_STATE, oldAlarm1State, mAlarm1State);
        notifyListeners(ALARM_2_STATE, oldAlarm2State, mAlarm2State);
        notifyListeners(ALARM_3_STATE, oldAlarm3State, mAlarm3State);
        notifyListeners(ALARM_4_STATE, oldAlarm4State, mAlarm4State);
        notifyListeners(ALARM_5_STATE, oldAlarm5State, mAlarm5State);
        notifyListeners(TIME_ALARM_1, oldTimeAlarm1, mTimeAlarm1);
        notifyListeners(TIME_ALARM_2, oldTimeAlarm2, mTimeAlarm2);
        notifyListeners(TIME_ALARM_3, oldTimeAlarm3, mTimeAlarm3);
        notifyListeners(TIME_ALARM_4, oldTimeAlarm4, mTimeAlarm4);
        notifyListeners(TIME_ALARM_5, oldTimeAlarm5, mTimeAlarm5);
    }

    /**
     * Copies the list to an array first, so a listener that adds or removes listeners inside
     * propertyChange does not break this loop with a ConcurrentModificationException. Such changes
     * take effect from the next notification. A new PropertyChangeEvent is built for each listener
     * and delivered directly, with no comparison of old and new values, so an event fires even
     * when they are equal.
     */
    private void notifyListeners(String field, Object oldObject, Object newObject) {
        PropertyChangeEvent event;
        PropertyChangeListener[] listeners;
        listeners = mChangeListeners.toArray(new PropertyChangeListener[mChangeListeners.size()]);
        for (PropertyChangeListener l : listeners) {
            event = new PropertyChangeEvent(this, field, oldObject, newObject);
            l.propertyChange(event);
        }
    }

    /**
     * Replaces every registered listener with this one. Later calls to addChangeListener add
     * listeners alongside it.
     */
    public void registerChangeListener(PropertyChangeListener changeListener) {
        mChangeListeners.clear();
        mChangeListeners.add(changeListener);
    }

    public void addChangeListener(PropertyChangeListener changeListener) {
        mChangeListeners.add(changeListener);
    }

    /**
     * ArrayList.remove removes only the first entry equal to the argument, so a listener added
     * twice needs two calls. Removing a listener that is not there does nothing.
     */
    public void removeChangeListener(PropertyChangeListener changeListener) {
        mChangeListeners.remove(changeListener);
    }

    /**
     * This and the four overrides after it forward to the delegate stored by the one-argument
     * constructor.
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
