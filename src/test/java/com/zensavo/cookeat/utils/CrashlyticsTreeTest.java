/*
 * Plants CrashlyticsTree in Timber, logs one line each at debug, info and error, then reads
 * Robolectric's ShadowLog for the Crashlytics tag. It expects exactly one ERROR entry carrying the
 * same throwable object and three DEBUG entries, one for each line logged.
 */
package com.zensavo.cookeat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import timber.log.Timber;

/**
 * The tree InitHelper plants at start: every line is a Crashlytics breadcrumb, and only warnings
 * and errors with a throwable are reported as non-fatal errors.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTreeTest {

    @After
    public void tearDown() {
        // Timber keeps planted trees in static state, so they are uprooted after each test;
        // otherwise trees would pile up across tests and log duplicate entries.
        Timber.uprootAll();
    }

    @Test
    public void onlyWarningsAndErrorsWithAThrowableAreReported() {
        Timber.plant(new CrashlyticsTree());
        IllegalStateException failure = new IllegalStateException("no dynamic link");

        // A debug line with a throwable is the case that must not be reported; only the error
        // below counts.
        Timber.d(new RuntimeException("debug"), "debug line");
        Timber.i("info line");
        Timber.e(failure, "error line");

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Crashlytics");
        List<ShadowLog.LogItem> reported = items.stream().filter(i -> i.type == Log.ERROR).collect(Collectors.toList());
        assertEquals(1, reported.size());
        assertSame(failure, reported.get(0).throwable);
        assertEquals(3, items.stream().filter(i -> i.type == Log.DEBUG).count());
    }
}
