package com.zensavo.cookeat.ble;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.components.ByteUtils;

/**
 * This class contains utility functions to parse/format the different kind of appliance memory
 * entries
 */
public class ApplianceMemoryUtils {

    private static final String BYTE_OLD_DCP_FORMAT_DISABLE = "00";
    private static final String BYTE_OLD_DCP_FORMAT_ENABLE = "01";
    private static final String DCP_OLD_FORMATTER_START = "/v1/variants/";
    private static final String DCP_OLD_FORMATTER_END = "/";

    /**
     * isMemoryEmpty accepts any all-zero string of any length, so this is only one of the forms
     * read as empty.
     */
    private static final String EMPTY_MEMORY = "0000000000000000000000000000";
    public static final int MEMORY_RADIX = 16;
    public static final int MEMORY_DCP_FORMAT_SIZE = 2;
    public static final int MEMORY_STEP_INDEX_SIZE = 2;
    /**
     * Total hex characters written. The variant field takes what is left after the trailing
     * fields: 28 characters, or 26 when a step index is stored.
     */
    public static final int MEMORY_SIZE = 30;


    /**
     * This class is not meant to be instantiated
     */
    private ApplianceMemoryUtils() {
    }

    /**
     * This method returns the read variant id from the memory
     *
     * @param memory the memory content to analyze
     * @return the readVariantId from the memory or null if the memory is empty
     */
    @Nullable
    public static String getReadVariantIdFromMemory(String memory) {
        // Any all-zero content counts as empty, so a new-format variant 0 written with flag "00"
        // reads back as null.
        if (isMemoryEmpty(memory)) {
            return null;
        }

        // We erase all the 0 prefixed of the memory. Only the variantId needs to be retrieved from this multithermie
        int firstIndex = 0;
        String dcpFormat;
        int length = memory.length();
        for (int index = 0; index < length; index++) {
            if (memory.charAt(index) != '0') {
                firstIndex = index;
                break;
            }
        }

        //parsing the "variantID" and the DCP format byte
        String stringVariantId = memory.substring(firstIndex, length - MEMORY_DCP_FORMAT_SIZE);
        // Hex back to decimal, so "12c" gives 300. More than 7fffffff throws
        // NumberFormatException.
        int codeVariant = Integer.parseInt(stringVariantId, MEMORY_RADIX);
        dcpFormat = memory.substring(length - MEMORY_DCP_FORMAT_SIZE, length);

        // Only "01" selects the old format; "00" or any other pair yields the bare decimal id.
        return getFinalVariantId(String.valueOf(codeVariant), BYTE_OLD_DCP_FORMAT_ENABLE.equals(dcpFormat));
    }


    /**
     * Returns the variantID in its final format (wrapped in the old DCP format if needed)
     *
     * @param variantId variantID to format
     * @return formatted VariantID
     */
    @NonNull
    public static String getFinalVariantId(String variantId, boolean oldFormatVariantId) {
        String stringVariantId;
        if (oldFormatVariantId) {
            stringVariantId = DCP_OLD_FORMATTER_START + variantId + DCP_OLD_FORMATTER_END;
        } else {
            stringVariantId = variantId;
        }
        return stringVariantId;
    }

    /**
     * This method returns the read variant id and the step index from the memory
     *
     * @param memory the memory content to analyze
     * @return the readVariantId and step index from the memory or null if the memory is empty
     */
    @Nullable
    public static VariantAndStepFromMemory getReadVariantIdAndStepIndexFromMemory(String memory) {
        if (isMemoryEmpty(memory)) {
            return null;
        }
        // We erase all the 0 prefixed of the memory. Only the variantId needs to be retrieved from this multithermie
        int firstIndex = 0;
        String dcpFormat;
        int length;
        for (int index = 0, rightIndex = memory.length(); index < rightIndex; index++) {
            if (memory.charAt(index) != '0') {
                firstIndex = index;
                break;
            }
        }
        // length now stops before the format flag, and the two characters just before it hold the
        // step index.
        length = memory.length() - MEMORY_DCP_FORMAT_SIZE;
        //parsing dynamite string "variantID" and stepIndex
        String stringVariantId = memory.substring(firstIndex, length - MEMORY_STEP_INDEX_SIZE);
        int codeVariant = Integer.parseInt(stringVariantId, MEMORY_RADIX);

        // Two hex characters, so only step indexes 0 to 255 survive a round trip.
        int stepIndex = Integer.parseInt(memory.substring(length - MEMORY_STEP_INDEX_SIZE, length), MEMORY_RADIX);

        dcpFormat = memory.substring(memory.length() - MEMORY_DCP_FORMAT_SIZE, memory.length());
        stringVariantId = getFinalVariantId(String.valueOf(codeVariant), BYTE_OLD_DCP_FORMAT_ENABLE.equals(dcpFormat));
        VariantAndStepFromMemory result = new VariantAndStepFromMemory();
        result.variantId = stringVariantId;
        result.stepIndex = stepIndex;
        return result;
    }

    /**
     * This class contains a value pair for a variant Id ran from a memory entry
     */
    public static class VariantAndStepFromMemory {
        public String variantId;
        public int stepIndex;
    }

    /**
     * This method is used to return the content to be written on the memory
     * The memory content is formatted like this :
     * 00000000000000000000[VARIANT_ID][BYTE_OLD_DCP_FORMAT_ENABLE/BYTE_OLD_DCP_FORMAT_DISABLE]
     * Old String format : "/v1/variants/[VARIANT_ID]/"
     * The hexadecimal variant id is filled with 0 to get the correct length
     *
     * @param dcpId id to format
     * @return the variant id to write on memory
     */
    @Nullable
    public static String getWrittenVariantId(String dcpId) {
        if (dcpId == null) {
            return null;
        }

        // Create required memory
        boolean isOldFormat = isOldFormat(dcpId);
        // For "/v1/variants/300/" this is "012c", and the returned memory ends in "012c01" after
        // the zero padding.
        String hexVariantId = buildEncodedVariantId(dcpId, isOldFormat);

        // We write the created content in the right memory location and send it to appliance
        return ByteUtils.fillWithZero(MEMORY_SIZE - MEMORY_DCP_FORMAT_SIZE, hexVariantId, true) + (isOldFormat ? BYTE_OLD_DCP_FORMAT_ENABLE : BYTE_OLD_DCP_FORMAT_DISABLE);
    }


    /**
     * This method is used to return the content to be written on the memory
     * The memory content is formatted like this :
     * 00000000000000000000[VARIANT_ID]stepIndex[BYTE_OLD_DCP_FORMAT_ENABLE/BYTE_OLD_DCP_FORMAT_DISABLE]
     * Old String format : "/v1/variants/[VARIANT_ID]/"
     * The hexadecimal variant id is filled with 0 to get the correct length
     *
     * @param dcpId id to format
     * @return the variant id to write on memory
     */
    @Nullable
    public static String getWrittenVariantId(String dcpId, int stepIndex) {
        if (dcpId == null) {
            return null;
        }

        // Create required memory
        boolean isOldFormat = isOldFormat(dcpId);
        String hexVariantId = buildEncodedVariantId(dcpId, isOldFormat);

        // We write the created content in the right memory location and send it to appliance
        String hexStepIndex = Integer.toHexString(stepIndex);
        // stepIndex must be 0 to 255. Larger or negative values produce more than two characters
        // and move the variant out of the place the reader expects. Step 3 becomes "03".
        if (hexStepIndex.length() % 2 != 0) {
            hexStepIndex = "0" + hexStepIndex;
        }

        // Field order must match getReadVariantIdAndStepIndexFromMemory: padded variant,
        // two-character step index, then the format flag.
        return ByteUtils.fillWithZero(MEMORY_SIZE - MEMORY_DCP_FORMAT_SIZE - MEMORY_STEP_INDEX_SIZE, hexVariantId, true) + hexStepIndex + (isOldFormat ? BYTE_OLD_DCP_FORMAT_ENABLE : BYTE_OLD_DCP_FORMAT_DISABLE);
    }


    /**
     * Returns true if the dcpId is using the old DCP format
     *
     * @param dcpId Id of the DCP to check
     * @return true if the dcpId use the old DCP format, false otherwise
     */
    public static boolean isOldFormat(@NonNull String dcpId) {
        // Only the prefix is checked, so the closing slash is optional.
        return dcpId.startsWith(DCP_OLD_FORMATTER_START);
    }


    /**
     * Get this dcpId and return the variantIdHex
     *
     * @param dcpId        Id of the DCP
     * @param isOldVariant Old format or not ?
     * @return the dcpId encoded
     */
    public static String buildEncodedVariantId(@NonNull String dcpId, boolean isOldVariant) {
        // Contents to be stored in memory
        int substringStart = 0;
        if (isOldVariant) {
            // Skip the old format prefix to only keep the variantId
            substringStart = DCP_OLD_FORMATTER_START.length();
        }
        int sizeId = dcpId.length();
        // The trailing slash is dropped whenever it is present, even without the old prefix, so
        // "300/" encodes the same as "300".
        if (dcpId.endsWith(DCP_OLD_FORMATTER_END)) {
            sizeId--;
        }
        String variantId = dcpId.substring(substringStart, sizeId);
        // variantId must parse as a decimal int, or NumberFormatException is thrown. Odd-length
        // hex gets a leading 0 to fill whole bytes, so 300 becomes "12c" and then "012c".
        String hexVariantId = Integer.toHexString(Integer.parseInt(variantId));
        if (hexVariantId.length() % 2 != 0) {
            hexVariantId = "0" + hexVariantId;
        }
        return hexVariantId;
    }


    /**
     * Returns true if the given memory is empty
     *
     * @param memory String with the current value of the memory
     * @return true if the memory is empty
     */
    public static boolean isMemoryEmpty(String memory) {
        // Check if the memory is empty with null, empty, full zero strings or zero hexa string
        return (null == memory || memory.isEmpty() || memory.equals(EMPTY_MEMORY))
                || memory.matches("^0+$");
    }

    public static String getEmptyMemory(){
        return EMPTY_MEMORY;
    }

}
