/*
 * Static helpers that read display values from a RecipesHierarchicalPnnsPortion through its
 * hierarchical PNNS group. They substitute an empty string, 0.0 or null wherever the group, its
 * recommended portion, its frequency or its media is missing. getFullestPnnsKey builds on
 * getRecommendedPortion and getKey to pick the portion that fills the largest share of its
 * recommended amount.
 */
package com.zensavo.modrecipes.healthy.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesHierarchicalPnnsGroup;
import com.zensavo.modrecipes.beans.get.RecipesHierarchicalPnnsPortion;
import com.zensavo.modrecipes.beans.get.RecipesRecommendedPortion;

import java.util.List;

public class NutritionalInformationUtils {

    private static final String DEFAULT_STRING = "";
    private static final double DEFAULT_DOUBLE = 0.0d;

    /**
     * Private so that the class, whose members are all static, is never instantiated.
     */
    private NutritionalInformationUtils() {

    }

    @Nullable
    public static String getFullestPnnsKey(@NonNull List<RecipesHierarchicalPnnsPortion> portionList) {
        String fullestKey = null;
        double fullestRate = 0;

        // Get the highest of all the rates
        for (RecipesHierarchicalPnnsPortion portion : portionList) {
            double quantity = portion.getQuantity();
            double recommendedPortion = getRecommendedPortion(portion);
            double rate;

            // A missing group or recommended portion makes getRecommendedPortion return 0. The
            // rate is then forced to 0 instead of dividing, which would give Infinity or NaN.
            if (recommendedPortion == 0) {
                rate = 0;
            } else {
                rate = quantity / recommendedPortion;
            }

            // The null check lets the first portion win even at rate 0. A portion with no group
            // yields a null key, so the next portion replaces it whatever its rate. Strict > keeps
            // the earlier portion on ties: rates 0.5, 1.2, 1.2 pick the second.
            if (fullestKey == null || rate > fullestRate) {
                fullestKey = getKey(portion);
                fullestRate = rate;
            }
        }

        return fullestKey;
    }

    @Nullable
    public static String getKey(@NonNull RecipesHierarchicalPnnsPortion portion) {
        RecipesHierarchicalPnnsGroup pnnsPortion = portion.getHierarchicalPnnsGroup();
        return pnnsPortion != null ? pnnsPortion.getKey() : null;
    }

    @NonNull
    public static String getTitle(@NonNull RecipesHierarchicalPnnsPortion portion) {
        RecipesHierarchicalPnnsGroup pnnsPortion = portion.getHierarchicalPnnsGroup();
        return pnnsPortion != null ? pnnsPortion.getName() : DEFAULT_STRING;
    }

    public static double getRecommendedPortion(@NonNull RecipesHierarchicalPnnsPortion portion) {
        RecipesHierarchicalPnnsGroup portionGroup = portion.getHierarchicalPnnsGroup();

        // Both null checks short-circuit before getValue is reached, and either missing level
        // gives 0.0.
        return portionGroup != null
                && portionGroup.getRecommendedPortion() != null
                ? portionGroup.getRecommendedPortion().getValue() : DEFAULT_DOUBLE;
    }

    @NonNull
    public static String getFrequencyName(@NonNull RecipesHierarchicalPnnsPortion portion) {
        String frequencyName = DEFAULT_STRING;
        RecipesHierarchicalPnnsGroup portionGroup = portion.getHierarchicalPnnsGroup();

        if (portionGroup != null
                && portionGroup.getRecommendedPortion() != null) {
            RecipesRecommendedPortion recommendedPortion = portionGroup.getRecommendedPortion();

            if (recommendedPortion.getFrequency() != null) {
                frequencyName = recommendedPortion.getFrequency().getName();
            }
        }

        return frequencyName;
    }

    @NonNull
    public static String getImageUrl(@NonNull RecipesHierarchicalPnnsPortion portion) {
        RecipesHierarchicalPnnsGroup portionGroup = portion.getHierarchicalPnnsGroup();

        return portionGroup != null
                && portionGroup.getMedia() != null
                ? portionGroup.getMedia().getOriginal() : DEFAULT_STRING;
    }
}
