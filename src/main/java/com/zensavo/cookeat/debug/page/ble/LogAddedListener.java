package com.zensavo.cookeat.debug.page.ble;

/**
 * Host of a BLE debug page: receives each line to show in its console.
 */
public interface LogAddedListener {

    void onLogAdded(String log);
}
