package com.zensavo.cookeat.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The grill's remote control, reached from its dashboard's remote widget once the grill is paired:
 * the programmes of the grill, one chosen and sent (a programme with no setting but the frozen
 * one too), and the grill starting to preheat closing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class RemoteControlTest {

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
    public void aProgrammeChosenOnTheRemoteIsSentAndThePreheatingGrillClosesIt() {
        GSBleAppliance grill = openRemote();
        View remote = run.top().getWindow().getDecorView();
        assertTrue(AppRun.shows(remote, "Poultry"));
        assertTrue(AppRun.shows(remote, "1:30"));

        run.tapItem(R.id.rv_remote_programs, "Burger");
        List<String> writes = AppRun.writes();
        // The burger programme's settings: thickness 2.
        assertEquals("001004" + "0000" + "02" + "0000000000000000000000000000", writes.get(writes.size() - 1));
        // The chosen programme again sends nothing more.
        run.tapItem(R.id.rv_remote_programs, "Burger");
        assertEquals(writes.size(), AppRun.writes().size());

        // Preheating (functional state 02) on the grill: the remote hands back.
        AppRun.receive(grill, "001501" + "02" + "01" + "00" + "00" + "00" + "00" + "0000"
                + "0000" + "0078" + "00F0" + "01E0" + "0000" + "0000");
        run.back();
    }

    @Test
    public void poultryIsSentToTheGrill() {
        openRemote();
        run.tapItem(R.id.rv_remote_programs, "Poultry");
        List<String> writes = AppRun.writes();
        // The poultry programme's settings: not frozen.
        assertEquals("001004" + "00" + "0000" + "0000000000000000000000000000", writes.get(writes.size() - 1));
    }

    @Test
    public void theRemoteStillSendsOnceTurned() {
        openRemote();
        assertTrue(AppRun.shows(run.rotate().getWindow().getDecorView(), "Poultry"));
        run.tapItem(R.id.rv_remote_programs, "Poultry");
        List<String> writes = AppRun.writes();
        assertEquals("001004" + "00" + "0000" + "0000000000000000000000000000", writes.get(writes.size() - 1));
    }

    /** The grill paired from its skewers recipe, a programme chosen on it, its remote opened from the dashboard. */
    private GSBleAppliance openRemote() {
        run.firstLaunch("Grill GC722");
        run.openRecipe("Chicken skewers");
        run.tapStep(0, R.id.bt_sbs_next);
        GSBleAppliance grill = run.pair();
        run.tapStep(0, R.id.bt_sbs_next);
        run.tapStep(1, R.id.bt_sbs_next);

        // On the grill, a programme is chosen: its memory holds programme "BURGER".
        AppRun.receive(grill, "001009" + "0000" + "425552474552" + "02" + "000000000000");
        View dashboard = run.dashboard();
        assertTrue(AppRun.shows(dashboard, "Your OptiGrill is connected. Control it from your phone."));
        dashboard.findViewById(R.id.bt_dashboard_remote_control_widget_show_remote).performClick();
        run.next();
        return grill;
    }
}
