/*
 * Helpers for Cookeo that turn bytes into lowercase hex text, pull the trailing integer out of DCP
 * ids, pack a dotted version into one int, classify recipe steps by their type key, read a step's
 * cooking duration and decide whether a recipe or its pack is already current. The up-to-date
 * check is built on convertVersionInCookeoFormat and extractStringIdFromDCPId, so changing either
 * changes its answer. The step helpers read recipesRecipe.getSteps() directly and expect the given
 * index to lie inside that list.
 */
package com.zensavo.cookeat.addons.cookeo;

import android.util.Log;

import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.Collections;
import java.util.List;

/**
 * Utilities for Cookeo: hexadecimal conversion, ids, versions and recipe steps
 */
public class CookeoUtils {

    /**
     * Shift that brings a byte's high nibble down to the low four bits.
     */
    public final static int BITS_PER_HEX_DIGIT = 4;
    private static final String[] hexSymbols = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Convert a byte to hexadecimal value
     *
     * @param x : the byte to convert to hexa
     * @return String : the hexa value
     */
    public static String toHexFromByte(byte x) {
        // The byte is promoted to int with sign extension before the shift, so the 0xF mask keeps
        // the index in 0..15; for (byte) 0xA5, which is -91, the high nibble gives "a", then the
        // low nibble gives "5", so "a5".
        String s = hexSymbols[(x >>> BITS_PER_HEX_DIGIT) & 0xF];
        s += hexSymbols[x & 0xF];
        return s;
    }


    /**
     * Convert a array of byte to hexadecimal value
     *
     * @param array the Array of byte to convert to hexa
     * @return String : the hexa value
     */
    public static String toHexFromBytes(byte[] array) {
        // Null and empty input both give an empty string instead of throwing.
        if (array == null || array.length == 0) {
            return "";
        }

        // Two hex characters per byte, so the capacity is exact.
        StringBuilder sbH = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            sbH.append(toHexFromByte(array[i]));
        }
        return sbH.toString();
    }

    /*
     * Extract the int id of a DCP id: the whole string, or else the part
     * after the last "/" (or the last "_" if there is no "/")
     *
     * @param fullDcpId
     *          string to extract int from
     * @return int
     *          return int or -1 if it fail
     */
    public static int extractIntIdFromDCPId(String fullDcpId) {
        int result = -1;
        try {
            // A fully numeric id is used as is; a null id also lands in the catch, because
            // Integer.parseInt throws NumberFormatException on null.
            result = Integer.parseInt(fullDcpId);
        } catch (NumberFormatException e) {
            if (fullDcpId != null && !fullDcpId.isEmpty()) {
                // A "/" takes priority over "_": "A_B/42" gives 42, while "PROGRAM_000014" has no
                // "/" and gives 14 from "000014".
                if (fullDcpId.contains("/")) {
                    final String[] split = fullDcpId.split("/");
                    // A string made only of separators, such as "/", splits to an empty array, so
                    // the result stays -1.
                    if (split.length > 0) {
                        try {
                            result = Integer.parseInt(split[split.length - 1]);
                        } catch (NumberFormatException ignored) {
                            Log.e("CookeoUtils", "# DCPUtils.extractIntIdFromDCPId() # WRONG EXTRACTION OF ID_DB : " + fullDcpId);
                        }
                    }
                } else {
                    final String[] split = fullDcpId.split("_");
                    if (split.length > 0) {
                        try {
                            result = Integer.parseInt(split[split.length - 1]);
                        } catch (NumberFormatException ignored) {
                            Log.e("CookeoUtils", "# DCPUtils.extractIntIdFromDCPId() # WRONG EXTRACTION OF ID_DB : " + fullDcpId);
                        }
                    }
                }
            }
        }
        // Stays -1 when no whole-string or last-segment parse succeeds.
        return result;
    }

    public static String extractStringIdFromDCPId(String dcpId) {
        // A failed extraction yields the text "-1".
        return String.valueOf(extractIntIdFromDCPId(dcpId));
    }

    /**
     * Each dotted part is converted to hex, sized by ByteUtils.fillWithZero, joined major then
     * minor and read back as one base-16 number; a version without a "." throws
     * ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
     */
    public static int convertVersionInCookeoFormat(String binaryVersion) {
        String[] intParts = binaryVersion.split("\\.");
        String binaryMajorVersion = ByteUtils.fillWithZero(2, Integer.toHexString(Integer.parseInt(intParts[0])), true);
        String binaryMinorVersion = ByteUtils.fillWithZero(2, Integer.toHexString(Integer.parseInt(intParts[1])), true);
        return Integer.parseInt(binaryMajorVersion + binaryMinorVersion, 16);
    }

    public static List<RecipesStep> getApplicationSteps(RecipesRecipe recipesRecipe) {
        // A recipe with no step list gives an empty list instead of null.
        return recipesRecipe.getSteps() == null ? Collections.<RecipesStep>emptyList() : recipesRecipe.getSteps();
    }

    public static boolean isFirstCookeoStep(RecipesRecipe recipesRecipe, int stepIndex) {
        List<RecipesStep> recipesSteps = recipesRecipe.getSteps();
        boolean isFirstCookeoStep = false;
        // Steps with a null type are skipped; the first step whose type is not PREPARATION
        // decides, and the answer is true only when that step is stepIndex. A stepIndex past the
        // end throws.
        for (int i = 0; i <= stepIndex; i++) {
            if (recipesSteps.get(i).getType() != null && !"PREPARATION".equalsIgnoreCase(recipesSteps.get(i).getType().getKey())) {
                isFirstCookeoStep = (i == stepIndex);
                // Get out if i found the first step or if I already go over the selected step.
                break;
            }
        }

        return isFirstCookeoStep;
    }

    public static boolean isCookeoStep(RecipesRecipe recipesRecipe, int stepIndex) {
        List<RecipesStep> recipesSteps = recipesRecipe.getSteps();

        // The size check keeps get() from running past the end of the list.
        return recipesSteps.size() > stepIndex && recipesSteps.get(stepIndex).getType() != null && !"PREPARATION"
                .equalsIgnoreCase(recipesSteps.get(stepIndex).getType().getKey());
    }

    public static boolean isLastKeepWarmStep(RecipesRecipe recipesRecipe, int stepIndex) {
        List<RecipesStep> recipesSteps = recipesRecipe.getSteps();
        boolean isLastKeepWarmStep = false;
        // Scans backwards so the last step whose type key contains KEEP_WARM, in any case, is the
        // one compared with stepIndex.
        for (int i = recipesSteps.size() - 1; i >= 0; i--) {
            if (recipesSteps.get(i).getType() != null && CookeoUtils.containsIgnoreCase(recipesSteps.get(i).getType().getKey(), "KEEP_WARM")) {
                isLastKeepWarmStep = (i == stepIndex);
                break;
            }
        }
        return isLastKeepWarmStep;
    }

    public static boolean containsIgnoreCase(String who, String what) {
        // Both strings are upper-cased so case is ignored; a null on either side gives false.
        return who != null && what != null && who.toUpperCase().contains(what.toUpperCase());
    }

    public static float getCookingDuration(RecipesStep step) {

        if (step.getSequences() != null) {
            for (RecipesSequence sequence : step.getSequences()) {
                if (sequence.getOperations() != null) {
                    for (RecipesOperation operation : sequence.getOperations()) {
                        if (operation.getParameters() != null) {
                            for (RecipesParameter parameter : operation.getParameters()) {
                                if (parameter.getCommonKey().equalsIgnoreCase("DURATION")) {
                                    try {
                                        // The first DURATION parameter found in sequence and
                                        // operation order wins, even if later operations carry one
                                        // too.
                                        return Float.parseFloat(parameter.getValue());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        Log.e("Cookeo", "Fail to extract cooking duration from step : " + step.getFid().getFunctionalId());
                                        return -1;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // -1 also covers a step with no sequences, operations or DURATION parameter.
        return -1;
    }

    public static boolean isCookeoRecipeUpToDate(Integer currentRecipeBinVersion, String iDBPack, Integer currentPackVersion,
                                                 RecipesBinary recipesBinary, RecipesPack recipesPack, RecipesBinary recipesPackDbBinary) {
        // True when the recipe binary version matches, or when the pack key's trailing id equals
        // iDBPack ignoring case and the pack binary version matches; both versions are compared in
        // the packed int format.
        return (currentRecipeBinVersion != null && recipesBinary != null && currentRecipeBinVersion.intValue() == convertVersionInCookeoFormat(
                recipesBinary.getVersion())) || (currentPackVersion != null && recipesPackDbBinary != null && recipesPack != null && extractStringIdFromDCPId(
                recipesPack.getKey()).equalsIgnoreCase(iDBPack) && currentPackVersion.intValue() == convertVersionInCookeoFormat(
                recipesPackDbBinary.getVersion()));
    }

}
