// Stand-in for the gsbleframework GSBleManager (outside BLE library). There is no Bluetooth radio here:
// the manager keeps the known appliances and the event listeners, records every write and reports it
// through the request callback and onRequestCompleted, and hands what a device would send (state
// changes, frames, transfer progress) to the registered frame parsers and listeners through the
// on... entry points below.
package com.zensavo.gsbleframework.managers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class GSBleManager extends AbsGSBleManager {

    /** One recorded write. */
    public static class Write {
        public final GSBleAppliance appliance;
        public final UUID characteristic;
        public final String frame;
        public final long requestId;

        Write(GSBleAppliance appliance, UUID characteristic, String frame, long requestId) {
            this.appliance = appliance;
            this.characteristic = characteristic;
            this.frame = frame;
            this.requestId = requestId;
        }
    }

    private static GSBleManager sInstance;

    private final GSBleModuleConfig mConfig;
    private final List<GSBleAppliance> mAppliances = new CopyOnWriteArrayList<>();
    private final List<Write> mWrites = new CopyOnWriteArrayList<>();
    private final AtomicLong mRequestIds = new AtomicLong();

    private GSBleManager(GSBleModuleConfig config) {
        mConfig = config;
    }

    public static synchronized void initialize(GSBleModuleConfig config) {
        sInstance = new GSBleManager(config);
    }

    public static synchronized GSBleManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("GSBleManager.initialize() was not called");
        }
        return sInstance;
    }

    public GSBleModuleConfig getConfig() {
        return mConfig;
    }

    /** Starts a connection: the appliance is kept and reported as connecting. */
    public void connect(@NonNull GSBleAppliance appliance) {
        if (!mAppliances.contains(appliance)) {
            mAppliances.add(appliance);
        }
        onBleStateChanged(appliance, GSBleAppliance.STATE_CONNECTING);
    }

    public void disconnect(@Nullable GSBleAppliance appliance) {
        if (appliance != null && appliance.getBleState() != GSBleAppliance.STATE_DISCONNECTED) {
            onBleStateChanged(appliance, GSBleAppliance.STATE_DISCONNECTED);
        }
    }

    public List<GSBleAppliance> getBleAppliances() {
        return new ArrayList<>(mAppliances);
    }

    public List<GSBleAppliance> getBleAppliances(UUID serviceUuid) {
        List<GSBleAppliance> result = new ArrayList<>();
        for (GSBleAppliance appliance : mAppliances) {
            if (appliance.getBleProtocol() != null
                    && serviceUuid.equals(appliance.getBleProtocol().getApplianceServiceUuid())) {
                result.add(appliance);
            }
        }
        return result;
    }

    public void removeAllBleAppliances() {
        for (GSBleAppliance appliance : mAppliances) {
            mAppliances.remove(appliance);
            appliance.setBleState(GSBleAppliance.STATE_DISCONNECTED);
            for (OnBleApplianceEventListener listener : mListeners) {
                listener.onDeviceRemoved(appliance);
            }
        }
    }

    /**
     * Writes a hex frame to a characteristic. The write succeeds when the appliance is ready and
     * fails otherwise; either way the callback (if any) and the listeners hear of it.
     *
     * @return the request id
     */
    public long write(@NonNull GSBleAppliance appliance, UUID characteristic, String frame, boolean withResponse,
                      @Nullable GSRequestCallback callback) {
        long requestId = mRequestIds.incrementAndGet();
        boolean success = appliance.isReady() && frame != null;
        if (success) {
            mWrites.add(new Write(appliance, characteristic, frame, requestId));
        }
        if (callback != null) {
            if (success) {
                callback.onSuccess(appliance, requestId, characteristic, appliance.getBleState());
            } else {
                callback.onFail(appliance, requestId, characteristic);
            }
        }
        for (OnBleApplianceEventListener listener : mListeners) {
            listener.onRequestCompleted(appliance, characteristic, requestId, success);
        }
        return requestId;
    }

    /** Writes sent so far, oldest first. */
    public List<Write> getWrites() {
        return new ArrayList<>(mWrites);
    }

    public void clearWrites() {
        mWrites.clear();
    }

    /** Stops a large transfer in progress: its progress goes back to 0. */
    public void cancelCurrentLargeTransfer(@Nullable GSBleAppliance appliance) {
        if (appliance != null) {
            onProgressChanged(appliance, null, 0);
        }
    }

    // ---- What the device side reports (no radio here: simulators and tests call these) ----

    public void onBleStateChanged(@NonNull GSBleAppliance appliance, int state) {
        if (!mAppliances.contains(appliance)) {
            mAppliances.add(appliance);
        }
        AbsGSFrameParser.dispatchState(appliance, state);
        // Parsers may skip an unchanged state; the appliance always ends up in the reported one.
        appliance.setBleState(state);
        notifyState(appliance, state);
    }

    /** Reports the appliance's current state to the listeners again, as the library answers a refresh. */
    public void refresh(@NonNull GSBleAppliance appliance) {
        notifyState(appliance, appliance.getBleState());
    }

    private void notifyState(GSBleAppliance appliance, int state) {
        for (OnBleApplianceEventListener listener : mListeners) {
            switch (state) {
                case GSBleAppliance.STATE_CONNECTING:
                    listener.onDeviceConnecting(appliance);
                    break;
                case GSBleAppliance.STATE_CONNECTED:
                    listener.onDeviceConnected(appliance);
                    break;
                case GSBleAppliance.STATE_READY:
                    listener.onDeviceReady(appliance);
                    break;
                case GSBleAppliance.STATE_BONDING:
                    listener.onDeviceBonding(appliance);
                    break;
                case GSBleAppliance.STATE_NOT_FOUND:
                    listener.onDeviceNotFound(appliance);
                    break;
                default:
                    listener.onDeviceDisconnected(appliance);
                    break;
            }
        }
    }

    public void onFrameReceived(@NonNull GSBleAppliance appliance, UUID characteristic, @NonNull String frame) {
        AbsGSFrameParser.dispatchFrame(appliance, frame);
        for (OnBleApplianceEventListener listener : mListeners) {
            listener.onFrameReceived(appliance, characteristic, frame);
        }
    }

    public void onProgressChanged(@NonNull GSBleAppliance appliance, UUID characteristic, int percentage) {
        AbsGSFrameParser.dispatchProgress(appliance, percentage);
        for (OnBleApplianceEventListener listener : mListeners) {
            listener.onProgressChanged(appliance, characteristic, percentage);
        }
    }
}
