package com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.addons.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.addons.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An automatic program's parameters as the frames OptiGrillBleRequestHelper sends behind
 * SEND_PARAM_CONNECT (15 data bytes each): byte 0 is the frame's number (0, 1, …), then up to seven
 * parameter values in the given order, each a big-endian short (a value that is no number is 0);
 * unused bytes stay 0.
 */
public class OptiGrillParams {

    public static final int DATA_SIZE = 15;
    private static final int VALUES_PER_FRAME = (DATA_SIZE - 1) / 2;

    private final List<OptiGrillFrame> mFrames = new ArrayList<>();

    public OptiGrillParams(@NonNull List<RecipesParameter> parameters) {
        for (int start = 0; start < parameters.size(); start += VALUES_PER_FRAME) {
            ByteBuffer data = ByteBuffer.allocate(DATA_SIZE);
            data.put((byte) (start / VALUES_PER_FRAME));
            for (int i = start; i < Math.min(start + VALUES_PER_FRAME, parameters.size()); i++) {
                data.putShort(RecipesUtils.parseShortOrZero(parameters.get(i).getValue()));
            }
            mFrames.add(new OptiGrillFrameBuilder().setData(data.array()).createOptiGrillFrame());
        }
    }

    public List<OptiGrillFrame> getFrame() {
        return mFrames;
    }
}
