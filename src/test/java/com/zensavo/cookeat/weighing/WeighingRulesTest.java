/*
 * Checks weighing rules without Android. It covers WeighingHelper's percentage clamp, which recipe
 * ingredients WeighingManager treats as weighable, how the manager keeps weighed marks per
 * variant, and how the recipe detail mapper turns an ingredient into a range or a weighed weight.
 * Each test builds its recipe from JSON with its own grouping id, because the manager is a
 * singleton and the marks it keeps per grouping outlive a single test.
 */
package com.zensavo.cookeat.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.recipe.detail.block.ingredients.mapper.WeighingRecipeIngredientItemMapper;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.List;

import org.junit.Test;

/**
 * Weighing rules: the market range kept within 0..100 %, which ingredients a scale can weigh, the
 * weighed marks kept per recipe, and the line the recipe detail shows for them.
 */
public class WeighingRulesTest {

    /** Tomato in grams (weighable), pepper with no quantity, water in an unknown unit. */
    private static RecipesRecipe recipe(String groupingId, String variantId) {
        // Ingredient order is fixed: index 0 is Tomato, 1 is Pepper and 2 is Water. Later tests
        // pick ingredients by these indexes.
        return new Gson().fromJson("{\"functionalId\":\"" + variantId + "\",\"groupingId\":{\"functionalId\":\"" + groupingId + "\"},"
                + "\"ingredients\":["
                + "{\"applicationDescription\":\"160 g Tomato\",\"food\":{\"name\":\"Tomato\"},\"quantity\":160,\"unit\":{\"key\":\"UNIT_27\"}},"
                + "{\"applicationDescription\":\"Pepper\",\"food\":{\"name\":\"Pepper\"},\"unit\":{\"key\":\"UNIT_27\"}},"
                + "{\"applicationDescription\":\"1 glass Water\",\"food\":{\"name\":\"Water\"},\"quantity\":1,\"unit\":{\"key\":\"UNIT_99\"}}]}",
                RecipesRecipe.class);
    }

    @Test
    public void rangeStaysWithinZeroAndOneHundredPercent() {
        // Values below 0 clamp to 0, values above 100 clamp to 100, and a value in range such as
        // 12.5 comes back unchanged.
        assertEquals(0f, WeighingHelper.getRange(-5f), 0f);
        assertEquals(100f, WeighingHelper.getRange(150f), 0f);
        assertEquals(12.5f, WeighingHelper.getRange(12.5f), 0f);
    }

    @Test
    public void onlyAQuantityInAScaleUnitIsWeighable() {
        RecipesRecipe soup = recipe("R_RULES_1", "V_RULES_1");

        // With true, only weighable ingredients come back. Pepper has no quantity and Water's unit
        // key is not a scale unit, which leaves Tomato alone.
        List<WeighingIngredient> weighable = WeighingManager.getInstance().getWeighingIngredients(soup, true);

        assertEquals(1, weighable.size());
        assertEquals("Tomato", weighable.get(0).getName());
        // With false, all three ingredients are returned, weighable or not.
        assertEquals(3, WeighingManager.getInstance().getWeighingIngredients(soup, false).size());
        assertTrue(WeighingManager.getInstance().hasWeightibleIngredients(soup));
    }

    @Test
    public void weighedMarkStaysForTheVariantAndResetsForAnother() {
        WeighingManager manager = WeighingManager.getInstance();
        WeighingIngredient tomato = manager.getWeighingIngredients(recipe("R_RULES_2", "V_RULES_2_4"), true).get(0);
        // The mark is set through the R_RULES_2 provider, which the following calls read.
        manager.getRecipeWeighingIngredientProvider("R_RULES_2").getWeighingIngredient(tomato.getId()).setAlreadyWeighed(true);

        assertTrue(manager.getWeighingIngredients(recipe("R_RULES_2", "V_RULES_2_4"), true).get(0).isAlreadyWeighed());
        // Same grouping but another variant id: the mark is dropped, and Tomato reads as not
        // weighed.
        assertFalse(manager.getWeighingIngredients(recipe("R_RULES_2", "V_RULES_2_6"), true).get(0).isAlreadyWeighed());
    }

    @Test
    public void detailLineShowsTheRangeWindowThenTheWeighedWeight() {
        WeighingIngredient tomato = WeighingManager.getInstance().getWeighingIngredients(recipe("R_RULES_3", "V_RULES_3"), true).get(0);

        RecipeIngredientItem toWeigh = WeighingRecipeIngredientItemMapper.from(tomato, 10f);
        assertTrue(toWeigh.isWeighable());
        // With 10, the window for 160 g runs from 160 − 10 % = 144 g to 160 + 10 % = 176 g.
        assertEquals("144 g – 176 g", toWeigh.getWeightText());

        tomato.setAlreadyWeighed(true);
        tomato.setWeighedQuantity(158f);
        RecipeIngredientItem weighed = WeighingRecipeIngredientItemMapper.from(tomato, 10f);
        assertTrue(weighed.isWeighed());
        // Once the ingredient is weighed, the line shows the weighed 158 g instead of the window.
        assertEquals("158 g", weighed.getWeightText());
        // Index 2 of the full list is Water, which the mapper marks as not weighable.
        assertFalse(WeighingRecipeIngredientItemMapper.from(
                WeighingManager.getInstance().getWeighingIngredients(recipe("R_RULES_3", "V_RULES_3"), false).get(2), 10f).isWeighable());
    }
}
