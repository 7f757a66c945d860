package com.zensavo.modrecipes.uiblock;

import android.support.annotation.NonNull;

/**
 * Implemented by the activity or parent fragment of a UIBlockFragment to give it the blocks to
 * show.
 */
public interface GetUIBlockProviderListener {

    @NonNull
    UIBlockProvider getUIBlockProviderImpl();
}
