/*
 * Gives Java callers a static way to wrap a context with a language and region by delegating to a
 * Kotlin extension.
 */
package com.zensavo.modcore.component;

import android.content.Context;

import com.zensavo.modcore.extensions.ContextExtensionKt;

public class ContextWrapper {

    private ContextWrapper() {
        // No instance
    }

    /**
     * The return type is fully qualified because this class's own name hides the platform
     * ContextWrapper.
     */
    public static android.content.ContextWrapper wrap(Context context, String lang, String region) {
        return ContextExtensionKt.wrap(context, lang, region);
    }
}
