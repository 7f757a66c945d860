package com.zensavo.cookeat.utils.module.mapper;

import com.orhanobut.hawk.Hawk;

/**
 * Whether sign-in goes through RCU instead of the former accounts; switched from the debug pages
 * and kept in Hawk.
 */
public final class RcuHelper {
    private static final String RCU_ENABLED_MODE_KEY = "RCU_ENABLED_MODE";

    private RcuHelper() {
    }

    public static boolean isRcuEnabledMode() {
        return Hawk.get(RCU_ENABLED_MODE_KEY, false);
    }

    public static void setRcuEnabledMode(boolean enabled) {
        Hawk.put(RCU_ENABLED_MODE_KEY, enabled);
    }
}
