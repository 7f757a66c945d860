/*
 * Runs LanguageSelectorApi end to end against a local HTTP server on port 8089, with the device
 * locale set per test through Robolectric's @Config qualifiers. Each test builds a new API
 * instance through initAsInitHelper and syncs it with syncAndWait. It then checks which sync
 * callback fired and which market and language the API chooses or proposes. The anonymous callback
 * records every outcome as a word in the shared outcomes list, which syncAndWait polls. setUp
 * starts the server before each test, and tearDown stops it and deletes the API's stored data so
 * the next test starts with nothing saved.
 */
package com.zensavo.languageselector.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zensavo.cookeat.BuildConfig;
import com.zensavo.cookeat.R;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.interfaces.OnLanguageApiSync;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * LanguageSelectorApi set up as InitHelper.initLanguageSelector does it (the configuration of
 * GSModulesHelper.getLanguageApiConfig), fetching settings.json from the stand-in server, then
 * handled the way SplashScreenPresenter.startLanguageSelection handles the sync's outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorApiTest {

    /**
     * Reassigned by the server-down test, which stops the server and starts a new one on the same
     * port.
     */
    private StubServer server;
    /**
     * A non-empty list is what ends the wait in syncAndWait, so a test must clear it before
     * syncing again or the next wait returns at once.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Each callback method only appends one word, so an entry such as "[invalid]" shows both which
     * outcome fired and that it fired exactly once.
     */
    private final OnLanguageApiSync callback = new OnLanguageApiSync() {
        @Override
        public void onSyncFail(Throwable t) {
            outcomes.add("fail");
        }

        @Override
        public void onConfigInvalid() {
            outcomes.add("invalid");
        }

        @Override
        public void onSyncFinish() {
            outcomes.add("finish");
        }
    };

    /** InitHelper.initLanguageSelector with GSModulesHelper.getLanguageApiConfig, on domain.json's PROD. */
    public static LanguageSelectorApi initAsInitHelper(Context context, int versionCode) throws Exception {
        // Clears both static fields through reflection so initialize builds a fresh instance
        // instead of keeping state from an earlier test; getDeclaredField throws
        // NoSuchFieldException if either name is absent.
        for (String name : new String[] {"sLanguageSelectorApi", "sSettingJson"}) {
            Field field = LanguageSelectorApi.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The base URL must match the port the tests start StubServer on; versionCode is passed
        // through so a test can present the app as an older build.
        GSModuleConfig config = new LanguageSelectorModuleConfig.SettingBuilder("http://localhost:8089/",
                "PRO_AUT", "", "", "aut-prod-key", versionCode)
                .setActivityTheme(R.style.GSCookeatTheme)
                .build();
        LanguageSelectorApi.initialize(context, config);
        return LanguageSelectorApi.getInstance();
    }

    /**
     * Starts a sync and blocks until at least one outcome has been recorded, failing after about
     * five seconds.
     */
    public static void syncAndWait(LanguageSelectorApi api, OnLanguageApiSync callback, List<String> outcomes)
            throws InterruptedException {
        api.sync(callback);
        long end = System.currentTimeMillis() + 5000;
        while (outcomes.isEmpty()) {
            // Callbacks posted to the main looper run only when Robolectric idles it, so each pass
            // drains it; the 20 ms sleep gives the network work time to finish, which makes about
            // 250 passes before the timeout.
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
        // Goes through the static instance, so it expects every test to have initialized the API;
        // deleteData removes the stored settings and choice.
        LanguageSelectorApi.getInstance().deleteData();
    }

    /**
     * Initializes with the build's own version code and waits for the first sync to report.
     */
    private LanguageSelectorApi syncedApi() throws Exception {
        LanguageSelectorApi api = initAsInitHelper(RuntimeEnvironment.getApplication(), BuildConfig.VERSION_CODE);
        syncAndWait(api, callback, outcomes);
        return api;
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void syncStoresTheSettingsAndTheDeviceMarketAndLanguageAreChosen() throws Exception {
        LanguageSelectorApi api = syncedApi();
        List<Boolean> changes = new ArrayList<>();
        // Collects each boolean passed to the language-changed listener; one selection should add
        // exactly one true.
        api.addOnLanguageChangedListener(changes::add);

        // Nothing chosen yet: the splash screen takes the device's market and language.
        assertEquals("invalid", outcomes.get(0));
        // Not flagged for upgrade because the real version code is passed here, unlike the 400
        // used in the last test.
        assertFalse(api.getSettingJson().getMustUpgrade());
        assertTrue(api.isDeviceMarketLangAvailable());
        api.setDefaultCountryAndLanguage();

        assertEquals("GS_FR", api.getSelectedMarket().getName());
        assertEquals("fr", api.getSelectedLanguage().getName());
        assertEquals("[true]", changes.toString());

        // The next sync finds the choice still offered.
        outcomes.clear();
        // With the choice now stored, the same sync reports finish rather than invalid.
        syncAndWait(api, callback, outcomes);
        assertEquals("[finish]", outcomes.toString());
    }

    @Test
    @Config(qualifiers = "de-rAT")
    public void aCountryWithoutMarketGetsTheFallbackMarketInItsDefaultLanguage() throws Exception {
        LanguageSelectorApi api = syncedApi();

        // The splash screen asks the user instead, offering the best match.
        assertFalse(api.isDeviceMarketLangAvailable());
        // An Austrian German locale has no matching market, so the best match expected is the
        // GS_GB market with English.
        LanguageApiConfiguration best = LanguageSelectorApiUtils.getBestMatchingSettingConfiguration(api.getSettingJson());
        assertEquals("GS_GB", best.getSelectedMarket().getName());
        assertEquals("en", best.getSelectedLang().getName());
    }

    @Test
    @Config(qualifiers = "fr-rBE")
    public void aSecondaryMarketIsListedAsACopyAndChosenAsItsReferenceMarket() throws Exception {
        LanguageSelectorApi api = syncedApi();

        Market belgium = null;
        // Keeps the last market named GS_BE; if none is listed, belgium stays null and the next
        // assertion throws NullPointerException.
        for (Market market : api.getSettingJson().getMarkets()) {
            if (market.getName().equals("GS_BE")) {
                belgium = market;
            }
        }
        assertEquals("GS_FR", belgium.getReferredMarket());
        assertEquals("fr", belgium.getDefaultLang());
        assertEquals(2, belgium.getAvailableLang().size());
        // The secondary market maps to its referred market, so the fr-rBE device ends up selecting
        // GS_FR with French.
        assertEquals("GS_FR", api.getSelectedMarketFromSecondaryMarket("GS_BE"));

        assertTrue(api.isDeviceMarketLangAvailable());
        api.setDefaultCountryAndLanguage();
        assertEquals("GS_FR", api.getSelectedMarket().getName());
        assertEquals("fr", api.getSelectedLanguage().getName());
    }

    @Test
    public void syncFailsWhileTheServerIsDownAndCanBeStartedAgain() throws Exception {
        // Stopping the server before the first sync makes the request fail to connect, so the fail
        // callback fires and nothing is stored.
        server.stop();
        LanguageSelectorApi api = initAsInitHelper(RuntimeEnvironment.getApplication(), BuildConfig.VERSION_CODE);

        syncAndWait(api, callback, outcomes);
        assertEquals("[fail]", outcomes.toString());
        assertNull(api.getSettingJson());
        assertNull(api.getSelectedConfiguration());

        // The same API instance is reused after the restart, and its next sync succeeds but
        // reports invalid because no market has been chosen yet.
        server = StubServer.start(8089);
        outcomes.clear();
        syncAndWait(api, callback, outcomes);
        assertEquals("[invalid]", outcomes.toString());
    }

    @Test
    public void anAppBelowTheMinimumVersionMustUpgrade() throws Exception {
        // As InitDependencyLoader reads it.
        LanguageSelectorApi api = initAsInitHelper(RuntimeEnvironment.getApplication(), 400);
        // blockingGet waits on the test thread for the fetched settings and skips the sync
        // callbacks; version 400 is expected to be flagged for upgrade.
        assertTrue(api.fetchJsonSettingRx().blockingGet().getMustUpgrade());
    }
}
