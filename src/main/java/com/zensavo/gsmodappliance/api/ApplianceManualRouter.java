package com.zensavo.gsmodappliance.api;

import android.app.Activity;

/**
 * Opens the manuals; the application says where they are.
 */
public interface ApplianceManualRouter {

    void goToApplianceManual(String applianceReference, Activity activityContext);

    void goToKitchenwareManual(String kitchenwareUrl, Activity activityContext);
}
