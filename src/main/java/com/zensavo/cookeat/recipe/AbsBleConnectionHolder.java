/*
 * Connects a BLE appliance for a recipe addon and runs the caller's work once the appliance is
 * ready, posting each connection state of that appliance as a sticky BleEvent tagged with
 * mAddonId. connectToAppliance registers the listener on the shared BLE manager and then either
 * runs the work at once, queues it and connects, or opens the pairing tutorial through the
 * listener the screen sets. The queue of pending work is filled by connectToAppliance and by a
 * successful tutorial exit. onDeviceReady drains it, while not-found, disconnect and onRemoved
 * empty it. onRemoved also unregisters the listener.
 */
package com.zensavo.cookeat.recipe;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.cookeat.utils.module.GSModulesHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.standalone.KoinJavaComponent;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connection holder of a BLE appliance. It connects the appliance (through the pairing tutorial
 * when it was never paired), runs the caller's work once the appliance is ready, and posts the
 * appliance's connection state as a sticky BleEvent for the addon.
 *
 * @param <T> the appliance bean
 */
public abstract class AbsBleConnectionHolder<T extends GSBleAppliance> extends ConnectionHolder {

    /**
     * Starts the pairing tutorial with the given configuration.
     */
    public interface StartPairingActivityListener {
        void startPairingActivity(GSPairingConfig.Builder pairingConfig,
                                  @Nullable GSPairingExitTutorialListener gsPairingExitTutorialListener);
    }

    /**
     * Passed as the resuming step of every pairing configuration this holder builds.
     */
    private static final int PAIRING_RESUMING_STEP = 0;

    /**
     * Key for finding the addon in AddonManager, and carried by every BleEvent so subscribers can
     * tell which addon a state belongs to.
     */
    protected long mAddonId;
    protected AbsGSFrameParser mFrameParser;
    /**
     * The only appliance whose events count: the BLE manager reports every appliance, and handlers
     * compare against this by reference.
     */
    protected T mBleAppliance;

    @Nullable
    private StartPairingActivityListener mStartPairingActivityListener;
    /**
     * Copy-on-write because onDeviceReady removes entries while iterating; its loop walks a
     * snapshot, so an action queued by a running action waits for the next ready event.
     */
    private final List<Runnable> mOnReadyActions = new CopyOnWriteArrayList<>();
    /**
     * Keeps the listener from being added twice; set on the first connectToAppliance and reset
     * only in onRemoved.
     */
    private boolean mIsListening;

    /**
     * Registered on the shared BleManager, so it hears all appliances; every state post goes
     * through postState, which drops other appliances.
     */
    private final AbsGSBleManager.OnBleApplianceEventListener mBleEventListener = new AbsGSBleManager.OnBleApplianceEventListener() {
        @Override
        public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID serviceUuid) {
        }

        @Override
        public void onDeviceConnecting(@NonNull GSBleAppliance bleAppliance) {
            postState(bleAppliance, BleEvent.BleState.CONNECTING);
        }

        @Override
        public void onDeviceConnected(@NonNull GSBleAppliance bleAppliance) {
            // Connected but not yet ready still counts as CONNECTING for the addon, since queued
            // work only runs on ready.
            postState(bleAppliance, BleEvent.BleState.CONNECTING);
        }

        @Override
        public void onDeviceReady(@NonNull GSBleAppliance bleAppliance) {
            // Checked before draining so another appliance becoming ready never runs this holder's
            // actions.
            if (bleAppliance != mBleAppliance) {
                return;
            }
            postState(bleAppliance, BleEvent.BleState.READY);
            // Each action is removed before it runs, so a second ready event raised while it runs
            // cannot run it again.
            for (Runnable action : mOnReadyActions) {
                mOnReadyActions.remove(action);
                action.run();
            }
        }

        @Override
        public void onDeviceDisconnected(@NonNull GSBleAppliance bleAppliance) {
            postState(bleAppliance, BleEvent.BleState.DISCONNECTED);
        }

        @Override
        public void onDeviceBonding(@NonNull GSBleAppliance bleAppliance) {
            postState(bleAppliance, BleEvent.BleState.BONDING);
        }

        @Override
        public void onDeviceNotFound(@NonNull GSBleAppliance bleAppliance) {
            // Pending work for this appliance is dropped when it cannot be found; a later ready
            // event will not run it, and the caller has to connect again.
            if (bleAppliance == mBleAppliance) {
                mOnReadyActions.clear();
            }
            postState(bleAppliance, BleEvent.BleState.DISCONNECTED);
        }

        @Override
        public void onDeviceRemoved(@NonNull GSBleAppliance bleAppliance) {
            postState(bleAppliance, BleEvent.BleState.DISCONNECTED);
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
    };

    public T getBleAppliance() {
        return mBleAppliance;
    }

    public void setStartPairingActivityListener(@Nullable StartPairingActivityListener startPairingActivityListener) {
        mStartPairingActivityListener = startPairingActivityListener;
    }

    /**
     * The texts of the pairing tutorial; subclasses add the appliance's own.
     */
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        return new GSPairingUiParams.Builder();
    }

    /**
     * The appliance group of the addon's appliance, or null without an addon.
     */
    @Nullable
    public String getApplianceGroup() {
        AbsAddon addon = getAddon();
        // Null when AddonManager has no addon under mAddonId.
        return addon != null ? addon.getApplianceGroupId() : null;
    }

    /**
     * An addon's appliance must be connectable; an appliance without an addon always is.
     */
    public boolean isApplianceConnectible() {
        AbsAddon addon = getAddon();
        return addon == null || addon.isApplianceConnectable();
    }

    public boolean isConnectionReady() {
        return mBleAppliance != null && mBleAppliance.isReady();
    }

    @Override
    public boolean isAppliancePaired() {
        AbsAddon addon = getAddon();
        // Pairing is remembered per domain in AppliancePrefHelper; without an addon there is no
        // domain to check, so the answer is false.
        return addon != null && AppliancePrefHelper.isApplianceAlreadyPaired(addon.getDomain());
    }

    /**
     * Posts the appliance's current connection state again, and has the BLE library tell it again
     * to its listeners (a remote control opened on a ready appliance learns it so).
     */
    public void refresh() {
        if (mBleAppliance == null) {
            return;
        }
        // The manager refreshes first, then the state read just after is posted sticky, so a
        // subscriber registering later still receives it.
        GSBleManager.getInstance().refresh(mBleAppliance);
        BleEvent.BleState state;
        // Same mapping as the listener: connecting and connected both give CONNECTING, and any
        // state not listed gives DISCONNECTED.
        switch (mBleAppliance.getBleState()) {
            case GSBleAppliance.STATE_READY:
                state = BleEvent.BleState.READY;
                break;
            case GSBleAppliance.STATE_CONNECTING:
            case GSBleAppliance.STATE_CONNECTED:
                state = BleEvent.BleState.CONNECTING;
                break;
            case GSBleAppliance.STATE_BONDING:
                state = BleEvent.BleState.BONDING;
                break;
            default:
                state = BleEvent.BleState.DISCONNECTED;
                break;
        }
        EventBus.getDefault().postSticky(new BleEvent(state, mAddonId));
    }

    protected void connectToAppliance(String domain, int pairingMode, Runnable onApplianceReady) {
        connectToAppliance(domain, pairingMode, onApplianceReady, false);
    }

    /**
     * Runs the action at once on a ready appliance; else connects an appliance already paired for
     * the domain and runs it when ready; else, unless in background, opens the pairing tutorial
     * and runs it once paired and ready.
     */
    protected void connectToAppliance(String domain, int pairingMode, Runnable onApplianceReady,
                                      boolean isBackgroundConnection) {
        // The listener is added before any connect, so a ready event arriving right after connect
        // is not missed.
        listenToBleEvents();
        // mBleAppliance is dereferenced unchecked here, so it must be set before this is called.
        if (mBleAppliance.isReady()) {
            onApplianceReady.run();
            return;
        }
        // The action is queued before connect is called, so a ready event that comes quickly
        // already finds it.
        if (AppliancePrefHelper.isApplianceAlreadyPaired(domain)) {
            mOnReadyActions.add(onApplianceReady);
            GSBleManager.getInstance().connect(mBleAppliance);
        } else if (!isBackgroundConnection && mStartPairingActivityListener != null) {
            GSModulesHelper modulesHelper = KoinJavaComponent.get(GSModulesHelper.class);
            GSPairingConfig.Builder pairingConfig = modulesHelper.getPairingApiConfig(mBleAppliance, pairingMode,
                    PAIRING_RESUMING_STEP, getPairingUiParamsBuilder().build());
            mStartPairingActivityListener.startPairingActivity(pairingConfig, new GSPairingExitTutorialListener() {
                @Override
                public void onExitSuccess() {
                    // The domain is recorded as paired, so the next connectToAppliance for it
                    // connects directly without the tutorial.
                    AppliancePrefHelper.setApplianceAlreadyPaired(domain);
                    // The appliance may already have become ready during the tutorial; running now
                    // avoids waiting for a ready event that has already passed.
                    if (mBleAppliance.isReady()) {
                        onApplianceReady.run();
                    } else {
                        mOnReadyActions.add(onApplianceReady);
                    }
                }

                // On cancel or failure the action is dropped and the domain stays unpaired.
                @Override
                public void onExitCancel() {
                }

                @Override
                public void onExitFail(boolean userChoice) {
                }
            });
        }
    }

    @Override
    public void disconnect() {
        // Pending work is cleared first so it cannot run if a ready event arrives before the
        // disconnect takes effect.
        mOnReadyActions.clear();
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        mOnReadyActions.clear();
        // Only removes the listener if it was added; the flag is reset so a later
        // connectToAppliance registers it again.
        if (mIsListening) {
            GSBleManager.getInstance().removeOnBleApplianceEventListener(mBleEventListener);
            mIsListening = false;
        }
    }

    @Override
    public void transferPackBinary(RecipesBinary binary, String packId, String packLang, String packName,
                                   OnTransferBinaryStateChanged listener) {
        // No binary is transferred over this connection: a given listener gets onError at once.
        if (listener != null) {
            listener.onError();
        }
    }

    private void listenToBleEvents() {
        if (!mIsListening) {
            GSBleManager.getInstance().addOnBleApplianceEventListener(mBleEventListener);
            mIsListening = true;
        }
    }

    private void postState(GSBleAppliance bleAppliance, BleEvent.BleState state) {
        // Reference comparison keeps other appliances' states from being posted under this addon's
        // id.
        if (bleAppliance == mBleAppliance) {
            EventBus.getDefault().postSticky(new BleEvent(state, mAddonId));
        }
    }

    @Nullable
    private AbsAddon getAddon() {
        return AddonManager.getInstance().getAddonForId(mAddonId);
    }
}
