/*
 * Runs SettingsApi against the local StubServer, using the environment URL from a
 * ConfigurationManager that loads its configuration first. load passes a market and a language to
 * loadApplicationSettings and polls the main looper until the callback stores either the settings
 * or the error code. The runtime type of the result tells a test which path ran. setUp resets
 * stored settings so every test starts with an empty cache. A test that stops the server itself
 * nulls the server field.
 */
package com.zensavo.mod.settings.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zensavo.cookeat.configuration.data.ConfigurationRepository;
import com.zensavo.cookeat.configuration.data.local.ConfigurationLocalDataSource;
import com.zensavo.cookeat.configuration.data.remote.ConfigurationRemoteDataSource;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.listeners.SettingsChangedListener;
import com.zensavo.modcore.service.locale.GSLocaleServiceImpl;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * SettingsApi configured as InitHelper.configureModSettings does it, with the environment URL of
 * the configuration in the assets, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsApiTest {

    private StubServer server;
    private SettingsApi settingsApi;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationService configuration = new ConfigurationManager(app,
                new ConfigurationRepository(new ConfigurationLocalDataSource(), new ConfigurationRemoteDataSource()),
                new GSLocaleServiceImpl(app));
        // blockingAwait waits until the configuration has loaded, so getCurrentEnvironmentUrl
        // below returns the loaded value.
        configuration.loadConfiguration().blockingAwait();
        settingsApi = new SettingsApi(app);
        // Uses an OkHttpClient with no interceptors.
        settingsApi.configure(configuration.getCurrentEnvironmentUrl(), new OkHttpClient());
        // Clears settings stored by earlier tests, so the first load in a test has no cache to
        // fall back on.
        settingsApi.resetData();
    }

    @After
    public void tearDown() {
        // The server is null here when fallsBackToTheCacheWhenTheServerFails has already stopped
        // it.
        if (server != null) {
            server.stop();
        }
    }

    /** The settings given to the callback, or the error code as an Integer. */
    private Object load(String market, String lang) throws InterruptedException {
        // A one-element array, because the anonymous callback cannot assign a local variable. Null
        // means no answer yet, so a callback that delivered null would keep the loop running until
        // the timeout.
        Object[] result = new Object[1];
        settingsApi.loadApplicationSettings(market, lang, new SettingsDataSource.GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(ApplicationSettings applicationSettings) {
                result[0] = applicationSettings;
            }

            @Override
            public void onSettingsLoadedError(SettingsError error, int code) {
                result[0] = code;
            }
        });
        // Polls every 20 ms for at most 5 seconds of wall-clock time, idling the main looper so
        // callbacks posted to it can run.
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void loadsTheSettingsOfTheMarketAndLanguageAndCachesThem() throws Exception {
        ApplicationSettings settings = (ApplicationSettings) load("GS_FR", "fr");

        // The values the server returns for GS_FR and fr. The two calls after them check that the
        // API also keeps these settings for that market and language.
        assertEquals("COOKEAT_FR", settings.getDcpSettings().getProfilePerimeter());
        assertEquals("http://localhost:8089/rcu/fr/", settings.getRcuSettings().getBaseUrl());
        assertTrue(settingsApi.isApplicationSettingsLoaded());
        assertEquals("fr", settingsApi.getApplicationSettings("GS_FR", "fr").getRcuSettings().getLang());
    }

    @Test
    public void fallsBackToTheCacheWhenTheServerFails() throws Exception {
        // The unknown market GS_XX is expected to give HTTP 404 as the code, before anything has
        // been cached.
        assertEquals(404, load("GS_XX", "fr"));
        load("GS_FR", "fr");

        server.stop();
        // Nulled so tearDown does not stop the server a second time.
        server = null;
        // With the server down, GS_FR/fr is expected to come from the cache filled two lines
        // above. GS_DE/de was never loaded, so it has no cache and gives UNKNOWN_ERROR.
        ApplicationSettings cached = (ApplicationSettings) load("GS_FR", "fr");
        assertEquals("COOKEAT_FR", cached.getDcpSettings().getProfilePerimeter());
        assertEquals(SettingsError.UNKNOWN_ERROR, load("GS_DE", "de"));
    }

    @Test
    public void listenersHearOnlyOfChangedSettings() throws Exception {
        List<String> heard = new ArrayList<>();
        // Records the DCP language on each settings notification and the RCU base URL each time it
        // changes.
        settingsApi.addSettingsChangedListener(new SettingsChangedListener() {
            @Override
            public void onSettingsLoaded(ApplicationSettings applicationSettings) {
                heard.add(applicationSettings.getDcpSettings().getLang());
            }

            @Override
            public void onRcuBaseUrlChanged(String rcuBaseUrl) {
                heard.add(rcuBaseUrl);
            }
        });

        load("GS_FR", "fr");
        load("GS_FR", "fr");
        load("GS_FR", "en");
        load("GS_DE", "de");
        // Traced: the first fr load adds "fr" and the fr RCU URL. The repeated fr load adds
        // nothing. fr/en adds "en" but no URL, because the URL is unchanged. de adds "de" and the
        // de URL.
        assertEquals(Arrays.asList("fr", "http://localhost:8089/rcu/fr/", "en", "de", "http://localhost:8089/rcu/de/"),
                heard);
    }
}
