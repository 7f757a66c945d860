package com.zensavo.cookeat.addons.companion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * A recipe started for the connected food processor: the start asks for the pairing tutorial, the
 * step's operation is written once the Companion says it can be set, and its frames show on the
 * dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class CompanionAddonTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A state frame (content 81): state, programme, step count, motor speed, temperature, time, lid closed. */
    private static String state(String state, String programme, String speed, String temperature, String time, boolean lidClosed) {
        return "00001381" + state + programme + "01" + "00" + "00" + speed + temperature + "00" + time + "00000000"
                + (lidClosed ? "01" : "00");
    }

    @Test
    public void aStepIsSentToThePairedCompanionWhoseFramesDriveTheDashboard() {
        run.firstLaunch("Food processor FP1001");
        run.openRecipe("Leek and potato soup");
        run.tapStep(0, R.id.bt_sbs_next);
        GSBleAppliance companion = run.pair();
        // Asked its type: an i-Companion, which waits to be set (soup programme chosen).
        assertEquals("000100FFAD", AppRun.writes().get(0));
        AppRun.receive(companion, "00000480" + "0001");
        AppRun.receive(companion, state("00", "02", "00", "00", "0000", true));

        run.tapStep(0, R.id.bt_sbs_next);
        // The soup step: step 2 of 2, one operation, 25 min, soup programme, speed 2, 100 °C.
        assertTrue(AppRun.writes().contains("000E0202010100001900000202640000B6E1"));

        // Cooking the step, then its lid opened.
        AppRun.receive(companion, state("03", "C2", "02", "64", "05DC", true));
        AppRun.receive(companion, state("03", "C2", "02", "64", "05DB", false));
        assertTrue(AppRun.shows(run.dashboard(), "Leek and potato soup"));
        assertTrue(AppRun.shows(run.dashboard(), "The lid of your Companion is open"));
        // A frame of an unknown content is dropped: the alert stays.
        AppRun.receive(companion, "0000037F00");
        assertTrue(AppRun.shows(run.dashboard(), "The lid of your Companion is open"));
    }
}
