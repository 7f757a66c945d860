/*
 * Linear search helper. It walks a collection in iteration order and returns the first element the
 * predicate accepts.
 */
package com.zensavo.modrecipes.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;

public class CollectionUtil {
    private CollectionUtil() {
    }

    @Nullable
    public static <T> T find(@NonNull Collection<T> items, @NonNull Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.contains(item)) {
                return item;
            }
        }
        // Reached when the collection is empty or no element matched. A matching null element also
        // yields null, so the two cases look the same.
        return null;
    }
}
