package com.zensavo.mod.user.data.error;

/**
 * Why a user request failed: no network, the back end refused the credentials or the session, or
 * any other HTTP or parsing failure. The error code handed beside it is the HTTP status, or 0
 * when no answer came.
 */
public enum UserError {
    NETWORK,
    UNAUTHORIZED,
    BUSINESS_RULE_VIOLATION,
    UNKNOWN;

    /** The error an HTTP status stands for. */
    public static UserError fromHttpStatus(int status) {
        if (status == 401 || status == 403) {
            return UNAUTHORIZED;
        }
        if (status == 409 || status == 422) {
            return BUSINESS_RULE_VIOLATION;
        }
        return UNKNOWN;
    }
}
