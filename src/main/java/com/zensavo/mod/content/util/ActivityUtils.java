package com.zensavo.mod.content.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import static com.zensavo.mod.content.util.Preconditions.checkNotNull;

/**
 * Fragment transactions for activities.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Puts the fragment in the container in place of what it shows; back brings that back.
     */
    public static void replaceFragmentFromActivity(@NonNull FragmentManager fragmentManager,
                                                   @NonNull Fragment fragment, @IdRes int frameId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        fragmentManager.beginTransaction().replace(frameId, fragment).addToBackStack(null).commit();
    }
}
