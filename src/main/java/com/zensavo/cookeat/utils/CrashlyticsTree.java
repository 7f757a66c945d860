package com.zensavo.cookeat.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Timber tree planted at start: every log line becomes a Crashlytics breadcrumb, and the
 * throwable of a warning or an error is reported to Crashlytics as a non-fatal error.
 */
public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, @Nullable String tag, String message, @Nullable Throwable t) {
        Crashlytics.log(tag != null ? tag + ": " + message : message);
        if (t != null && priority >= Log.WARN) {
            Crashlytics.logException(t);
        }
    }
}
