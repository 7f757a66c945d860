/*
 * Initialises the BLE manager, reports one companion appliance as ready, hosts the BLE debug
 * fragment, types a frame and presses send. It then reads the first write the manager recorded and
 * checks the characteristic, the frame text and the result line on screen. The ready state is
 * reported before the fragment is shown, so the appliance is known when send is clicked.
 */
package com.zensavo.cookeat.debug.page.ble;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The BLE debug page (added to the debug menu by InitHelper): a typed frame goes to the write
 * characteristic of the first appliance the BLE manager knows.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDebugFragmentTest {

    @Test
    public void sendWritesTheFrameToTheFirstAppliance() {
        GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        Companion companion = new Companion();
        // Reporting this state change is how the manager comes to know the companion in this test.
        GSBleManager.getInstance().onBleStateChanged(companion, GSBleAppliance.STATE_READY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BleDebugFragment.newInstance()).commitNow();

        ((EditText) activity.findViewById(R.id.et_debug_ble_frame)).setText("00010100");
        activity.findViewById(R.id.bt_debug_ble_send).performClick();

        // get(0) is the first recorded write. The frame goes out as the typed text, unchanged.
        GSBleManager.Write write = GSBleManager.getInstance().getWrites().get(0);
        assertEquals(Companion.WRITE_CHARACTERISTIC_UUID, write.characteristic);
        assertEquals("00010100", write.frame);
        // The result line must match exactly, including the space before the colon.
        assertEquals("Result : SUCCESS", ((TextView) activity.findViewById(R.id.tv_debug_ble_send_frame_result)).getText().toString());
    }
}
