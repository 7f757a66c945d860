/*
 * Holds stateless static helpers for recipe beans. They check a recipe's type, privacy level and
 * how recent it is, and find the binary for an appliance group. They also build the two forms of a
 * recipe id and format rating labels, removing ".0" or ",0" from the text.
 */
package com.zensavo.modrecipes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RecipesHelper {

    private RecipesHelper() {
    }

    public static boolean isUGCRecipe(@NonNull RecipesRecipe recipe) {
        // The match ignores case, and a recipe without a type is never UGC.
        return (recipe.getRecipeType() != null) && ("UGC".equalsIgnoreCase(recipe.getRecipeType().getKey()));
    }

    /**
     * Convenient method to test if a recipe is new or not, based on the "publicationDate" field and on the global resource
     * integer recipes_number_of_days_for_new_label_availability that represent the number of max days to say a recipe is new
     *
     * @param recipe Recipe to test
     * @return True if it's a new recipe, otherwise false
     */
    public static boolean isNewRecipe(Context context, RecipesRecipe recipe) {
        // The window is read from resources on every call. For example, 7 days gives 604800000 ms,
        // and a recipe counts as new only if it was published strictly after now minus that span.
        int numberOfDaysForNewLabelAvailability = context.getResources().getInteger(R.integer.recipes_number_of_days_for_new_label_availability);
        long millisecondsToSubtract = TimeUnit.DAYS.toMillis(numberOfDaysForNewLabelAvailability);

        return recipe != null
                && recipe.getPublicationDate() != null
                && recipe.getPublicationDate().after(new Date(System.currentTimeMillis() - millisecondsToSubtract));
    }

    /**
     * Test if the recipe has the COMMUNITY privacy level
     *
     * @param recipe The recipe to test
     * @return True if the recipe is lockable, otherwise false
     */
    public static boolean isLockableRecipe(RecipesRecipe recipe) {
        // Unlike the UGC check, this match is case-sensitive, and recipe itself must not be null.
        return recipe.getPrivacyLevel() != null && "COMMUNITY".equals(recipe.getPrivacyLevel().getKey());
    }

    public static RecipesBinary getBinary(List<RecipesBinary> binaryList, String applianceGroupKey) {
        if (binaryList == null || applianceGroupKey == null) {
            return null;
        }

        // The first binary in list order whose group key matches, ignoring case, wins; binaries
        // without a group are skipped.
        for (RecipesBinary recipesBinary : binaryList) {
            if (recipesBinary.getApplianceGroup() != null
                    && applianceGroupKey.equalsIgnoreCase(recipesBinary.getApplianceGroup().getKey())) {
                return recipesBinary;
            }
        }

        return null;
    }

    public static String getBinaryUrl(List<RecipesBinary> binaryList, String applianceGroupKey) {
        RecipesBinary binary = getBinary(binaryList, applianceGroupKey);
        if (binary != null) {
            return binary.getLink();
        }

        return null;
    }

    /**
     * For example, "42" gives ["42", "/v1/recipes/42/"].
     */
    public static List<String> getRecipeIdsInDCPFormat(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        ids.add("/v1/recipes/" + id + "/");
        return ids;
    }

    public static String getRatingLabel(@NonNull Context context, float rating) {
        // A rating of zero or below returns the "no rating" string instead of a number.
        if (rating <= 0f) {
            return context.getString(R.string.recipes_detail_rating_none_android);
        }

        // Arabic labels are formatted with the French locale
        String label;
        if (TextUtils.equals(context.getResources().getConfiguration().locale.getLanguage(), "ar")) {
            label = String.format(Locale.FRANCE, context.getString(R.string.recipes_detail_rating_android),
                    Math.min(rating, 5.0f));
        } else {
            // The rating is capped at 5, so 6.2 is shown as 5.
            label = context.getString(R.string.recipes_detail_rating_android, Math.min(rating, 5.0f));
        }
        return getStringWithoutZero(label);
    }

    public static String getRateLabel(float rating) {
        // The rating uses one decimal in the default locale and is capped at 5. For example, 3.0
        // gives "3.0", which becomes "3"; 3.5 stays "3.5"; 7 becomes "5"; and with a French locale
        // "3,0" becomes "3".
        return rating <= 0f ? "-" : getStringWithoutZero(String.format(Locale.getDefault(), "%.01f", Math.min(rating, 5.0f)));
    }

    /**
     * Both ".0" and ",0" are removed, anywhere in the text.
     */
    private static String getStringWithoutZero(String rating) {
        if (rating.contains(".0") || rating.contains(",0")) {
            return rating.replace(",0", "").replace(".0", "");
        }
        return rating;
    }

    public static String getRatingForAccessibility(Context context, float rating, int maxRating) {
        String text;
        // The rating is capped at maxRating before formatting, so 6 out of 5 reads as 5 out of 5.
        if (rating > 0f) {
            text = context.getString(R.string.recipes_accessibility_rating_android, Math.min(rating, (float) maxRating), maxRating);
        } else {
            text = context.getString(R.string.recipes_detail_accessibility_rating_none_android);
        }
        // The same ".0" and ",0" removal as getStringWithoutZero, applied to the whole sentence.
        return text.replace(",0", "").replace(".0", "");
    }

    public static boolean isMultiOperationStep(RecipesStep recipesStep, String applianceGroupKey) {

        // Null arguments or a step without sequences give false instead of an exception.
        if (applianceGroupKey == null || recipesStep == null || recipesStep.getSequences() == null) {
            return false;
        }

        for (RecipesSequence recipesSequence : recipesStep.getSequences()) {
            // True as soon as one sequence for the given appliance group, matched ignoring case,
            // has two or more operations. The group's key itself is not null-checked.
            if (recipesSequence != null && recipesSequence.getApplianceGroup() != null &&
                    recipesSequence.getApplianceGroup().getKey().equalsIgnoreCase(applianceGroupKey) &&
                    recipesSequence.getOperations() != null &&
                    recipesSequence.getOperations().size() > 1) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSmartRecipe(List<RecipesStep> steps, String modeName) {
        // Always returns false; both arguments are ignored.
        return false;
    }
}
