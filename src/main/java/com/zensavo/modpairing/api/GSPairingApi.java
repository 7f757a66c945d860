package com.zensavo.modpairing.api;

import android.content.Context;

import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pairing module entry point: holds the configuration of the current pairing run and the listeners
 * told how the tutorial ended.
 */
public class GSPairingApi {

    private static GSPairingApi sInstance;

    private final Context mContext;
    private GSPairingConfig mPairingConfiguration;
    private final List<GSPairingExitTutorialListener> mExitTutorialListeners = new CopyOnWriteArrayList<>();

    private GSPairingApi(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initialize(Context context) {
        sInstance = new GSPairingApi(context);
    }

    /**
     * After {@link #release()} the instance is rebuilt on the same context, so the next pairing run
     * loads a fresh configuration.
     */
    public static synchronized GSPairingApi getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("GSPairingApi.initialize() was not called");
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance = new GSPairingApi(sInstance.mContext);
        }
    }

    public void loadConfiguration(GSPairingConfig pairingConfiguration) {
        mPairingConfiguration = pairingConfiguration;
    }

    public void unloadConfiguration() {
        mPairingConfiguration = null;
    }

    public GSPairingConfig getPairingConfiguration() {
        return mPairingConfiguration;
    }

    public void addExitTutorialListener(GSPairingExitTutorialListener listener) {
        if (listener != null) {
            mExitTutorialListeners.add(listener);
        }
    }

    public void removeExitTutorialListener(GSPairingExitTutorialListener listener) {
        mExitTutorialListeners.remove(listener);
    }

    // Listeners remove themselves while being told, so each call walks a copy.

    public void notifyExitSuccess() {
        for (GSPairingExitTutorialListener listener : new ArrayList<>(mExitTutorialListeners)) {
            listener.onExitSuccess();
        }
    }

    public void notifyExitCancel() {
        for (GSPairingExitTutorialListener listener : new ArrayList<>(mExitTutorialListeners)) {
            listener.onExitCancel();
        }
    }

    public void notifyExitFail(boolean shouldOpenSav) {
        for (GSPairingExitTutorialListener listener : new ArrayList<>(mExitTutorialListeners)) {
            listener.onExitFail(shouldOpenSav);
        }
    }
}
