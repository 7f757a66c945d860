package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.addons.FirstLaunchAddonsTest;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A recipe needing kitchenware of the user's appliance that the user hasn't declared (the home's
 * news about a cake baked in a mould, a recipe the Recipes tab leaves out): starting it opens the
 * declaration of that kitchenware, for the user's appliance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class KitchenwareDeclarationFromRecipeTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void startingARecipeNeedingUndeclaredKitchenwareOpensItsDeclaration() {
        Activity home = run.firstLaunch("Multicooker CE851A");
        AppRun.waitFor(() -> FirstLaunchAddonsTest.blocks(home).contains(InspirationUIBlockFactory.TYPE.RECIPE_BRAND));
        // The news block's item about the cake, as the user taps it.
        RecyclerView blocks = home.findViewById(R.id.rv_inspiration);
        FirstLaunchAddonsTest.texts(blocks);
        ArrayList<View> found = new ArrayList<>();
        blocks.findViewsWithText(found, "Bake a lemon sponge cake", View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity recipe = run.next();
        RecyclerView steps = recipe.findViewById(R.id.rv_detail_steps);
        AppRun.waitFor(() -> FirstLaunchAddonsTest.texts(steps).contains("Cook."));
        run.settle();

        // Started on the multicooker: the pairing tutorial shows over the declaration; the user
        // leaves it for later.
        run.tap(R.id.fab_start_recipe);
        run.next().onBackPressed();
        run.back();
        Activity declaration = run.next();
        assertTrue(declaration instanceof KitchenwareDeclarationActivity);
        assertEquals("CE851A", declaration.getIntent().getData().getQueryParameter("EXTRA_APPLIANCE_ID"));
        AppRun.waitFor(() -> ((TextView) declaration.findViewById(R.id.tv_kitchenware_declaration_title)).getText().toString().contains("Baking mould"));
        // Turned, the screen still declares the mould.
        Activity turned = run.rotate();
        TextView title = turned.findViewById(R.id.tv_kitchenware_declaration_title);
        AppRun.waitFor(() -> title.getText().toString().contains("Baking mould"));
        // Declared for the user's multicooker: its shop is offered, and the mould is stored under it.
        AppRun.waitFor(() -> turned.findViewById(R.id.btn_kitchenware_declaration_buy_online).isShown());
        run.tap(R.id.btn_kitchenware_declaration_add_kitchenware);
        assertEquals(recipe, run.back());
        List<String> declared = new ArrayList<>();
        for (UserKitchenware kitchenware : ApplianceApi.getInstance().getUserKitchenware()) {
            declared.add(kitchenware.getApplianceId() + ":" + kitchenware.getKitchenwareId());
        }
        assertTrue(declared.toString(), declared.contains("CE851A:BAKING_MOLD"));
    }
}
