package com.zensavo.cookeat.addons.cookeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.managers.GSBleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A recipe started for the connected multicooker: the start asks for the pairing tutorial, the
 * recipe's binary is sent once the Cookeo allows it, and the Cookeo's frames show on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class CookeoAddonTest {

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
    public void aStartedRecipeIsSentToThePairedCookeoWhoseFramesDriveTheDashboard() throws Exception {
        run.firstLaunch("Multicooker CE851A");
        run.openRecipe("Tomato and carrot soup");
        run.tapStep(0, R.id.bt_sbs_next);
        GSBleAppliance cookeo = run.pair();
        assertTrue(AppliancePrefHelper.isApplianceAlreadyPaired("PRO_COO"));
        // Its configuration: English, GB.
        AppRun.receive(cookeo, "000108" + "00" + "01" + "00" + "656E" + "4742" + "01");
        // Leave asked to save recipe 1201 as a recipe (01), version 1.2, in English, 18 bytes.
        assertTrue(AppRun.writes().contains("00080D01000004B10102656E00000012B70B"));

        AppRun.receive(cookeo, "000801" + "00");
        byte[] binary = getClass().getResourceAsStream("/data/recipes/binaries/120104.bin").readAllBytes();
        assertEquals(ByteUtils.convertByteToHex(binary), AppRun.writes().get(AppRun.writes().size() - 1));
        GSBleManager.getInstance().onProgressChanged(cookeo, null, 50);
        ShadowLooper.idleMainLooper();
        assertTrue(AppRun.shows(run.dashboard(), "Sending the recipe… 50%"));
        GSBleManager.getInstance().onProgressChanged(cookeo, null, 100);
        ShadowLooper.idleMainLooper();
        // Saved: the recipe is started on the Cookeo.
        assertEquals("000404000004B10557", AppRun.writes().get(AppRun.writes().size() - 1));

        // The Cookeo runs recipe 1201, step 1, lid open.
        AppRun.receive(cookeo, "000110" + "00" + "02" + "01" + "00" + "000000" + "000000" + "000004B1" + "01" + "04");
        assertTrue(AppRun.shows(run.dashboard(), "Open the lid of your Cookeo"));
        // A frame too short to hold a command is dropped.
        GSBleManager.getInstance().onFrameReceived(cookeo, null, "0001");
        assertTrue(AppRun.shows(run.dashboard(), "Open the lid of your Cookeo"));
    }
}
