package com.zensavo.cookeat.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The step by step on the appliances the app doesn't connect (SnT, CakeFactory): the start asks
 * for no pairing, and each step card tells the programme and duration it asks of the appliance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class UnconnectedAddonsTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    private String startAndReadTheCookingStep(String appliance, String recipe) {
        run.firstLaunch(appliance);
        run.openRecipe(recipe);
        run.tapStep(0, R.id.bt_sbs_next);
        assertNull(shadowOf(run.top()).peekNextStartedActivity());
        // The preparation step asks nothing of the appliance.
        assertFalse(run.step(0).findViewById(R.id.rl_sbs_appliance_information).isShown());
        View cooking = run.step(1);
        return ((TextView) cooking.findViewById(R.id.tv_sbs_appliance_information)).getText().toString();
    }

    @Test
    public void aPressureCookerStepTellsItsProgrammeAndDuration() {
        assertEquals("Mode: Pressure cooking\nDuration: 12 min", startAndReadTheCookingStep("Pressure cooker PC600", "Lentil stew"));
    }

    @Test
    public void aCakeMakerStepTellsItsProgrammeAndDuration() {
        assertEquals("Mode: Cupcakes\nDuration: 25 min", startAndReadTheCookingStep("Cake maker CK200", "Chocolate cupcakes"));
    }
}
