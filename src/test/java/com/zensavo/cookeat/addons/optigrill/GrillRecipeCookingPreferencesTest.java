/*
 * Runs the app from first launch on a grill through a grill recipe's start and checks the cooking
 * preferences button on the cooking step and the activity it opens. Before pairing, the button on
 * step 1 is shown but disabled; after run.pair and a second tap on the first step's next button,
 * tapping it starts CookingPreferencesActivity, whose intent data carries the step's preference
 * names and step id.
 */
package com.zensavo.cookeat.addons.optigrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.addons.FirstLaunchAddonsTest;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view.CookingPreferencesActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A grill recipe started on the user's grill: once the grill is paired, its cooking step opens the
 * cooking preferences wheel with the preferences of the step's program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class GrillRecipeCookingPreferencesTest {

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
    public void thePairedGrillsCookingStepOpensTheWheelWithItsProgramsPreferences() {
        Activity home = run.firstLaunch("Grill GC722");
        // The recipe is opened only once the home screen's blocks include a RECIPE_BRAND block.
        AppRun.waitFor(() -> FirstLaunchAddonsTest.blocks(home).contains(InspirationUIBlockFactory.TYPE.RECIPE_BRAND));
        run.openRecipe("Grilled rib steak");

        // Started before the grill is paired: the preferences are offered but can't be set yet.
        run.tapStep(0, R.id.bt_sbs_next);
        View preferences = run.step(1).findViewById(R.id.btn_sbs_cooking_preferences);
        assertEquals(View.VISIBLE, preferences.getVisibility());
        assertFalse(preferences.isEnabled());

        run.pair();
        // The first step's next button is tapped again after pairing, now with the grill paired.
        run.tapStep(0, R.id.bt_sbs_next);
        run.tapStep(1, R.id.btn_sbs_cooking_preferences);
        Activity wheel = run.next();
        assertTrue(wheel instanceof CookingPreferencesActivity);
        Uri asked = wheel.getIntent().getData();
        // The preference names travel as repeated query parameters of the intent's data URI and
        // come back in their order.
        assertEquals(Arrays.asList("Rare", "Medium", "Well done"), asked.getQueryParameters("EXTRA_COOKING_PREFERENCE_NAMES"));
        // The step id is the recipe id 150102, the same one the grill memory frame carries, with
        // the suffix _S2.
        assertEquals("150102_S2", asked.getQueryParameter("EXTRA_STEP_ID"));
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.cooking_wheel_view).getVisibility());
    }
}
