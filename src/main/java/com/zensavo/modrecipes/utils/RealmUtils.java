package com.zensavo.modrecipes.utils;

import android.support.annotation.Nullable;

import io.realm.RealmList;

import java.util.List;

public class RealmUtils {
    private RealmUtils() {
    }

    /**
     * Transform a list into a RealmList
     *
     * @param items the list to transform
     * @return a new RealmList with all values in input list
     */
    public static <T> RealmList<T> transformListToRealmList(@Nullable List<T> items) {
        // Always returns a new list, and an empty one for null input.
        RealmList<T> realmList = new RealmList<>();
        if (items != null) {
            realmList.addAll(items);
        }
        return realmList;
    }
}
