/*
 * Checks the pack and yield block of the recipe detail, on a view inflated in the application
 * context. Both tests load the SOUP recipe through Gson and record what the block's lambda
 * listeners receive. The first test shows the yield label, offers the other yield on a click, maps
 * a yield label back to its variant, and offers nothing once the recipe is started. The second
 * test checks that a pack click carries the pack, the recipe id and the language.
 */
package com.zensavo.modrecipes.recipe.detail.block.packyield;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pack and yield block of the recipe detail: the yield shown, the other yields offered until
 * the recipe is started, and the pack.
 */
@RunWith(RobolectricTestRunner.class)
public class PackYieldBlockTest {

    /**
     * The recipe's own yield is 4 people. It has one variant of 6 people with its own functional
     * id, one course and one pack.
     */
    private static final String SOUP = "{\"functionalId\":\"V_SOUP_4\",\"fid\":{\"functionalId\":\"V_SOUP_4\"},\"lang\":\"en\","
            + "\"yield\":{\"quantity\":4,\"quantityDisplay\":\"4\",\"unit\":{\"name\":\"person\",\"pluralName\":\"people\"}},"
            + "\"variants\":[{\"fid\":{\"functionalId\":\"V_SOUP_6\"},\"yield\":{\"quantity\":6,\"quantityDisplay\":\"6\","
            + "\"unit\":{\"name\":\"person\",\"pluralName\":\"people\"}}}],"
            + "\"courses\":[{\"name\":\"Starter\"}],\"packs\":[{\"key\":\"PACK_WINTER\",\"name\":\"Winter pack\"}]}";

    private PackYieldBlock block;
    private View view;

    @Before
    public void setUp() {
        block = new PackYieldBlock();
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        view = block.getView(LayoutInflater.from(root.getContext()), root);
    }

    @Test
    public void showsTheYieldAndOffersTheOtherYieldsUntilTheRecipeIsStarted() {
        List<String> offered = new ArrayList<>();
        // Records the labels, the selected label, the quantities and the unit of each yield offer
        // as one string.
        block.setOnYieldClickListener((labels, selected, quantities, unit) ->
                offered.add(Arrays.toString(labels) + " " + selected + " " + Arrays.toString(quantities) + " " + unit));
        block.onRecipeLoaded(new Gson().fromJson(SOUP, RecipesRecipe.class));

        // The label joins the course name, a colon, the quantity display and the plural unit name.
        assertEquals("Starter: 4 people", ((TextView) view.findViewById(R.id.tv_pack_yield_yield)).getText().toString());
        view.findViewById(R.id.ll_pack_yield_yield).performClick();
        // The offer lists the recipe's own yield and then the variant's yield, as labels and as
        // floats, with the current yield "4" selected.
        assertEquals(Arrays.asList("[4, 6] 4 [4.0, 6.0] people"), offered);
        // The label "6" is mapped back to the functional id of the variant that has that yield.
        assertEquals("V_SOUP_6", block.getVariantIdFromYield("6"));

        // Once the recipe is started, a click offers nothing more and the arrow is hidden, so the
        // list still holds the single offer from before.
        block.onRecipeStateChanged(true);
        view.findViewById(R.id.ll_pack_yield_yield).performClick();
        assertEquals(1, offered.size());
        assertEquals(View.GONE, view.findViewById(R.id.iv_pack_yield_yield_arrow).getVisibility());
    }

    @Test
    public void thePackOpensWithTheRecipeAndItsLanguage() {
        List<String> clicked = new ArrayList<>();
        block.setOnPackClickListener((pack, recipeId, language) -> clicked.add(pack.getKey() + " " + recipeId + " " + language));
        block.onRecipeLoaded(new Gson().fromJson(SOUP, RecipesRecipe.class));

        TextView pack = view.findViewById(R.id.tv_pack_yield_pack);
        assertEquals("Winter pack", pack.getText().toString());
        pack.performClick();
        // The click reports the pack's key, the recipe's functionalId and its lang field.
        assertEquals(Arrays.asList("PACK_WINTER V_SOUP_4 en"), clicked);
    }
}
