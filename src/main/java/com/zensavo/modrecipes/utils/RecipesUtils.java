package com.zensavo.modrecipes.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesCreator;
import com.zensavo.modrecipes.beans.get.RecipesDomain;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.search.RecipesCover;
import com.zensavo.modrecipes.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.beans.search.RecipesSearchMedia;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RecipesUtils {
    /**
     * Returned by findParameterValue when no parameter has a non-empty value.
     */
    private static final String NO_VALUE = "";

    private RecipesUtils() {
    }

    /**
     * One recipe per search result, in the same order. A null list throws NullPointerException.
     */
    public static List<RecipesRecipe> transformToRecipes(List<RecipesSearchRecipe> recipesSearchRecipes) {
        List<RecipesRecipe> recipes = new ArrayList<>();
        for (RecipesSearchRecipe searchRecipe : recipesSearchRecipes) {
            recipes.add(transformToRecipe(searchRecipe));
        }
        return recipes;
    }

    /**
     * The identifier must be non-null, and so must the cover's media when a cover is present. Both
     * are dereferenced directly.
     */
    public static RecipesRecipe transformToRecipe(@NonNull RecipesSearchRecipe searchRecipe) {
        RecipesRecipe recipe = new RecipesRecipe();

        // Wrapper beans are built with only their key or functional id set.
        RecipesGroupingId groupingId = new RecipesGroupingId();
        groupingId.setFunctionalId(searchRecipe.getGroupingId());
        recipe.setGroupingId(groupingId);

        RecipesFid fid = new RecipesFid();
        RecipesIdentifier identifier = searchRecipe.getIdentifier();
        fid.setFunctionalId(identifier.getFunctionalId());
        fid.setSourceSystem(identifier.getSourceSystem());
        fid.setVersion(identifier.getVersion());
        recipe.setFid(fid);

        recipe.setTitle(searchRecipe.getTitle());
        recipe.setMarket(searchRecipe.getMarket());
        recipe.setLang(searchRecipe.getLang());
        recipe.setPublicationDate(searchRecipe.getPublicationDate());
        recipe.setTips(searchRecipe.getTips());

        RecipesDomain domain = new RecipesDomain();
        domain.setKey(searchRecipe.getDomain());
        recipe.setDomain(domain);

        RecipesPrivacyLevel privacyLevel = new RecipesPrivacyLevel();
        privacyLevel.setKey(searchRecipe.getPrivacyLevel());
        recipe.setPrivacyLevel(privacyLevel);

        RecipesRecipeType recipeType = new RecipesRecipeType();
        recipeType.setKey(searchRecipe.getRecipeType());
        recipe.setRecipeType(recipeType);

        String creatorNickName = searchRecipe.getCreator();
        // The creator is left unset when the nickname is null or empty.
        if (!TextUtils.isEmpty(creatorNickName)) {
            RecipesCreator creator = new RecipesCreator();
            creator.setNickname(creatorNickName);
            recipe.setCreator(creator);
        }

        if (searchRecipe.getCover() != null) {
            RecipesCover cover = searchRecipe.getCover();
            RecipesResourceMedia resourceMedia = new RecipesResourceMedia();
            String coverId = cover.getIdentifier();
            // The cover identifier serves as both the media _id and its functional id.
            resourceMedia.set_id(coverId);
            resourceMedia.setIsCover(true);

            RecipesFid fidCover = new RecipesFid();
            fidCover.setFunctionalId(coverId);
            resourceMedia.setFid(fidCover);

            RecipesMedia recipesMedia = new RecipesMedia();
            RecipesSearchMedia searchMedia = cover.getMedia();
            recipesMedia.setId(searchMedia.getKey());
            recipesMedia.setThumbnail(searchMedia.getThumbnail());
            recipesMedia.setOriginal(searchMedia.getOriginal());
            recipesMedia.setType(searchMedia.getType());

            resourceMedia.setMedia(recipesMedia);

            // The resource media list holds only the cover.
            RealmList<RecipesResourceMedia> resourceMediaList = new RealmList<>();
            resourceMediaList.add(resourceMedia);

            recipe.setResourceMedias(resourceMediaList);
        }

        recipe.setCommunityTopRecipe(searchRecipe.getCommunity());
        recipe.setBrand(searchRecipe.getBrand());
        recipe.setMarketingFood(searchRecipe.getMarketingFood());
        recipe.setClassifications(searchRecipe.getCoreClassifications());

        return recipe;
    }

    /**
     * Get the cooking duration of the step for the applianceGroup
     *
     * @param recipesStep    Step
     * @param applianceGroup Group of the appliance
     * @return A float corresponding to the duration, or -1 if there is none
     */
    public static float getCookingDuration(RecipesStep recipesStep, String applianceGroup) {
        // -1 means no duration was found. A DURATION value that fails to parse yields 0 instead,
        // so the two cases stay distinct.
        if (recipesStep == null || TextUtils.isEmpty(applianceGroup) || recipesStep.getSequences() == null) { // No SEB cooking duration
            return -1;
        }
        List<RecipesOperation> operations = getOperationsForApplianceGroup(recipesStep, applianceGroup);
        if (operations != null && !operations.isEmpty()) {
            // The first operation with a non-empty DURATION wins. For operations [{},
            // {DURATION:"12.5"}] the result is 12.5.
            for (RecipesOperation operation : operations) {
                List<RecipesParameter> parameters = operation.getParameters();
                if (parameters != null && !parameters.isEmpty()) {
                    String temp = findParameterValue(parameters, "DURATION");
                    if (!TextUtils.equals(temp, NO_VALUE)) {
                        return parseFloatOrZero(temp);
                    }
                }
            }
        }

        return -1; // No SEB cooking duration
    }

    /**
     * Get operations linked to a applianceGroup
     *
     * @param step           Current step
     * @param applianceGroup Group of the appliance
     * @return A list of operations
     */
    public static List<RecipesOperation> getOperationsForApplianceGroup(RecipesStep step, String applianceGroup) {
        // An empty list is returned when the step, the group or the sequences are null, or when no
        // sequence matches.
        List<RecipesOperation> operations = new ArrayList<>();
        if (step != null && applianceGroup != null) {
            List<RecipesSequence> recipesSequences = step.getSequences();
            if (recipesSequences == null) {
                return operations;
            }
            // Only the first sequence whose group key equals applianceGroup (case-sensitive) is
            // used. Every sequence checked before it needs a non-null appliance group.
            for (RecipesSequence recipesSequence : recipesSequences) {
                if (applianceGroup.equals(recipesSequence.getApplianceGroup().getKey())) {
                    if (recipesSequence.getOperations() != null) {
                        operations = recipesSequence.getOperations();
                    }
                    break;
                }
            }
        }

        return operations;
    }

    /**
     * Check if the step have one operation with a timer program
     *
     * @param operations       the operation to check
     * @param timerProgramKeys the timer program keys to match
     * @return true if the operation is only one and is timer, else, false
     */
    public static boolean hasOnlyOneTimerProgram(@Nullable List<RecipesOperation> operations, List<String> timerProgramKeys) {
        // True only for exactly one operation whose program key matches one of the keys, ignoring
        // case. A null program gives false.
        return operations != null && operations.size() == 1 && isTimerProgram(operations.get(0).getProgram(), timerProgramKeys);
    }

    public static boolean hasOnlyOneTimerProgram(@Nullable List<RecipesOperation> operations, String timerProgramKey) {
        return operations != null && operations.size() == 1 && isTimerProgram(operations.get(0).getProgram(), timerProgramKey);
    }

    private static boolean isTimerProgram(RecipesProgram program, List<String> timerProgramKeys) {
        // An empty key list gives false.
        for (String timerProgramKey : timerProgramKeys) {
            if (isTimerProgram(program, timerProgramKey)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTimerProgram(RecipesProgram program, String timerProgramKey) {
        // The case-insensitive comparison also absorbs a null program key.
        return program != null && timerProgramKey != null && timerProgramKey.equalsIgnoreCase(program.getKey());
    }

    /**
     * Check if one and only one of the operations
     * has a duration parameter
     *
     * @param operations the operations to check
     * @return true if has one and only one duration parameter
     */
    public static boolean hasOnlyOneDurationParameter(@Nullable List<RecipesOperation> operations) {
        if (operations != null && !operations.isEmpty()) {
            int durationParametersCount = 0;

            RealmList<RecipesParameter> parameters;
            // Counts operations, not parameters, so an operation with two DURATION entries counts
            // once. Three operations with one duration give true; two with a duration give false.
            for (RecipesOperation operation : operations) {
                parameters = operation.getParameters();

                if (parameters != null && !TextUtils.equals(findParameterValue(parameters, "DURATION"), NO_VALUE)) {
                    ++durationParametersCount;
                }
            }

            return durationParametersCount == 1;
        }

        return false;
    }

    /**
     * Find the parameter Value from his commonKey
     *
     * @param parameters   List of parameters
     * @param commonKey    The commonKey
     * @return if exists, the value of the parameter, it not, return empty string
     */
    public static String findParameterValue(@NonNull List<RecipesParameter> parameters, @NonNull String commonKey) {
        for (RecipesParameter recipesParameter : parameters) {
            String key = recipesParameter.getCommonKey();
            String value = recipesParameter.getValue();

            // Empty values are skipped, so a later parameter with the same key can still match.
            if (TextUtils.equals(commonKey, key) && !TextUtils.isEmpty(value)) {
                return value;
            }
        }

        return NO_VALUE;
    }

    /**
     * Parse short
     *
     * @param value String to parse
     * @return The value in short
     */
    public static short parseShortOrZero(String value) {
        try {
            // Out-of-range input also returns 0, e.g. "40000" exceeds Short.MAX_VALUE.
            return Short.parseShort(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parse integer
     *
     * @param value String to parse
     * @return The value in int
     */
    public static int parseIntOrZero(String value) {
        try {
            // Overflowing input such as "2147483648" returns 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parse float
     *
     * @param value String to parse
     * @return The value in float
     */
    public static float parseFloatOrZero(String value) {
        try {
            // The value must be non-null: Float.parseFloat throws NullPointerException for null,
            // and it is not caught. Overflow does not return 0: "1e40" gives Infinity.
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Check if two lists hold the same distinct elements, ignoring order
     *
     * @param s1  the first list
     * @param s2  the second list
     * @param <T> the type of the elements
     * @return true if both lists hold the same elements, else false
     */
    public static <T> boolean listEqualsIgnoreOrder(List<T> s1, List<T> s2) {
        // Duplicates and counts are ignored, so [a, a, b] equals [b, a]. A null list throws
        // NullPointerException.
        return new HashSet<>(s1).equals(new HashSet<>(s2));
    }

    /**
     * Round a number
     *
     * @param value  the value to round
     * @param places the decimal places
     * @return the round value
     */
    public static double round(double value, int places) {
        // places may be negative. round(1234, -2) uses factor 0.01, giving 12.34, then 12, then
        // 1200.0.
        double factor = Math.pow(10, places);
        // Math.round rounds .5 upward and clamps to the long range. For example, round(3.14159, 2)
        // gives 314.159, then 314, then 3.14.
        return ((double) Math.round(value * factor)) / factor;
    }
}
