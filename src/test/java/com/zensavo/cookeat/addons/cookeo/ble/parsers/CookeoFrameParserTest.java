/*
 * Drives a CookeoFrameParser through the GSBleManager singleton as a live connection would: the
 * tests feed the manager BLE state changes, incoming frames and progress values, then check the
 * frames the manager recorded as written and the fields and change events of the Cookeo bean. Each
 * test initializes the manager again, creates a parser bound to the Cookeo class and a new bean,
 * and unregisters the parser's receiver afterwards. Frames are hex strings. Incoming frames get
 * their CRC16 appended by withCrc, while the raw binary write carries no header or checksum.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.addons.cookeo.ble.helper.CookeoTransferBinaryHelper;
import com.zensavo.cookeat.addons.cookeo.ble.helper.OnCookeoTransferBinaryStateChanged;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.modrecipes.beans.get.RecipesBinary;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Cookeo as the BLE manager drives it through the parser InitHelper registers: once ready it is
 * asked its configuration, then its state; a recipe state frame fills the Cookeo; a binary
 * transfer goes from leave to success through the progress.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeoFrameParserTest {

    private CookeoFrameParser parser;
    private Cookeo cookeo;

    @Before
    public void setUp() {
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        parser = new CookeoFrameParser(RuntimeEnvironment.getApplication(), Cookeo.class);
        cookeo = new Cookeo();
    }

    @After
    public void tearDown() {
        parser.unregisterReceiver();
    }

    /**
     * Appends the hex CRC16 of the frame, so the parser gets a checksummed frame shaped like one
     * the appliance sends.
     */
    private static String withCrc(String frame) {
        return frame + CRC16Utils.createHexCRC16(frame);
    }

    @Test
    public void readyCookeoIsSynchronisedAndItsRecipeStateRead() {
        GSBleManager manager = GSBleManager.getInstance();
        // Reporting STATE_READY is what makes the parser write its first request, so the writes
        // list is read only after this call.
        manager.onBleStateChanged(cookeo, GSBleAppliance.STATE_READY);

        String askConfiguration = manager.getWrites().get(0).frame;
        assertEquals("000200", askConfiguration.substring(0, 6));
        // A frame followed by its own CRC16 gives a CRC of "0000", so this checks the whole
        // written frame ends in a valid checksum without knowing its value.
        assertEquals("0000", CRC16Utils.createHexCRC16(askConfiguration));

        // Configuration: 8 bytes, state 1, language "fr", market "FR", unit 1.
        manager.onFrameReceived(cookeo, null, withCrc("000108" + "00" + "01" + "00" + "6672" + "4652" + "01"));
        // Only the configuration frame moves the bean to ASK_SYNC and triggers the second write
        // checked next.
        assertEquals(Cookeo.CookeoInitializeProcessState.ASK_SYNC, cookeo.getInitializeProcessState());
        assertEquals("fr", cookeo.getLang());
        assertEquals("000100", manager.getWrites().get(1).frame.substring(0, 6));

        // The listener is added after synchronisation, so events holds only what the recipe state
        // frame fires.
        List<String> events = new ArrayList<>();
        cookeo.addChangeListener(evt -> events.add(evt.getPropertyName()));
        // Cooking (state 7) in recipe 1234, appliance step 2, yield 4, no recipe loaded in the app.
        manager.onFrameReceived(cookeo, null, withCrc("000110" + "00" + "07" + "01" + "00" + "000000" + "000000"
                + "000004D2" + "02" + "04"));

        assertEquals(7, cookeo.getState());
        // The four id bytes 000004D2 are read big-endian as 0x4D2 = 1234 and kept as a string; the
        // yield byte 04 likewise becomes "4".
        assertEquals("1234", cookeo.getCookeoCurrentRecipeId());
        assertEquals("4", cookeo.getCookeoCurrentRecipeYield());
        assertEquals(Integer.valueOf(2), cookeo.getCookeoCurrentRecipeStepIndex());
        // The single step byte 02 fills both the recipe step index, as an Integer, and the current
        // application step.
        assertEquals(2, cookeo.getCurrentApplicationStep());
        assertTrue(cookeo.isRecipeStarted());
        assertEquals(Cookeo.STATE, events.get(events.size() - 1));
    }

    @Test
    public void allowedTransferWritesTheBinaryAndSucceedsAtFullProgress() {
        GSBleManager manager = GSBleManager.getInstance();
        // The ready state is set directly rather than through onBleStateChanged, so no
        // configuration request is written and the transfer request is the first write.
        cookeo.setBleState(GSBleAppliance.STATE_READY);
        RecipesBinary binary = new RecipesBinary();
        binary.setData(new byte[]{1, 2, 3});
        List<String> outcome = new ArrayList<>();

        // The recipe id 1234 sent in the request is taken from the last segment of the path; the
        // binary is three bytes long.
        new CookeoTransferBinaryHelper(cookeo).transferBinary(binary, "/v1/recipes/1234", "fr", 1, "Stew",
                new OnCookeoTransferBinaryStateChanged() {
                    @Override public void onTransferAllowed() { outcome.add("allowed"); }
                    @Override public void onTransferProgressChanged(int progress) { outcome.add("progress " + progress); }
                    @Override public void onSuccess() { outcome.add("success"); }
                    @Override public void onBinaryAlreadySaved() { outcome.add("saved"); }
                    @Override public void onCookeoBusy(String id, String yield, int step) { outcome.add("busy"); }
                    @Override public void onCookeoMemoryFull() { outcome.add("full"); }
                    @Override public void onTransferCancelled() { outcome.add("cancelled"); }
                    @Override public void onLangMissingError() { outcome.add("lang missing"); }
                    @Override public void onLangIncompatibleError() { outcome.add("lang incompatible"); }
                    @Override public void onError() { outcome.add("error"); }
                });
        String askTransfer = manager.getWrites().get(0).frame;
        // type 01, id 1234, version 0, "fr", size 3
        assertEquals("00080D" + "01" + "000004D2" + "0000" + "6672" + "00000003", askTransfer.substring(0, 32));

        // The status byte 00 allows the transfer, which fires onTransferAllowed and writes the
        // binary as is: bytes 1, 2, 3 give "010203".
        manager.onFrameReceived(cookeo, null, withCrc("000801" + "00"));
        assertEquals("010203", manager.getWrites().get(1).frame);
        assertTrue(cookeo.isTransferring());
        manager.onProgressChanged(cookeo, null, 40);
        // Progress 100 ends the transfer: it fires onSuccess after the progress callback and
        // clears the transferring flag.
        manager.onProgressChanged(cookeo, null, 100);

        assertEquals("[allowed, progress 40, progress 100, success]", outcome.toString());
        assertEquals(false, cookeo.isTransferring());
    }
}
