package com.zensavo.modrecipes.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Argument checks of the recipes module's presenters and data sources.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return the reference, when it is not null
     * @throws NullPointerException when it is
     */
    @NonNull
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    @NonNull
    public static <T> T checkNotNull(T reference, @Nullable String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
