package com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType;

/**
 * One state report of the grill (frame id 01), as OptiGrillFrameParser reads it. Times are in
 * seconds; the four baking times are the cumulative ends of the sections T0 (preheating to
 * searing) to T3 (well done), so they never decrease.
 */
public class OptiGrillState {

    /** Before the grill reported anything. */
    public static final OptiGrillState UNKNOWN = new OptiGrillState(FunctionalState.UNKNOWN, Program.NONE,
            ManualLevel.NONE, GrillState.UNKNOWN, Progression.T0, false, (short) 0, new short[4], (short) 0, (short) 0);

    private final FunctionalState mFunctionalState;
    private final Program mProgram;
    private final ManualLevel mManualLevel;
    private final GrillState mGrillState;
    private final Progression mProgression;
    private final boolean mIsFrozenProgramSelected;
    private final short mCurrentBakingTime;
    private final short[] mBakingTimes;
    private final short mTimeUntilEnd;
    private final short mAlarm;

    public OptiGrillState(@NonNull FunctionalState functionalState, @NonNull Program program,
                          @NonNull ManualLevel manualLevel, @NonNull GrillState grillState,
                          @NonNull Progression progression, boolean isFrozenProgramSelected,
                          short currentBakingTime, @NonNull short[] bakingTimes, short timeUntilEnd, short alarm) {
        mFunctionalState = functionalState;
        mProgram = program;
        mManualLevel = manualLevel;
        mGrillState = grillState;
        mProgression = progression;
        mIsFrozenProgramSelected = isFrozenProgramSelected;
        mCurrentBakingTime = currentBakingTime;
        mBakingTimes = bakingTimes;
        mTimeUntilEnd = timeUntilEnd;
        mAlarm = alarm;
    }

    public FunctionalState getFunctionalState() {
        return mFunctionalState;
    }

    public Program getProgram() {
        return mProgram;
    }

    public ManualLevel getManualLevel() {
        return mManualLevel;
    }

    public GrillState getGrillState() {
        return mGrillState;
    }

    public Progression getProgression() {
        return mProgression;
    }

    public boolean isFrozenProgramSelected() {
        return mIsFrozenProgramSelected;
    }

    /** Seconds since baking started. */
    public short getCurrentBakingTime() {
        return mCurrentBakingTime;
    }

    /** Cumulative end of a section in seconds; other section types read 0. */
    public float getBakingTime(BakingTimesType type) {
        int num = type.getNum();
        return num >= 0 && num < mBakingTimes.length ? mBakingTimes[num] : 0f;
    }

    /** Seconds until the end of the program. */
    public short getTimeUntilEnd() {
        return mTimeUntilEnd;
    }

    /** Seconds left on the manual baking alarm, 0 when it rang or none is set. */
    public short getAlarm() {
        return mAlarm;
    }

    /** What the grill is doing (state frame data byte 0). */
    public enum FunctionalState {
        UNKNOWN(0xFF, false),
        SLEEP(0x00, false),
        SETTINGS(0x01, false),
        PREHEATING(0x02, true),
        WAITING_FOOD(0x03, true),
        MARK_BAKING(0x04, true),
        CORE_BAKING(0x05, true),
        KEEPING_WARM(0x06, false),
        MANUAL_PREHEATING(0x07, true),
        MANUAL_BAKING(0x08, true),
        CALIBRATION(0x09, false),
        PAIRING(0x0A, false);

        /** Property name of functional state change events. */
        public static final String TAG = "FunctionalState";

        private final int mValue;
        private final boolean mIsCooking;

        FunctionalState(int value, boolean isCooking) {
            mValue = value;
            mIsCooking = isCooking;
        }

        public boolean isCooking() {
            return mIsCooking;
        }

        public static FunctionalState fromValue(int value) {
            for (FunctionalState state : values()) {
                if (state.mValue == value) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    }

    /** The program running (data byte 1); ids are those of OptiGrill.Program. */
    public enum Program {
        NONE(0x00), BURGER(0x01), POULTRY(0x02), SANDWICH(0x03), SAUSAGE(0x04), RED_MEAT(0x05), FISH(0x06),
        MANUAL(0x07), CONNECTED(0x08);

        private final int mProgramId;

        Program(int programId) {
            mProgramId = programId;
        }

        public int getProgramId() {
            return mProgramId;
        }

        public static Program fromValue(int value) {
            for (Program program : values()) {
                if (program.mProgramId == value) {
                    return program;
                }
            }
            return NONE;
        }
    }

    /** Temperature level of manual baking (data byte 2, 1 green to 4 red); ids are those of OptiGrill.Program. */
    public enum ManualLevel {
        NONE(0x00, 0x00), GREEN(0x01, 0x11), YELLOW(0x02, 0x12), ORANGE(0x03, 0x13), RED(0x04, 0x14);

        private final int mValue;
        private final int mManualId;

        ManualLevel(int value, int manualId) {
            mValue = value;
            mManualId = manualId;
        }

        public int getManualId() {
            return mManualId;
        }

        public static ManualLevel fromValue(int value) {
            for (ManualLevel level : values()) {
                if (level.mValue == value) {
                    return level;
                }
            }
            return NONE;
        }
    }

    /** Lid position (data byte 3). */
    public enum GrillState {
        UNKNOWN, CLOSED, OPENED, FULL_OPENED;

        public static GrillState fromValue(int value) {
            switch (value) {
                case 0x00:
                    return CLOSED;
                case 0x01:
                    return OPENED;
                case 0x02:
                    return FULL_OPENED;
                default:
                    return UNKNOWN;
            }
        }
    }

    /** The section baking is in (data byte 4, 0 to 3). */
    public enum Progression {
        T0(BakingTimesType.T0), T1(BakingTimesType.T1), T2(BakingTimesType.T2), T3(BakingTimesType.T3);

        /** Property name of progression events; their new value is the whole OptiGrillState. */
        public static final String TAG = "Progression";

        private final BakingTimesType mType;

        Progression(BakingTimesType type) {
            mType = type;
        }

        public BakingTimesType getType() {
            return mType;
        }

        public static Progression fromValue(int value) {
            Progression[] values = values();
            return value >= 0 && value < values.length ? values[value] : T0;
        }
    }
}
