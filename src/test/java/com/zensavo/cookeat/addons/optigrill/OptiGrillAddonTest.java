package com.zensavo.cookeat.addons.optigrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A recipe started for the connected grill: the start asks for the pairing tutorial, the recipe is
 * written to the grill's memory and each cooking step sends its programme, and the grill's states
 * (preheated, cooking, with no cooking preference) show on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class OptiGrillAddonTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A state frame (id 01) of the connected programme: functional state, baking time, time until end. */
    private static String state(String functionalState, String bakingTime, String timeUntilEnd) {
        return "001501" + functionalState + "08" + "00" + "00" + "01" + "00" + bakingTime
                + "0000" + "0078" + "00F0" + "01E0" + timeUntilEnd + "0000";
    }

    @Test
    public void aStepIsSentToThePairedGrillWhoseStatesDriveTheDashboard() {
        run.firstLaunch("Grill GC722");
        run.openRecipe("Grilled rib steak");
        run.tapStep(0, R.id.bt_sbs_next);
        GSBleAppliance grill = run.pair();
        // Memory: recipe "150102", step 0, no cooking preference, a recipe (01).
        assertEquals("001008" + "313530313032" + "00" + "00" + "01" + "0000000000000000", AppRun.writes().get(0));

        run.tapStep(0, R.id.bt_sbs_next);
        // The red meat step's programme: thickness 3, 480 s; then the memory at step 1.
        assertEquals("001004" + "0000" + "03" + "01E0" + "000000000000000000000000", AppRun.writes().get(1));
        assertEquals("001008" + "313530313032" + "01" + "00" + "01" + "0000000000000000", AppRun.writes().get(2));

        // Preheated: the dashboard asks for the food.
        AppRun.receive(grill, state("02", "0000", "0000"));
        AppRun.receive(grill, state("03", "0000", "0000"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View dashboard = run.dashboard();
        assertTrue(AppRun.shows(dashboard, "Your grill is hot: put the food on it."));

        // Cooking 16 s in, 464 s to go: the wheel and the step's timer running from there, with no
        // cooking preference to wait for.
        AppRun.receive(grill, state("05", "0010", "01D0"));
        assertTrue(AppRun.shows(dashboard, "Cooking: Red meat"));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(AppRun.shows(dashboard, "06:43"));
        // A state frame too short for its data is dropped.
        AppRun.receive(grill, "000301" + "06" + "08");
        assertTrue(AppRun.shows(dashboard, "06:43"));
    }
}
