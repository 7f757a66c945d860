/*
 * Talks to a connected Actifry over BLE. connect and sendStep both go through connectToAppliance
 * with the same domain and pairing mode, and do their work in the callback once connected. That
 * callback re-attaches the state listener, so error frames from the appliance reach the dashboard
 * of the addon looked up by id in AddonManager. sendStep turns each operation of the step for the
 * addon's appliance group into an Operation and writes each one with its own
 * RecipeActifryBleRequest. onRemoved detaches the listener.
 */
package com.zensavo.cookeat.addons.actifry.dashboard;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.beans.Operation;
import com.zensavo.cookeat.addons.actifry.ble.requests.RecipeActifryBleRequest;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Connection to an Actifry: the application connects it, sends it the operations of a recipe step
 * and shows its errors on the dashboard.
 */
public class ActifryConnectionHolder extends AbsBleConnectionHolder<Actifry> {

    private static final String ACTIFRY_DOMAIN = "PRO_ACT";
    private static final int ACTIFRY_PAIRING_MODE = 1;

    /**
     * The addon is looked up by id on each event rather than held, and nothing happens if the
     * addon or its dashboard is gone.
     */
    private final PropertyChangeListener mStateListener = event -> {
        // Sent on each error state frame, with its error code.
        if (Actifry.ERROR.equals(event.getPropertyName())) {
            AbsAddon addon = AddonManager.getInstance().getAddonForId(mAddonId);
            if (addon != null && addon.getDashboardContainer() != null) {
                addon.getDashboardContainer().setGenericError();
            }
        }
    };

    ActifryConnectionHolder(long addonId, Actifry appliance, AbsGSFrameParser frameParser) {
        mAddonId = addonId;
        mBleAppliance = appliance;
        mFrameParser = frameParser;
    }

    @Override
    public void connect(boolean isBackgroundConnection) {
        // Returns without connecting when the appliance can't be connected; sendStep has the same
        // guard.
        if (!isApplianceConnectible()) {
            return;
        }
        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, () -> {
            // The listener is attached only after the connection succeeds, then the state is
            // refreshed.
            listenToState();
            refresh();
        }, isBackgroundConnection);
    }

    /**
     * Sends the operations of a step on the addon's appliance group (its duration in seconds and
     * temperature), connecting the Actifry first.
     */
    public void sendStep(RecipesStep step) {
        if (!isApplianceConnectible()) {
            return;
        }
        connectToAppliance(ACTIFRY_DOMAIN, ACTIFRY_PAIRING_MODE, () -> {
            listenToState();
            // Only operations of the addon's appliance group are sent, and an empty list sends
            // nothing.
            List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, getApplianceGroup());
            for (int i = 0; i < operations.size(); i++) {
                List<RecipesParameter> parameters = operations.get(i).getParameters();
                // Each Operation carries the operation count and its own index: a step with 2
                // operations sends (2, 0, …) and then (2, 1, …). DURATION and TEMPERATURE go
                // through RecipesUtils.parseIntOrZero, and the last two arguments are always 0.
                Operation operation = new Operation(operations.size(), i,
                        RecipesUtils.parseIntOrZero(RecipesUtils.findParameterValue(parameters, "DURATION")),
                        RecipesUtils.parseIntOrZero(RecipesUtils.findParameterValue(parameters, "TEMPERATURE")), 0, 0);
                try {
                    new RecipeActifryBleRequest(mBleAppliance).sendOperation(operation);
                } catch (MalformedBleRequestException e) {
                    // A failed request is logged and the loop goes on, so the remaining operations
                    // are still sent.
                    Timber.e(e, "Operation %d of the step not sent", i);
                }
            }
        });
    }

    private void listenToState() {
        // Removing before adding keeps a single registration when the connect callback runs more
        // than once.
        mBleAppliance.removeChangeListener(mStateListener);
        mBleAppliance.addChangeListener(mStateListener);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // Detached after the superclass cleanup, so later state changes no longer reach the
        // dashboard.
        mBleAppliance.removeChangeListener(mStateListener);
    }

    @Override
    public boolean isApplianceCooking() {
        // Cooking needs both a ready appliance and the CUISSON state.
        return mBleAppliance.isReady() && mBleAppliance.getState() == Actifry.APPLIANCE_STATE.CUISSON;
    }

    @Override
    public boolean isApplianceTransferring() {
        // An Actifry never reports a transfer.
        return false;
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Actifry.APPLIANCE_SERVICE_UUID;
    }

    @NonNull
    @Override
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // A null appliance name reaches the pairing UI as an empty string.
        return super.getPairingUiParamsBuilder().setApplianceName(
                mBleAppliance.getName() != null ? mBleAppliance.getName() : "");
    }
}
