package com.zensavo.cookeat.addons.actifry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.gsbleframework.beans.GSBleAppliance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A recipe started for the connected air fryer: the start asks for the pairing tutorial, each step
 * sends its operations, and the fryer's error shows on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class ActifryAddonTest {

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
    public void eachStepIsSentToThePairedActifryWhoseErrorShowsOnTheDashboard() {
        run.firstLaunch("Air fryer FZ7228");
        run.openRecipe("Chicken wings");
        run.tapStep(0, R.id.bt_sbs_next);
        GSBleAppliance actifry = run.pair();
        // The preparation step has no operation.
        assertTrue(AppRun.writes().isEmpty());

        run.tapStep(0, R.id.bt_sbs_next);
        // Operation 1 of 1: 1500 s.
        assertEquals("000802" + "01" + "00" + "05DC" + "00" + "00" + "00" + "3B67", AppRun.writes().get(0));

        // A frame of an unknown type is dropped, even one holding an error state.
        AppRun.receive(actifry, "0009038103" + "03");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest != null && latest.isShowing());
        // Error state: thermostat open.
        AppRun.receive(actifry, "0000038103" + "03");
        assertTrue(AppRun.shows(run.dashboard(), "Something went wrong with your Actifry."));
        // The fryer's memory (content 88): its 15 bytes become the memory the app keeps.
        AppRun.receive(actifry, "000010" + "88" + "010000000000000000000000000000");
        assertEquals("010000000000000000000000000000", ((Actifry) actifry).getMemory());
    }
}
