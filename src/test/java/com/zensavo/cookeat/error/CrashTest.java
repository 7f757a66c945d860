/*
 * Drives a started app into an uncaught main-thread exception and follows the crash handling
 * through two process ends. The crash finishes the home screen and starts the error screen with
 * the stack trace in its intent. Opening that error screen then starts the launch screen on a
 * cleared task. Each test gets a fresh AppRun, closed afterwards.
 */
package com.zensavo.cookeat.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.splashscreen.SplashScreenActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A crash once the app has started: the crash handler (CaocInitProvider, configured by InitHelper)
 * ends the process and opens ErrorActivity, which restarts the app on its launch screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class CrashTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void anUncaughtExceptionOnTheMainThreadOpensTheErrorScreenWhichRestartsTheApp() {
        Activity home = run.firstLaunch("Multicooker CE851A");
        assertTrue(AppRun.endsProcess(() -> run.crashOnMainThread(new IllegalStateException("boom"))));
        assertTrue(home.isFinishing());
        // Each getNextStartedActivity call takes the oldest recorded start and removes it, so this
        // call sees the error screen and the one below sees the restart.
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(CustomActivityOnCrash.getStackTraceFromIntent(error).contains("IllegalStateException: boom"));
        assertTrue(AppRun.endsProcess(() -> run.open(error)));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // The flag is one bit of the mask, so a nonzero AND means the restart replaces the old
        // task rather than stacking above it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
