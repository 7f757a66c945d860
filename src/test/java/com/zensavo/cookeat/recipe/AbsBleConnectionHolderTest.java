/*
 * Checks how an addon's BLE connection holder connects, depending on whether preferences mark its
 * appliance as already paired. setUp resets the timer manager's static instance, initializes the
 * BLE and appliance-preference managers, and clears stored preferences, sticky events and
 * registered addons. It then registers an addon built on a fixed appliance interface and takes its
 * holder. Each test calls connect and reads the appliance's BLE state and the BLE manager, and the
 * first test also reads the sticky BleEvent and the holder's flags. Pairing requests are only
 * counted, and both tests expect none.
 */
package com.zensavo.cookeat.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;
import com.zensavo.modtimer.GSTimerManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Connecting a BLE appliance: an appliance already paired is connected and its state posted for
 * the addon; an unpaired one in background is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsBleConnectionHolderTest {

    private AbsAddon addon;
    private AbsBleConnectionHolder<?> holder;
    private int pairingRequests;

    @Before
    public void setUp() throws Exception {
        // Nulls the private static "instance" through reflection before initialize, so the timer
        // manager is set up again for each test's application.
        Field instance = GSTimerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GSTimerManager.initialize(RuntimeEnvironment.getApplication());
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        AppliancePrefHelper.init(RuntimeEnvironment.getApplication());
        // Preferences, sticky events and addons outlive a single test; the second test relies on
        // no stored pairing flag, and the first test on no earlier BleEvent.
        AppliancePrefHelper.clearAllPrefs();
        EventBus.getDefault().removeAllStickyEvents();
        AddonManager.getInstance().reset();

        // The domain "PRO_ACT" returned below is the suffix of the pairing flag the first test
        // stores.
        addon = new ActifryAddon(new AddonApplianceInterface() {
            public String getApplianceGroupId() {
                return "APPLIANCE_GROUP_ACT";
            }

            public String getApplianceId() {
                return "A1";
            }

            public String getApplianceDomain() {
                return "PRO_ACT";
            }

            public boolean isApplianceConnectable() {
                return true;
            }

            public ConnectionType getConnectionType() {
                return ConnectionType.BLE;
            }
        }, null);
        AddonManager.getInstance().registerAddon(addon);
        AddonManager.getInstance().addStartupAddon(addon);
        holder = (AbsBleConnectionHolder<?>) addon.getConnectionHolder();
        // Counts each start-pairing request instead of opening a screen; both tests assert the
        // count stays 0.
        holder.setStartPairingActivityListener((config, listener) -> pairingRequests++);
    }

    @Test
    public void aPairedApplianceIsConnectedAndItsReadyStatePostedForTheAddon() {
        // Stores the pairing flag straight in the "AppliancePrefs" file, under the key
        // "APPLIANCE_ALREADY_PAIRED_" plus the domain; commit writes it before connect reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppliancePrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("APPLIANCE_ALREADY_PAIRED_PRO_ACT", true).commit();

        holder.connect(true);
        assertEquals(GSBleAppliance.STATE_CONNECTING, holder.getBleAppliance().getBleState());

        // Reports the ready state through the manager as the BLE stack would, since no real link
        // exists.
        GSBleManager.getInstance().onBleStateChanged(holder.getBleAppliance(), GSBleAppliance.STATE_READY);

        // The event is sticky, so it can be read after posting without any subscriber.
        BleEvent event = EventBus.getDefault().getStickyEvent(BleEvent.class);
        assertEquals(BleEvent.BleState.READY, event.bleState);
        assertEquals(addon.getId(), event.addonId);
        assertTrue(holder.isConnectionReady());
        assertTrue(holder.isAppliancePaired());
        assertEquals(0, pairingRequests);
    }

    @Test
    public void anUnpairedApplianceIsNeitherConnectedNorPairedInBackground() {
        // setUp cleared the preferences, so no pairing flag is set here.
        holder.connect(true);

        assertEquals(GSBleAppliance.STATE_DISCONNECTED, holder.getBleAppliance().getBleState());
        assertEquals(0, pairingRequests);
        // An empty appliance list shows connect registered nothing with the manager.
        assertTrue(GSBleManager.getInstance().getBleAppliances().isEmpty());
    }
}
