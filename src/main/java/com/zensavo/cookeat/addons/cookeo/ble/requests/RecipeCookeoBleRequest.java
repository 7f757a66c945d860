package com.zensavo.cookeat.addons.cookeo.ble.requests;

import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Requests to the Cookeo. A frame is [00][command][n = data length][n data bytes] followed by its
 * CRC16, the layout of the state frames CookeoStateFrameParser reads (length in byte 2). The
 * Cookeo answers state, configuration and version requests with a state frame (command 01):
 * the configuration as an 8-byte frame in state 1, the version with bytes 3/4/5 = 3/11/0.
 */
public class RecipeCookeoBleRequest {

    public static final String COMMAND_STATE = "01";
    public static final String COMMAND_CONFIGURATION = "02";
    public static final String COMMAND_RECIPE_VERSION = "03";
    public static final String COMMAND_START_RECIPE = "04";
    public static final String COMMAND_OK = "05";
    public static final String COMMAND_STOP_RECIPE = "06";
    public static final String COMMAND_CANCEL_TRANSFER = "07";
    public static final String COMMAND_TRANSFER = "08";

    private final Cookeo mCookeo;

    public RecipeCookeoBleRequest(Cookeo cookeo) {
        mCookeo = cookeo;
    }

    public long askState() {
        return send(COMMAND_STATE, "");
    }

    public long askConfiguration() {
        return send(COMMAND_CONFIGURATION, "");
    }

    public long askCurrentRecipeVersion() {
        return send(COMMAND_RECIPE_VERSION, "");
    }

    /** Starts the recipe already saved on the Cookeo: its 4-byte DCP id. */
    public long startRecipe(RecipesRecipe recipe) {
        int recipeId = CookeoUtils.extractIntIdFromDCPId(recipe.getGroupingId().getFunctionalId());
        return send(COMMAND_START_RECIPE, hex(recipeId, 4));
    }

    /** Confirms the current step (an ingredient was added). */
    public long sendOK() {
        return send(COMMAND_OK, "");
    }

    public long stopCurrentRecipe() {
        return send(COMMAND_STOP_RECIPE, "");
    }

    public long cancelRecipeTransfer() {
        return send(COMMAND_CANCEL_TRANSFER, "");
    }

    /**
     * Asks to save a binary: type (01 recipe, FF pack), 4-byte id, 2-byte version, 2 ASCII language
     * letters and the 4-byte size. The Cookeo answers with a transfer frame (command 08).
     */
    public long askTransfer(int type, int id, int version, String lang, int size) {
        String langHex = lang == null || lang.length() < 2 ? "0000"
                : ByteUtils.convertByteToHex(lang.substring(0, 2).toLowerCase().getBytes());
        return send(COMMAND_TRANSFER, hex(type, 1) + hex(id, 4) + hex(version, 2) + langHex + hex(size, 4));
    }

    static String hex(int value, int bytes) {
        String hex = Long.toHexString(value & ((1L << (8 * bytes)) - 1));
        return ByteUtils.fillWithZero(bytes * 2, hex, true);
    }

    private long send(String command, String data) {
        String frame = ("00" + command + hex(data.length() / 2, 1) + data).toUpperCase();
        frame += CRC16Utils.createHexCRC16(frame);
        return GSBleManager.getInstance().write(mCookeo, Cookeo.WRITE_CHARACTERISTIC_UUID, frame, true, null);
    }
}
