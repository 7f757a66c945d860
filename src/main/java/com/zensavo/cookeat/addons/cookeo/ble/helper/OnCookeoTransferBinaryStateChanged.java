package com.zensavo.cookeat.addons.cookeo.ble.helper;

/**
 * Outcome of a binary (recipe or pack) transfer to the Cookeo, reported by
 * CookeoTransferBinaryHelper: allowed, progress, then success, already saved, busy on another
 * recipe, memory full, cancelled, missing or incompatible language, or another error.
 */
public interface OnCookeoTransferBinaryStateChanged {

    void onTransferAllowed();

    void onTransferProgressChanged(int progress);

    void onSuccess();

    void onBinaryAlreadySaved();

    void onCookeoBusy(String currentRecipeId, String currentRecipeYield, int currentStepIndex);

    void onCookeoMemoryFull();

    void onTransferCancelled();

    void onLangMissingError();

    void onLangIncompatibleError();

    void onError();
}
