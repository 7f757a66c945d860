package com.zensavo.mod.user.beans;

/**
 * The user as the account screens know it.
 */
public final class User {

    public enum GENDER {
        FEMALE, MALE, UNDEFINED
    }

    private User() {
        // Only the enum is used
    }
}
