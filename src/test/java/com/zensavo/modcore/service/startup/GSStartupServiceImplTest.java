/*
 * Checks how GSStartupServiceImpl classifies a launch by comparing the installed version code with
 * what an earlier instance recorded: a first launch, a normal launch, or a launch after an update.
 * Each new instance stands for a new app start, and installVersion sets the version code that
 * Robolectric reports before that instance is created.
 */
package com.zensavo.modcore.service.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GSStartupServiceImplTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installVersion(int versionCode) {
        // Edits Robolectric's package info in place, so that later lookups in the same test see
        // the new versionCode.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = versionCode;
    }

    @Test
    public void firstLaunchThenNormalLaunchThenLaunchAfterAnUpdate() {
        installVersion(10);
        GSStartupService first = new GSStartupServiceImpl(app);
        assertTrue(first.isConfigured());
        assertTrue(first.isFirstStartup());
        assertFalse(first.isNormalStartup());

        GSStartupService normal = new GSStartupServiceImpl(app);
        assertTrue(normal.isNormalStartup());
        assertFalse(normal.isFirstStartup());

        // Going from 10 to 11 makes the recorded code older than the installed one, which the next
        // instance reports as an after-update start with 11 as its current code.
        installVersion(11);
        GSStartupService updated = new GSStartupServiceImpl(app);
        assertTrue(updated.isAfterUpdateStartup());
        assertFalse(updated.isNormalStartup());
        assertEquals(11, updated.getCurrentVersionCode());
    }

    @Test
    public void invalidateMakesTheNextLaunchAFirstLaunch() {
        installVersion(10);
        new GSStartupServiceImpl(app);
        GSStartupService service = new GSStartupServiceImpl(app);
        // invalidate clears what was recorded. The same instance then reads as unconfigured, and
        // the next instance sees a first launch again.
        service.invalidate();
        assertFalse(service.isConfigured());

        assertTrue(new GSStartupServiceImpl(app).isFirstStartup());
    }
}
