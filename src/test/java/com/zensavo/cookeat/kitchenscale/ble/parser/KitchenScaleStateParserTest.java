/*
 * Feeds hand-built hex frames straight into KitchenScaleStateParser.parse and checks the fields it
 * writes into a fresh KitchenScale: one test uses a weighing frame, the other an error frame.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import static org.junit.Assert.assertEquals;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;

import org.junit.Test;

/**
 * Scale state frames: byte 4 state, weighing bytes 5..11 (integer part, decimal, signed tare, key,
 * unit, battery); state 3 carries an error code in byte 5.
 */
public class KitchenScaleStateParserTest {

    @Test
    public void weighingFrameFillsTheScale() {
        KitchenScale scale = new KitchenScale();
        //              0 1 2 3 4 5 6 7 8 9 10 11
        KitchenScaleStateParser.parse(scale, "AA0C0081" + "00" + "7B" + "05" + "FFF6" + "00" + "39" + "03");

        assertEquals(123, scale.getWeightIntegerPart());
        assertEquals(5, scale.getWeightDecimalPart());
        // The two tare bytes are read as one signed value, so this frame's tare comes out
        // negative.
        assertEquals(-10, scale.getTare());
        assertEquals(KitchenScale.KsActiveUnit.G, scale.getActiveUnit());
        assertEquals(KitchenScale.KsError.NONE, scale.getError());
    }

    @Test
    public void errorFrameReportsTheError() {
        KitchenScale scale = new KitchenScale();
        // This frame ends right after its state and error-code bytes, so reporting the error must
        // not depend on the weighing bytes.
        KitchenScaleStateParser.parse(scale, "AA0C0081" + "03" + "01");

        assertEquals(3, scale.getStateCode());
        assertEquals(KitchenScale.KsError.OVERLOAD, scale.getError());
    }
}
