/*
 * Fills the connection holder role for appliances that can't be reached: connecting and
 * disconnecting do nothing, every state query answers false, and a transfer fails at once.
 */
package com.zensavo.modrecipes.recipe.sbs.addon.ble;

import com.zensavo.modrecipes.beans.get.RecipesBinary;

import java.util.UUID;

/**
 * Holder of an appliance that can't be connected: nothing to connect, never cooking, no transfer.
 */
public class NonConnectionHolder extends ConnectionHolder {

    @Override
    public void connect(boolean isBackgroundConnection) {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isApplianceCooking() {
        return false;
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    @Override
    public boolean isAppliancePaired() {
        return false;
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String packId, String packLang, String packName,
                                   OnTransferBinaryStateChanged listener) {
        // The error is reported straight away so a caller waiting on the transfer always gets an
        // outcome; a null listener is skipped.
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public UUID getApplianceServiceUUID() {
        // There is no service UUID, so callers get null.
        return null;
    }
}
