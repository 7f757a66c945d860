/*
 * Wraps the OptiGrill as a BLE appliance. The constructor installs the GSBleProtocol, and the
 * frame parser then pushes state and memory into onActionForState and onActionForMemory, which
 * replace the stored value and send events to the registered listeners. The updateXMemory methods
 * replace the memory without events, and reset clears both back to their starting values, also
 * without events. Appliance identity and connectability come from the optional
 * AddonApplianceInterface. Program maps the grill's program ids and recipe keys to names, icons
 * and emojis.
 */
package com.zensavo.cookeat.addons.optigrill.ble.beans;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The OptiGrill as a BLE appliance: keeps the last state (frame 01) and memory (frame 09) the
 * OptiGrillFrameParser read, and tells its listeners through PropertyChangeEvents named
 * OptiGrillState.FunctionalState.TAG (old and new FunctionalState), OptiGrillState.Progression.TAG
 * (new OptiGrillState, while baking), OptiGrillMemory.TAG (new OptiGrillMemory) and ALARM_EVENT_TAG
 * (new alarm in seconds, as a Short, when it changes while baking by hand; 0 when it rang).
 */
public class OptiGrill extends GSBleAppliance implements AddonApplianceInterface {

    /**
     * The service and the three characteristics are handed to GSBleProtocol in the constructor.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("b1c30010-6b4e-11e6-bdf4-0800200c9a66");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("b1c30011-6b4e-11e6-bdf4-0800200c9a66");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("b1c30012-6b4e-11e6-bdf4-0800200c9a66");
    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");
    /** Hex of the 16 ASCII characters the grill expects on its access characteristic. */
    private static final String BLE_ACCESS_CODE = "4753454220204F70746947726C6C2020";

    public static final String ALARM_EVENT_TAG = "ALARM_EVENT_TAG";

    @Nullable
    private final AddonApplianceInterface mAddonApplianceInterface;
    /**
     * Iteration runs over a snapshot, so a listener that adds or removes listeners during an event
     * causes no ConcurrentModificationException; the change applies from the next event.
     */
    private final List<PropertyChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Starting at UNKNOWN keeps getState non-null before the first frame; its functional state is
     * not cooking, so getTotalRemainingTime gives 0.
     */
    private OptiGrillState mState = OptiGrillState.UNKNOWN;
    /**
     * An empty array gives typeIndex -1 in fromBytes, so this is an empty-type memory with no ids.
     */
    private OptiGrillMemory mMemory = OptiGrillMemory.fromBytes(new byte[0]);
    private boolean mIsRecipeStarted;

    public OptiGrill() {
        // With no interface, the identity getters return null, isApplianceConnectable is false and
        // the connection type is NONE.
        this(null);
    }

    public OptiGrill(@Nullable AddonApplianceInterface addonApplianceInterface) {
        mAddonApplianceInterface = addonApplianceInterface;
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID,
                ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    public OptiGrillState getState() {
        return mState;
    }

    public OptiGrillMemory getMemory() {
        return mMemory;
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public void setRecipeStarted(boolean recipeStarted) {
        mIsRecipeStarted = recipeStarted;
    }

    /** Seconds until the running program ends, 0 when nothing runs. */
    public int getTotalRemainingTime() {
        // The short is widened to int, and negatives are clamped: a time until end of -5 reads as
        // 0.
        return isApplianceCooking() ? Math.max(0, (int) mState.getTimeUntilEnd()) : 0;
    }

    public boolean isApplianceCooking() {
        return mState.getFunctionalState().isCooking();
    }

    /**
     * What the app wrote to the grill's memory, kept until the grill sends its memory back; only
     * the grill's own memory is told to the listeners (they answer it by writing the memory).
     */
    public void updateRecipeMemory(String variantId, byte stepId, boolean isApiPro, byte[] cookingPreferences) {
        // The next onActionForMemory event carries this written memory as its old value.
        mMemory = OptiGrillMemory.recipe(variantId, stepId, isApiPro, cookingPreferences);
    }

    public void updateProgramMemory(String programId, byte[] cookingPreferences) {
        mMemory = OptiGrillMemory.program(programId, cookingPreferences);
    }

    public void updateStopMemory() {
        mMemory = OptiGrillMemory.stop();
    }

    /** Emoji for a program key (a step's or the memory's program), "" when the key is unknown. */
    public String getEmojiFromProgramId(@Nullable String programId) {
        // fromKey compares case-insensitively, so "burger" gives BURGER; null or an unknown key
        // gives UNKNOWN and its empty emoji.
        return Program.fromKey(programId).getEmoji();
    }

    /** Called by the frame parser with the grill's state. */
    public void onActionForState(OptiGrillState state) {
        OptiGrillState oldState = mState;
        mState = state;
        // Sent on every state frame, even when the functional state is unchanged, because
        // listeners are called directly with no equality check.
        notifyListeners(OptiGrillState.FunctionalState.TAG, oldState.getFunctionalState(), state.getFunctionalState());
        OptiGrillState.FunctionalState functionalState = state.getFunctionalState();
        if (functionalState == OptiGrillState.FunctionalState.MARK_BAKING
                || functionalState == OptiGrillState.FunctionalState.CORE_BAKING) {
            // Sent for each state frame during mark or core baking, not only when the section
            // changes.
            notifyListeners(OptiGrillState.Progression.TAG, oldState, state);
        } else if (functionalState == OptiGrillState.FunctionalState.MANUAL_BAKING
                && oldState.getAlarm() != state.getAlarm()) {
            // Shorts are compared by value: an alarm going from 120 to 119 sends old 120 and new
            // 119, boxed as Short.
            notifyListeners(ALARM_EVENT_TAG, oldState.getAlarm(), state.getAlarm());
        }
    }

    /** Called by the frame parser with the grill's memory. */
    public void onActionForMemory(OptiGrillMemory memory) {
        setMemory(memory);
    }

    private void setMemory(OptiGrillMemory memory) {
        OptiGrillMemory oldMemory = mMemory;
        mMemory = memory;
        // Sent on every memory frame, even when the memory is unchanged.
        notifyListeners(OptiGrillMemory.TAG, oldMemory, memory);
    }

    @Override
    public void reset() {
        // Base reset runs first; no events follow, so listeners keep their last values until the
        // next frame.
        super.reset();
        mState = OptiGrillState.UNKNOWN;
        mMemory = OptiGrillMemory.fromBytes(new byte[0]);
    }

    private void notifyListeners(String property, Object oldValue, Object newValue) {
        for (PropertyChangeListener listener : mChangeListeners) {
            // Each listener gets its own event object, with this grill as the source.
            listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    public void addChangeListener(PropertyChangeListener listener) {
        // Duplicates are kept: a listener added twice is called twice per event, and each
        // removeChangeListener drops one occurrence.
        mChangeListeners.add(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    @Override
    public String getApplianceGroupId() {
        // The identity getters delegate to the interface and return null when there is none.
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

    /**
     * The grill's own programs as the dashboard shows them: the id the state frame carries
     * (OptiGrillState.Program / ManualLevel ids), the program key recipes and the program list use,
     * a name, an icon and the emoji put in timer notifications.
     */
    public enum Program {
        /**
         * UNKNOWN is the fallback of both lookups; its empty key is never matched by fromKey.
         */
        UNKNOWN(0x00, "", R.string.optigrill_program_unknown, R.drawable.ic_optigrill_program, ""),
        BURGER(0x01, "BURGER", R.string.optigrill_program_burger, R.drawable.ic_optigrill_program, "\uD83C\uDF54"),
        POULTRY(0x02, "POULTRY", R.string.optigrill_program_poultry, R.drawable.ic_optigrill_program, "\uD83C\uDF57"),
        SANDWICH(0x03, "SANDWICH", R.string.optigrill_program_sandwich, R.drawable.ic_optigrill_program, "\uD83E\uDD6A"),
        SAUSAGE(0x04, "SAUSAGE", R.string.optigrill_program_sausage, R.drawable.ic_optigrill_program, "\uD83C\uDF2D"),
        RED_MEAT(0x05, "RED_MEAT", R.string.optigrill_program_red_meat, R.drawable.ic_optigrill_program, "\uD83E\uDD69"),
        FISH(0x06, "FISH", R.string.optigrill_program_fish, R.drawable.ic_optigrill_program, "\uD83D\uDC1F"),
        /**
         * No entry has id 0x07, so fromProgramId(7), the state frame's manual program, gives
         * UNKNOWN; manual levels use ids 0x11 to 0x14.
         */
        CONNECTED(0x08, "CONNECTED", R.string.optigrill_program_connected, R.drawable.ic_optigrill_program, "\uD83D\uDD25"),
        MANUAL_GREEN(0x11, "MANUAL_GREEN", R.string.optigrill_program_manual_green, R.drawable.ic_optigrill_manual_green, "\uD83D\uDFE2"),
        MANUAL_YELLOW(0x12, "MANUAL_YELLOW", R.string.optigrill_program_manual_yellow, R.drawable.ic_optigrill_manual_yellow, "\uD83D\uDFE1"),
        MANUAL_ORANGE(0x13, "MANUAL_ORANGE", R.string.optigrill_program_manual_orange, R.drawable.ic_optigrill_manual_orange, "\uD83D\uDFE0"),
        MANUAL_RED(0x14, "MANUAL_RED", R.string.optigrill_program_manual_red, R.drawable.ic_optigrill_manual_red, "\uD83D\uDD34");

        private final int mProgramId;
        private final String mKey;
        private final int mNameResId;
        private final int mIconResId;
        private final String mEmoji;

        Program(int programId, String key, int nameResId, int iconResId, String emoji) {
            mProgramId = programId;
            mKey = key;
            mNameResId = nameResId;
            mIconResId = iconResId;
            mEmoji = emoji;
        }

        /**
         * A linear search over all values: 0x11 gives MANUAL_GREEN, and an id with no entry gives
         * UNKNOWN.
         */
        public static Program fromProgramId(int programId) {
            for (Program program : values()) {
                if (program.mProgramId == programId) {
                    return program;
                }
            }
            return UNKNOWN;
        }

        static Program fromKey(@Nullable String key) {
            for (Program program : values()) {
                // Skipping UNKNOWN keeps an empty key from matching it.
                if (program != UNKNOWN && program.mKey.equalsIgnoreCase(key)) {
                    return program;
                }
            }
            return UNKNOWN;
        }

        public int getProgramId() {
            return mProgramId;
        }

        public String getKey() {
            return mKey;
        }

        public int getNameResId() {
            return mNameResId;
        }

        public int getIconResId() {
            return mIconResId;
        }

        public String getEmoji() {
            return mEmoji;
        }

        public boolean isManual() {
            return this == MANUAL_GREEN || this == MANUAL_YELLOW || this == MANUAL_ORANGE || this == MANUAL_RED;
        }
    }

    /** Appliance states sent to data tracking with baking events (AnalyticsUtils logs these values). */
    public enum APPLIANCE_STATE_FOR_DATATRACKING {
        /**
         * The values run from 0 to 9 in declaration order.
         */
        DEFAULT(0), STAND_BY(1), SETTINGS(2), PREHEATING(3), WAITING_FOR_FOOD(4), COOKING(5),
        MANUAL_COOKING(6), KEEP_WARM(7), CALIBRATION(8), PAIRING(9);

        private final int mIntValue;

        APPLIANCE_STATE_FOR_DATATRACKING(int intValue) {
            mIntValue = intValue;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }
}
