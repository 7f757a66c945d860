/*
 * Holds one error value, GENERIC_ERROR, which the remote source reports, alongside fixed integer
 * error codes kept as constants.
 */
package com.zensavo.mod.settings.data.error;

public enum SettingsError {

    GENERIC_ERROR;

    public static final int CLEAR_CACHE_ERROR_CODE = 1003;
    public static final int SAVING_CACHE_ERROR_CODE = 1007;

    public static final int UNKNOWN_ERROR = 0;
    public static final int MISSING_PARAMETER = 3001;
    public static final int MOD_NOT_CONFIGURED = 10001;
}
