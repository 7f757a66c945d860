package com.zensavo.cookeat.splashscreen;

/**
 * Told each state ApplianceSelectionInitHelper goes through while it syncs or selects the user's
 * appliance.
 */
public interface ApplianceSelectionCallback {
    void onStateChange(ApplianceSelectionInitHelper.ApplianceSelectionState state);
}
