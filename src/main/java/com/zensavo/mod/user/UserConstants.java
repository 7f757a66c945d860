package com.zensavo.mod.user;

/**
 * Constants of the user module.
 */
public final class UserConstants {

    /** The numbers of people the user can choose to cook for, in ascending order. */
    public static final int[] AVAILABLE_YIELD_VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    private UserConstants() {
        // No instance
    }
}
