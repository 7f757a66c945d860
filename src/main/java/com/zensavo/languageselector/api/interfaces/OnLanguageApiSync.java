package com.zensavo.languageselector.api.interfaces;

/**
 * Listener for retercting all events occured during Sync process
 */
public interface OnLanguageApiSync {

    /**
     * Called when an synchronisation error occurs. The error could be a json parse error
     * or network error.
     *
     * @param t The error.
     */
    void onSyncFail(Throwable t);

    /**
     * Called when an invalid JSON configuration has been parsed.
     */
    void onConfigInvalid();

    /**
     * Called when an synchronisation has been successfully finish
     */
    void onSyncFinish();
}
