/*
 * Reads the pairing configuration loaded in GSPairingApi, shows the appliance name and step
 * message, then registers for BLE events of that appliance. It shows each connection state on a
 * GSConnectionView, and the connect button asks GSBleManager to connect. The run ends once:
 * success when the appliance is or becomes ready, cancel on the cancel button, back or a missing
 * config, and fail when the appliance is not found. Each ending sets the result, finishes the
 * activity and tells GSPairingApi's exit listeners. The config must be loaded before the activity
 * starts.
 */
package com.zensavo.modpairing.ui.activities;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

import java.util.UUID;

/**
 * Pairing tutorial for the appliance of the loaded GSPairingConfig: asks the user to act on the
 * appliance, connects to it and ends once it is ready (success), when the user leaves (cancel) or
 * when it cannot be found (fail).
 */
public class GSPairingTutorialActivity extends Activity implements AbsGSBleManager.OnBleApplianceEventListener {

    private GSBleAppliance mAppliance;
    private GSConnectionView mConnectionView;
    private boolean mEnded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        GSPairingConfig config = GSPairingApi.getInstance().getPairingConfiguration();
        if (config != null && config.getActivityTheme() != 0) {
            setTheme(config.getActivityTheme());
        }
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves no views and no BLE listener set up, and
        // mAppliance stays null, which onDestroy checks.
        if (config == null || config.getAppliance() == null) {
            end(RESULT_CANCELED);
            GSPairingApi.getInstance().notifyExitCancel();
            return;
        }
        setContentView(R.layout.activity_gs_pairing_tutorial);
        mAppliance = config.getAppliance();
        mConnectionView = findViewById(R.id.gs_pairing_connection_view);

        GSPairingUiParams uiParams = config.getUiParams();
        // The UI params name wins only when non-null and non-empty; the Builder's default "" falls
        // back to the config's name.
        String name = uiParams != null && uiParams.getApplianceName() != null && !uiParams.getApplianceName().isEmpty()
                ? uiParams.getApplianceName() : config.getApplianceName();
        ((TextView) findViewById(R.id.tv_gs_pairing_appliance_name)).setText(name);
        TextView message = findViewById(R.id.tv_gs_pairing_step_message);
        // Message 0 means none set, so the default string is shown; otherwise the stored arguments
        // fill the string's format.
        if (uiParams != null && uiParams.getApplianceActionStepMessage() != 0) {
            message.setText(getString(uiParams.getApplianceActionStepMessage(), uiParams.getApplianceActionStepMessageArgs()));
        } else {
            message.setText(R.string.gs_pairing_default_step_message);
        }

        findViewById(R.id.bt_gs_pairing_connect).setOnClickListener(v -> connect());
        findViewById(R.id.bt_gs_pairing_cancel).setOnClickListener(v -> cancel());

        // Registering before the readiness check means no event is missed; an appliance already
        // ready ends the run at once.
        GSBleManager.getInstance().addOnBleApplianceEventListener(this);
        showState(mAppliance.getBleState());
        if (mAppliance.isReady()) {
            succeed();
        }
    }

    private void connect() {
        GSBleManager.getInstance().connect(mAppliance);
    }

    /**
     * Connecting, connected and bonding all show as connecting, ready as ready, and any other
     * state as disconnected.
     */
    private void showState(int bleState) {
        switch (bleState) {
            case GSBleAppliance.STATE_CONNECTING:
            case GSBleAppliance.STATE_CONNECTED:
            case GSBleAppliance.STATE_BONDING:
                mConnectionView.setState(GSConnectionView.STATE.CONNECTING);
                break;
            case GSBleAppliance.STATE_READY:
                mConnectionView.setState(GSConnectionView.STATE.READY);
                break;
            default:
                mConnectionView.setState(GSConnectionView.STATE.DISCONNECTED);
                break;
        }
    }

    /**
     * mEnded lets only the first ending notify; e.g. a ready event arriving after a back press
     * does not send a success.
     */
    private void succeed() {
        if (!mEnded) {
            end(RESULT_OK);
            GSPairingApi.getInstance().notifyExitSuccess();
        }
    }

    private void cancel() {
        if (!mEnded) {
            end(RESULT_CANCELED);
            GSPairingApi.getInstance().notifyExitCancel();
        }
    }

    /**
     * mEnded is set before finish because BLE callbacks keep arriving until onDestroy removes the
     * listener.
     */
    private void end(int result) {
        mEnded = true;
        setResult(result);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        // mAppliance is null only when onCreate returned early without registering.
        if (mAppliance != null) {
            GSBleManager.getInstance().removeOnBleApplianceEventListener(this);
        }
        super.onDestroy();
    }

    /**
     * References are compared, so only the very GSBleAppliance object from the config counts.
     */
    private boolean isMine(GSBleAppliance appliance) {
        return appliance == mAppliance;
    }

    @Override
    public void onDeviceConnecting(@NonNull GSBleAppliance bleAppliance) {
        if (isMine(bleAppliance)) {
            showState(GSBleAppliance.STATE_CONNECTING);
        }
    }

    @Override
    public void onDeviceConnected(@NonNull GSBleAppliance bleAppliance) {
        if (isMine(bleAppliance)) {
            showState(GSBleAppliance.STATE_CONNECTED);
        }
    }

    @Override
    public void onDeviceReady(@NonNull GSBleAppliance bleAppliance) {
        if (isMine(bleAppliance)) {
            showState(GSBleAppliance.STATE_READY);
            succeed();
        }
    }

    @Override
    public void onDeviceDisconnected(@NonNull GSBleAppliance bleAppliance) {
        if (isMine(bleAppliance)) {
            showState(GSBleAppliance.STATE_DISCONNECTED);
        }
    }

    @Override
    public void onDeviceBonding(@NonNull GSBleAppliance bleAppliance) {
        if (isMine(bleAppliance)) {
            showState(GSBleAppliance.STATE_BONDING);
        }
    }

    @Override
    public void onDeviceNotFound(@NonNull GSBleAppliance bleAppliance) {
        // A not-found appliance ends the run as a failure, with shouldOpenSav false and a canceled
        // result.
        if (isMine(bleAppliance) && !mEnded) {
            end(RESULT_CANCELED);
            GSPairingApi.getInstance().notifyExitFail(false);
        }
    }

    @Override
    public void onDeviceRemoved(@NonNull GSBleAppliance bleAppliance) {
        // A removed appliance is shown as disconnected; the run does not end.
        onDeviceDisconnected(bleAppliance);
    }

    /**
     * Scan results, frames, request results and progress do not affect the tutorial, so these
     * callbacks do nothing.
     */
    @Override
    public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID serviceUuid) {
    }

    @Override
    public void onFrameReceived(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, @NonNull String data) {
    }

    @Override
    public void onRequestCompleted(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, long requestID, boolean result) {
    }

    @Override
    public void onProgressChanged(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, int percentage) {
    }
}
