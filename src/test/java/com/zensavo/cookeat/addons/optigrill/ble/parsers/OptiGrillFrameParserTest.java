/*
 * Feeds OptiGrill frames to an OptiGrillFrameParser through the GSBleManager singleton and reads
 * the results back from the OptiGrill bean. Setup initializes the manager, binds a parser to the
 * OptiGrill class and creates a bean already in STATE_READY; the parser's receiver is unregistered
 * after each test. One test decodes a state frame and checks the derived progression and the
 * change events it fires; the other writes a memory frame through OptiGrillBleRequestHelper and
 * feeds it back as if the grill had answered. Unlike the Cookeo frames, these are passed with no
 * CRC appended.
 */
package com.zensavo.cookeat.addons.optigrill.ble.parsers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.addons.optigrill.ble.requests.OptiGrillBleRequestHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants.BakingTimesType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OptiGrill frames as the BLE manager hands them to the parser InitHelper registers: a state frame
 * (id 01) and the memory the app wrote, read back (id 09).
 */
@RunWith(RobolectricTestRunner.class)
public class OptiGrillFrameParserTest {

    private OptiGrillFrameParser parser;
    private OptiGrill grill;

    @Before
    public void setUp() {
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        parser = new OptiGrillFrameParser(RuntimeEnvironment.getApplication(), OptiGrill.class);
        grill = new OptiGrill();
        // Setting the state directly runs no ready handling, so nothing is written before the
        // test's own calls and its write is at index 0.
        grill.setBleState(GSBleAppliance.STATE_READY);
    }

    @After
    public void tearDown() {
        parser.unregisterReceiver();
    }

    @Test
    public void coreBakingStateFrameFillsTheStateAndReportsProgression() {
        List<String> events = new ArrayList<>();
        grill.addChangeListener(evt -> events.add(evt.getPropertyName()));

        // core baking, connected program, lid closed, section T1, baking time 150 s, T0..T3 ends
        // 60/120/240/300 s, 150 s to the end, no alarm.
        String frame = "001501" + "05" + "08" + "00" + "00" + "01" + "00" + "0096"
                + "003C" + "0078" + "00F0" + "012C" + "0096" + "0000" + "0000";
        // Values: baking time 0x0096 = 150 s, section ends 0x003C = 60, 0x0078 = 120, 0x00F0 =
        // 240, 0x012C = 300, then 0x0096 = 150 s to the end.
        GSBleManager.getInstance().onFrameReceived(grill, null, frame);

        OptiGrillState state = grill.getState();
        assertEquals(OptiGrillState.FunctionalState.CORE_BAKING, state.getFunctionalState());
        assertEquals(OptiGrillState.Program.CONNECTED, state.getProgram());
        assertEquals(BakingTimesType.T1, state.getProgression().getType());
        assertEquals(150, state.getCurrentBakingTime());
        // T2 returns the third end value, 00F0 = 240, so the four end times are indexed T0 to T3
        // in frame order.
        assertEquals(240f, state.getBakingTime(BakingTimesType.T2), 0f);
        assertTrue(grill.isApplianceCooking());
        // The total remaining time comes from the time-to-end field, 0096 = 150, not from the
        // section ends.
        assertEquals(150, grill.getTotalRemainingTime());
        // This frame fires exactly two change events, the functional state first and the
        // progression second.
        assertEquals(2, events.size());
        assertEquals(OptiGrillState.FunctionalState.TAG, events.get(0));
        assertEquals(OptiGrillState.Progression.TAG, events.get(1));
    }

    @Test
    public void recipeMemoryWrittenByTheAppReadsBack() {
        // Writes a memory record for variant "4711" at step 2 with the boolean flag set and two
        // cooking preference positions, 25 and 50.
        OptiGrillBleRequestHelper.writeRecipeToMemory(grill, "4711", (byte) 2, true, new byte[]{25, 50});
        String written = GSBleManager.getInstance().getWrites().get(0).frame;
        // The bean is reset before the answer arrives, so the values checked below come from the
        // parsed frame.
        grill.reset();

        // The grill answers a memory request (id 09) with the 15 bytes it stored.
        GSBleManager.getInstance().onFrameReceived(grill, null, written.substring(0, 4) + "09" + written.substring(6));

        OptiGrillMemory memory = grill.getMemory();
        assertEquals(OptiGrillMemory.TYPE_RECIPE, memory.getType());
        assertEquals("4711", memory.getVariantId());
        assertEquals(2, memory.getStepIndex());
        assertTrue(memory.isApiProVariant());
        // The preference positions come back as the same raw bytes, 25 and 50, in the order they
        // were written.
        assertArrayEquals(new byte[]{25, 50}, memory.getCookingPreferencesPercentPositions());
    }
}
