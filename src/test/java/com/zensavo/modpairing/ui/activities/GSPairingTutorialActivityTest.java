/*
 * Before each test, sets up the BLE manager with the BLE service class and loads a pairing
 * configuration built around a kitchen scale into the pairing API. It also registers an exit
 * listener that records each exit kind into a shared list. start launches the tutorial activity
 * with FLAG_ACTIVITY_CLEAR_TOP through Robolectric's full lifecycle setup. One test taps connect,
 * checks the scale is connecting and held by the manager, then pushes the ready state through the
 * manager. It expects the activity to finish with RESULT_OK and one "success" exit. The other
 * presses back and expects a single "cancel".
 */
package com.zensavo.modpairing.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Pairing run as InitHelper / KitchenScaleHelper start it: configuration loaded into GSPairingApi,
 * an exit listener added, then the tutorial activity started.
 */
@RunWith(RobolectricTestRunner.class)
public class GSPairingTutorialActivityTest {

    /**
     * Tests compare the whole list, so an extra or repeated exit callback fails them; JUnit builds
     * a new instance per test, so the list starts empty each time.
     */
    private final List<String> exits = new ArrayList<>();
    private KitchenScale scale;

    @Before
    public void setUp() {
        // Set up first because the tests later read the manager's appliances and feed it state
        // changes for the scale.
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        GSPairingApi.initialize(RuntimeEnvironment.getApplication());
        scale = new KitchenScale();
        GSPairingApi.getInstance().loadConfiguration(new GSPairingConfig.Builder(scale, "fr", "FR", "Scale", "REF")
                .setUiParams(new GSPairingUiParams.Builder().setApplianceName("My scale").build())
                .build());
        GSPairingApi.getInstance().addExitTutorialListener(new GSPairingExitTutorialListener() {
            @Override
            public void onExitSuccess() {
                exits.add("success");
            }

            @Override
            public void onExitCancel() {
                exits.add("cancel");
            }

            @Override
            public void onExitFail(boolean shouldOpenSav) {
                exits.add("fail");
            }
        });
    }

    private ActivityController<GSPairingTutorialActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GSPairingTutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup runs create, start and resume, so the connect button is in place to click.
        return Robolectric.buildActivity(GSPairingTutorialActivity.class, intent).setup();
    }

    @Test
    public void connectingUntilTheApplianceIsReadyEndsInSuccess() {
        GSPairingTutorialActivity activity = start().get();

        activity.findViewById(R.id.bt_gs_pairing_connect).performClick();
        assertEquals(GSBleAppliance.STATE_CONNECTING, scale.getBleState());
        assertTrue(GSBleManager.getInstance().getBleAppliances().contains(scale));

        // The manager is told directly that the scale reached STATE_READY; that change alone leads
        // the activity to finish with success.
        GSBleManager.getInstance().onBleStateChanged(scale, GSBleAppliance.STATE_READY);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals(List.of("success"), exits);
    }

    @Test
    public void leavingTheTutorialCancelsThePairing() {
        GSPairingTutorialActivity activity = start().get();

        // Back from the tutorial is reported as a cancel, not a fail.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(List.of("cancel"), exits);
    }
}
