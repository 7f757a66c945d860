// Stand-in for the gsbleframework AbsGSBleManager (outside BLE library): the appliance event listener
// interface and the listener list.
package com.zensavo.gsbleframework.managers;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsGSBleManager {

    public interface OnBleApplianceEventListener {
        void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID serviceUuid);

        void onDeviceConnecting(@NonNull GSBleAppliance bleAppliance);

        void onDeviceConnected(@NonNull GSBleAppliance bleAppliance);

        void onDeviceReady(@NonNull GSBleAppliance bleAppliance);

        void onDeviceDisconnected(@NonNull GSBleAppliance bleAppliance);

        void onDeviceBonding(@NonNull GSBleAppliance bleAppliance);

        void onDeviceNotFound(@NonNull GSBleAppliance bleAppliance);

        void onDeviceRemoved(@NonNull GSBleAppliance bleAppliance);

        void onFrameReceived(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, @NonNull String data);

        void onRequestCompleted(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, long requestID, boolean result);

        void onProgressChanged(@NonNull GSBleAppliance bleAppliance, UUID serviceUUID, int percentage);
    }

    protected final List<OnBleApplianceEventListener> mListeners = new CopyOnWriteArrayList<>();

    public void addOnBleApplianceEventListener(OnBleApplianceEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnBleApplianceEventListener(OnBleApplianceEventListener listener) {
        mListeners.remove(listener);
    }
}
