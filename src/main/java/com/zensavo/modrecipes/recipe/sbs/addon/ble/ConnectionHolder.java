package com.zensavo.modrecipes.recipe.sbs.addon.ble;

import com.zensavo.modrecipes.beans.get.RecipesBinary;

import java.util.UUID;

/**
 * The link between an addon and its appliance.
 */
public abstract class ConnectionHolder {

    /**
     * Outcome of a pack binary transfer.
     */
    public interface OnTransferBinaryStateChanged {
        void onError();

        void onSuccess();

        void onProgressChanged(int progress);

        void onPackTransferStarted();

        void onPackAlreadySaved();
    }

    public abstract void connect(boolean isBackgroundConnection);

    public abstract void disconnect();

    /**
     * Called when the addon owning this holder is removed.
     */
    public void onRemoved() {
    }

    public abstract boolean isApplianceCooking();

    public abstract boolean isApplianceTransferring();

    public abstract boolean isAppliancePaired();

    public abstract void transferPackBinary(RecipesBinary binary, String packId, String packLang, String packName,
                                            OnTransferBinaryStateChanged listener);

    public abstract UUID getApplianceServiceUUID();
}
