package com.zensavo.modrecipes.utils;

import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardAlertWidget;

/**
 * The two custom dashboard alerts, which carry their own text and icon: the base (sticky) one and
 * the other one.
 */
public final class DashboardAlertUtils {

    private DashboardAlertUtils() {
    }

    public static DashboardAlertWidget.ALERT_TYPE getCustomAlertType(boolean isBaseAlert) {
        return isBaseAlert ? DashboardAlertWidget.ALERT_TYPE.CUSTOM_BASE_ALERT : DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT;
    }

    public static boolean isCustomAlert(DashboardAlertWidget.ALERT_TYPE alert) {
        return alert == DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT || alert == DashboardAlertWidget.ALERT_TYPE.CUSTOM_BASE_ALERT;
    }
}
