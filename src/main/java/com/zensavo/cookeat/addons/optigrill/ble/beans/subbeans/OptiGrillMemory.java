package com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * The OptiGrill's 15-byte memory, as OptiGrillBleRequestHelper writes it (memory id 08) and the
 * appliance gives it back (id 09). The byte after the preferences is the type (0 empty, 1 recipe,
 * 2 program, 3 stop); the bytes after it are zero.
 * Recipe: variant id (6 ASCII bytes, zero-padded), step, API-pro flag, up to 6 preferences.
 * Program: two zero bytes, program id (6 ASCII bytes), up to 6 preferences.
 */
public class OptiGrillMemory {

    /** Property name of the memory change events. */
    public static final String TAG = "OptiGrillMemory";

    public static final int SIZE = 15;
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_RECIPE = 1;
    public static final int TYPE_PROGRAM = 2;
    public static final int TYPE_STOP = 3;

    private static final int ID_LENGTH = 6;
    private static final int PREFERENCES_MAX_COUNT = 6;

    private final int mType;
    private final String mVariantId;
    private final String mProgramId;
    private final byte mStepIndex;
    private final boolean mIsApiProVariant;
    private final byte[] mCookingPreferencesPercentPositions;

    private OptiGrillMemory(int type, String variantId, String programId, byte stepIndex, boolean isApiProVariant,
                            byte[] cookingPreferencesPercentPositions) {
        mType = type;
        mVariantId = variantId;
        mProgramId = programId;
        mStepIndex = stepIndex;
        mIsApiProVariant = isApiProVariant;
        mCookingPreferencesPercentPositions = cookingPreferencesPercentPositions;
    }

    public static OptiGrillMemory recipe(String variantId, byte stepIndex, boolean isApiPro, byte[] cookingPreferences) {
        return new OptiGrillMemory(TYPE_RECIPE, variantId, null, stepIndex, isApiPro, preferences(cookingPreferences));
    }

    public static OptiGrillMemory program(String programId, byte[] cookingPreferences) {
        return new OptiGrillMemory(TYPE_PROGRAM, null, programId, (byte) 0, false, preferences(cookingPreferences));
    }

    public static OptiGrillMemory stop() {
        return new OptiGrillMemory(TYPE_STOP, null, null, (byte) 0, false, new byte[0]);
    }

    /**
     * Reads the 15 memory bytes the appliance sends back. The writers put the type byte right after
     * the preferences and leave the rest zero, so the type is the last byte that is not zero (none:
     * an empty memory) and the preferences are the bytes between the fixed fields and the type.
     */
    public static OptiGrillMemory fromBytes(@NonNull byte[] memory) {
        int typeIndex = Math.min(memory.length, SIZE) - 1;
        while (typeIndex >= 0 && memory[typeIndex] == 0) {
            typeIndex--;
        }
        int type = typeIndex >= 0 ? memory[typeIndex] : TYPE_EMPTY;
        switch (type) {
            case TYPE_RECIPE:
                if (typeIndex < ID_LENGTH + 2) {
                    break;
                }
                return recipe(ascii(memory, 0), memory[ID_LENGTH], memory[ID_LENGTH + 1] == 1,
                        Arrays.copyOfRange(memory, ID_LENGTH + 2, typeIndex));
            case TYPE_PROGRAM:
                if (typeIndex < 2 + ID_LENGTH) {
                    break;
                }
                return program(ascii(memory, 2), Arrays.copyOfRange(memory, 2 + ID_LENGTH, typeIndex));
            case TYPE_STOP:
                return stop();
            default:
                break;
        }
        return new OptiGrillMemory(TYPE_EMPTY, null, null, (byte) 0, false, new byte[0]);
    }

    /** A zero-padded ASCII id; all zeros read as no id. */
    private static String ascii(byte[] memory, int from) {
        int end = from;
        while (end < from + ID_LENGTH && memory[end] != 0) {
            end++;
        }
        return end == from ? null : new String(memory, from, end - from, Charset.forName("UTF-8"));
    }

    /** Positions 0 mark unused preference slots and are dropped. */
    private static byte[] preferences(byte[] positions) {
        int count = 0;
        while (count < positions.length && count < PREFERENCES_MAX_COUNT && positions[count] != 0) {
            count++;
        }
        return Arrays.copyOf(positions, count);
    }

    /** Each preference's position on the wheel, in percent, as one memory byte. */
    public static byte[] getByteArrayFromList(@NonNull List<UserCookingPreference> preferences) {
        byte[] bytes = new byte[preferences.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Math.round(preferences.get(i).getPercentInPreferencesWheel());
        }
        return bytes;
    }

    public int getType() {
        return mType;
    }

    public String getVariantId() {
        return mVariantId;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public byte getStepIndex() {
        return mStepIndex;
    }

    public boolean isApiProVariant() {
        return mIsApiProVariant;
    }

    public byte[] getCookingPreferencesPercentPositions() {
        return mCookingPreferencesPercentPositions;
    }
}
