package com.zensavo.cookeat.addons.companion.ble.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Companion state frame (content 81) as the BLE manager hands it over: the frame parser
 * registered for the Companion class (as InitHelper sets it) fills the Companion and tells its
 * listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionFrameParserTest {

    private CompanionFrameParser parser;

    @After
    public void tearDown() {
        parser.unregisterReceiver();
    }

    @Test
    public void connectedProgramStateFrameFillsTheCompanion() {
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        parser = new CompanionFrameParser(RuntimeEnvironment.getApplication(), Companion.class);
        Companion companion = new Companion();
        List<String> events = new ArrayList<>();
        companion.addChangeListener(evt -> events.add(evt.getPropertyName()));

        // 0..3 header and content id, 4 state 03 (connected program), 5 auto program type, 6 step count 5,
        // 7 appliance step 2, 9 motor speed 3, 10 temperature 100, 11 flags, 12-13 time 120 s, 18 flags.
        String frame = "00001381" + "03" + "C1" + "05" + "02" + "00" + "03" + "64" + "00" + "0078" + "00000000" + "00";
        frame += CRC16Utils.createHexCRC16(frame);
        GSBleManager.getInstance().onFrameReceived(companion, Companion.WRITE_CHARACTERISTIC_UUID, frame);

        assertEquals(Companion.COMPANION_STATE.PROGCONNECT.getIntValue(), companion.getState());
        assertEquals(5, companion.getStepCount());
        assertEquals(2, companion.getCurrentApplianceStep());
        assertEquals(Companion.CompanionMotorSpeed.V3, companion.getMotorSpeed());
        assertEquals(100, companion.getTemperature());
        assertEquals(120, companion.getTimeDisplayed());
        assertTrue(companion.isTimerRunning());
        assertTrue(companion.isApplianceCooking());
        assertTrue(events.contains(Companion.STATE));
        assertTrue(events.contains(Companion.TIME_DISPLAYED));
    }
}
