package com.zensavo.modpairing.interfaces;

/**
 * Told how the pairing tutorial ended.
 */
public interface GSPairingExitTutorialListener {

    void onExitSuccess();

    void onExitCancel();

    /**
     * @param shouldOpenSav true when the user asked for the after-sales service on failure
     */
    void onExitFail(boolean shouldOpenSav);
}
