/*
 * Checks the configuration service against the JSON files shipped in the assets. Once
 * loadConfiguration has been awaited, the getters return the URL, keys, market, weighing range and
 * theme. updateConfiguration sets overrides for environment, domain or CDN that change what the
 * getters return, until resetConfiguration drops them. Each test empties the Realm named
 * configuration.realm before and after it runs, and awaits the load before reading any getter.
 */
package com.zensavo.cookeat.configuration.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.data.ConfigurationRepository;
import com.zensavo.cookeat.configuration.data.local.ConfigurationLocalDataSource;
import com.zensavo.cookeat.configuration.data.remote.ConfigurationRemoteDataSource;
import com.zensavo.cookeat.configuration.service.bean.domain.DomainRoot;
import com.zensavo.cookeat.configuration.service.bean.domain.Environment;
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem;
import com.zensavo.modcore.service.locale.GSLocaleServiceImpl;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The configuration service built as di/AppModule.kt's configurationServiceModule builds it, on the
 * JSON files in the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

    private ConfigurationService service;

    @Before
    public void setUp() {
        clearConfigurationRealm();
        Application app = RuntimeEnvironment.getApplication();
        service = new ConfigurationManager(app,
                new ConfigurationRepository(new ConfigurationLocalDataSource(), new ConfigurationRemoteDataSource()),
                new GSLocaleServiceImpl(app));
    }

    @After
    public void tearDown() {
        clearConfigurationRealm();
    }

    /**
     * Opens the Realm by name and deletes everything in it in a single transaction.
     */
    private static void clearConfigurationRealm() {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("configuration.realm").build());
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    @Test
    public void loadsTheAssetsIntoRealmAndServesTheBuildsEnvironment() {
        // Before loading, the service reports that it is not loaded. blockingAwait waits for the
        // Completable to finish, or rethrows its error.
        assertFalse(service.isLoaded());
        service.loadConfiguration().blockingAwait();

        assertTrue(service.isLoaded());
        // Without overrides the service serves the build's environment, which the reset test shows
        // is named PROD.
        assertEquals("http://localhost:8089/", service.getCurrentEnvironmentUrl());
        assertEquals("aut-prod-key", service.getCurrentApiKey());
        assertEquals("aut-rcu-client", service.getRcuClientId());
        assertEquals(5, service.getFeedbackFeature().getMinLaunches());
        // The device's market (GS_US) is not configured: the fallback market applies.
        assertEquals("GS_GB", service.getCurrentMarket().getName());
        // Compared with zero tolerance, so the range must be exactly 5.0.
        assertEquals(5.0f, service.getWeighingRange(), 0f);
        assertEquals(R.style.GSMoufalTheme, service.getCurrentTheme());
    }

    @Test
    public void overridesWinUntilReset() {
        service.loadConfiguration().blockingAwait();

        // Both environment and domain are overridden, so the URL, API key and client id then come
        // from the PREPROD entry of the PRO_COOKEAT domain.
        service.updateConfiguration(ConfigurableItem.Key.ENV, "PREPROD");
        service.updateConfiguration(ConfigurableItem.Key.DOMAIN, "PRO_COOKEAT");
        assertEquals("http://localhost:8089/preprod/", service.getCurrentEnvironmentUrl());
        assertEquals("cookeat-preprod-key", service.getCurrentApiKey());
        // The overridden domain yields an empty client id, not null.
        assertEquals("", service.getRcuClientId());

        // Reset drops both overrides, and the name and key return to the PROD values.
        service.resetConfiguration();
        assertEquals("PROD", service.getCurrentEnvironmentName());
        assertEquals("aut-prod-key", service.getCurrentApiKey());
    }

    @Test
    public void withoutCdnProductionHostsAreReachedDirectly() {
        service.loadConfiguration().blockingAwait();
        // A second local data source edits the stored domain root. The service picks up the saved
        // edits without a new load, as the next assertion shows.
        ConfigurationLocalDataSource local = new ConfigurationLocalDataSource();
        DomainRoot domainRoot = local.getDomainRoot();
        // The first environment gets a production-style URL. A new list, made of the existing
        // entries plus INT, is then set back on the root.
        domainRoot.getEnvironments().get(0).setUrl("https://api.cookeat.example/");
        Environment integration = new Environment();
        integration.setName("INT");
        integration.setUrl("https://int.cookeat.example/");
        List<Environment> environments = new ArrayList<>(domainRoot.getEnvironments());
        environments.add(integration);
        domainRoot.setEnvironments(environments);
        local.saveDomainRoot(domainRoot);

        assertEquals("https://api.cookeat.example/", service.getCurrentEnvironmentUrl());
        // With CDN off, the first label of the host gains a -direct suffix: api becomes
        // api-direct, and the rest of the URL is kept.
        service.updateConfiguration(ConfigurableItem.Key.CDN, "false");
        assertEquals("https://api-direct.cookeat.example/", service.getCurrentEnvironmentUrl());
        // After switching to INT the URL comes back exactly as saved, with no -direct suffix, even
        // though CDN is still off.
        service.updateConfiguration(ConfigurableItem.Key.ENV, "INT");
        assertEquals("https://int.cookeat.example/", service.getCurrentEnvironmentUrl());
    }
}
