package com.zensavo.cookeat.kitchenscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.gsbleframework.beans.GSBleAppliance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The kitchen scale: declared from the recipe's incitement when the user has none (its "More info"
 * opening the shop) and then offered for weighing, and weighing a recipe's ingredients on the
 * paired scale, its weight frames moving the gauge, with a tare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class KitchenScaleTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A weighing frame of the scale (state 00): integer grams, grams unit (57), full battery. */
    private static String weight(String grams) {
        return "00000000" + "00" + grams + "00" + "0000" + "00" + "57" + "64";
    }

    @Test
    public void aScaleIsDeclaredFromTheRecipesIncitement() {
        run.firstLaunch("Multicooker CE704");
        run.openRecipe("Tomato and carrot soup");
        View tile = run.top().findViewById(R.id.tile_recipe_detail_scale_declaration);
        assertTrue(tile.isShown());

        tile.performClick();
        run.next();
        assertTrue(run.top().findViewById(R.id.bt_declare_scale).isEnabled());
        // "More info" opens the multicookers' shop.
        AppRun.waitFor(() -> run.top().findViewById(R.id.bt_more_info).isShown());
        run.tap(R.id.bt_more_info);
        assertEquals("http://localhost:8089/shop/CE851A", shadowOf(run.top()).getNextStartedActivity().getDataString());
        run.tap(R.id.bt_declare_scale);
        run.back();
        assertFalse(run.top().findViewById(R.id.tile_recipe_detail_scale_declaration).isShown());

        // The declared scale is the user's: a recipe opened afterwards offers to weigh.
        run.pressBack();
        run.tapItem(R.id.frv_home, "Chicken and rice");
        run.next();
        AppRun.waitFor(() -> run.top().findViewById(R.id.cl_weighing).isShown());
        run.tap(R.id.cl_weighing);
        assertTrue(AppRun.shows(run.next().getWindow().getDecorView(), "Chicken"));
    }

    @Test
    public void theGaugeFollowsTheScaleAndItsTare() {
        run.firstLaunch("Multicooker CE704", "Kitchen scale");
        run.openRecipe("Tomato and carrot soup");
        // A user with a scale is not asked to declare one.
        assertFalse(run.top().findViewById(R.id.tile_recipe_detail_scale_declaration).isShown());
        run.tap(R.id.cl_weighing);
        View screen = run.next().getWindow().getDecorView();
        assertTrue(AppRun.shows(screen, "Tomato"));

        GSBleAppliance scale = run.pair();
        View gauge = run.top().findViewById(R.id.weighing_view);
        AppRun.receive(scale, weight("50"));
        assertEquals("80 g", gauge.getContentDescription().toString());
        run.tap(R.id.bt_tare);
        assertEquals("0 g", gauge.getContentDescription().toString());
        AppRun.receive(scale, weight("F0"));
        assertEquals("160 g", gauge.getContentDescription().toString());
    }
}
