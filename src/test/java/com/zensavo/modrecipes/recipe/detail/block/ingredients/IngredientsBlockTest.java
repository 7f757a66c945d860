/*
 * Checks the ingredients block of the recipe detail on its own, without the rest of the app. setUp
 * inflates the block's view into a FrameLayout backed by a running AppCompatActivity. Each test
 * then loads a recipe parsed by Gson from the JSON that recipe() builds. The tests read the
 * ingredient lines from the RecyclerView after forcing a layout, check which of two bottom areas
 * is visible for a given nutrition state and portion count, and record what the weighing listener
 * receives when the lines and the weighing button are clicked.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ingredients block of the recipe detail, as RecipesApi makes it: its lines, its nutrition
 * button rule and the weighing click of a line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IngredientsBlockTest {

    private IngredientsBlock block;
    private View view;

    @Before
    public void setUp() {
        block = new IngredientsBlock();
        // The root needs an activity context that has been set up. Adding the view to the root
        // attaches it, so clicks and layout work on it.
        FrameLayout root = new FrameLayout(Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class)
                .setup().get());
        view = block.getView(LayoutInflater.from(root.getContext()), root);
        root.addView(view);
    }

    /**
     * The JSON has portions entries in hierarchicalPnnsPortions, joined with commas. For example,
     * 2 gives "{\"quantity\":1.5},{\"quantity\":1.5}" and 0 gives an empty array. semanticState
     * becomes the key of detectedNutrition.
     */
    private static RecipesRecipe recipe(String semanticState, int portions) {
        StringBuilder pnns = new StringBuilder();
        for (int i = 0; i < portions; i++) {
            pnns.append(i == 0 ? "" : ",").append("{\"quantity\":1.5}");
        }
        return new Gson().fromJson("{\"functionalId\":\"V_STEW_4\",\"fid\":{\"functionalId\":\"V_STEW_4\"},\"groupingId\":{\"functionalId\":\"R_STEW\"},"
                + "\"title\":\"Beef stew\",\"ingredients\":[{\"applicationDescription\":\"600 g Beef\"},"
                + "{\"applicationDescription\":\"120 g Carrot\"}],"
                + "\"detectedNutrition\":{\"semanticState\":{\"key\":\"" + semanticState + "\"}},"
                + "\"nutrition\":{\"hierarchicalPnnsPortions\":[" + pnns + "]}}", RecipesRecipe.class);
    }

    private RecyclerView lines() {
        RecyclerView lines = view.findViewById(R.id.rv_ingredients);
        // A RecyclerView creates its child views only on layout. The width is fixed at 1000 and
        // the height is left unspecified, so both ingredient rows are laid out and getChildAt
        // returns them.
        lines.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        lines.layout(0, 0, 1000, 2000);
        return lines;
    }

    @Test
    public void showsTheRecipeIngredientsInOrderWithTheNutritionButton() {
        // "AVAILABLE" with one portion: the nutrition area is visible and the single-element
        // bottom area is gone.
        block.onRecipeLoaded(recipe("AVAILABLE", 1));

        RecyclerView lines = lines();
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("600 g Beef", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_recipe_detail_ingredient_description)).getText().toString());
        assertEquals("120 g Carrot", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_recipe_detail_ingredient_description)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_nutritional_info).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_bottom_one_element).getVisibility());
    }

    @Test
    public void nutritionButtonIsHiddenOnlyWhenNutritionIsAvailableWithoutPortions() {
        // "AVAILABLE" with no portion hides the nutrition area and shows the single-element bottom
        // area instead.
        block.onRecipeLoaded(recipe("AVAILABLE", 0));
        assertEquals(View.GONE, view.findViewById(R.id.cl_nutritional_info).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_bottom_one_element).getVisibility());

        // Loading again with "PROCESSING" shows the nutrition area once more, so each
        // onRecipeLoaded sets the visibility afresh instead of keeping the previous state.
        block.onRecipeLoaded(recipe("PROCESSING", 0));
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_nutritional_info).getVisibility());
    }

    @Test
    public void aLineStartsWeighingUntilItIsWeighedThenOnlyTogglesIt() {
        // The callback gives two ingredient items and reports weighable ingredients. It must be
        // set before the recipe is loaded so the block uses these items.
        block.setWeighingStateCallback(new IngredientsBlock.WeighingStateCallback() {
            @Override
            public List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe) {
                return Arrays.asList(new RecipeIngredientItem("BEEF", "600 g Beef", null, true, false, null),
                        new RecipeIngredientItem("CARROT", "120 g Carrot", null, true, true, "118 g"));
            }

            @Override
            public boolean hasWeightibleIngredients(RecipesRecipe recipe) {
                return true;
            }
        });
        // Holds each listener call as a string, in the order the calls arrive, so the last
        // assertion checks both the content and the order.
        List<String> clicks = new ArrayList<>();
        block.setOnWeighingClickListener(new IngredientsBlock.OnWeighingClickListener() {
            @Override
            public void onWeighingClick(String groupingId, String variantId) {
                clicks.add("all " + groupingId + " " + variantId);
            }

            @Override
            public void onWeighingIngredientClick(String groupingId, String variantId, String ingredient, boolean checked) {
                clicks.add(ingredient + " " + checked + " " + groupingId + " " + variantId);
            }
        });
        // The grouping id R_STEW and the variant id V_STEW_4 in the recipe JSON are the ids that
        // every click reports.
        block.onRecipeLoaded(recipe("AVAILABLE", 1));

        RecyclerView lines = lines();
        lines.getChildAt(0).performClick();
        lines.getChildAt(1).performClick();
        view.findViewById(R.id.cl_weighing).performClick();

        // Clicking the first line reports BEEF with checked true, the second reports CARROT with
        // checked false, and the weighing button reports the whole recipe.
        assertEquals(Arrays.asList("BEEF true R_STEW V_STEW_4", "CARROT false R_STEW V_STEW_4", "all R_STEW V_STEW_4"), clicks);
        // The weighing button is still enabled after these clicks.
        assertTrue(view.findViewById(R.id.cl_weighing).isEnabled());
    }
}
