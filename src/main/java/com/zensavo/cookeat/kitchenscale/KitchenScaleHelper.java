/*
 * Static helpers that build a KitchenScaleConnectionHolder for an activity. The holder gets a
 * listener that, when pairing is requested, reloads the pairing SDK configuration, registers
 * exit-tutorial listeners and launches the pairing tutorial activity. An optional request code
 * decides whether that activity starts plainly or for a result.
 */
package com.zensavo.cookeat.kitchenscale;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;

public class KitchenScaleHelper {
    /**
     * Private constructor
     */
    private KitchenScaleHelper() {
    }

    @NonNull
    public static KitchenScaleConnectionHolder getConnectionHolder(@NonNull final Activity activity) {
        // A null request code makes the pairing tutorial start with startActivity, so no result
        // comes back to the activity.
        return getConnectionHolder(activity, null);
    }

    @NonNull
    public static KitchenScaleConnectionHolder getConnectionHolder(@NonNull final Activity activity, @Nullable final Integer requestCode) {
        KitchenScaleConnectionHolder kitchenScaleConnectionHolder = new KitchenScaleConnectionHolder(activity);
        // The lambda gets a configuration builder and an optional exit listener from the holder,
        // and runs each time the holder asks for pairing to start.
        kitchenScaleConnectionHolder.setStartPairingActivityListener((gsPairingConfigBuilder, gsPairingExitTutorialListener) -> {
            // If the application has not finished starting, the request is dropped silently:
            // nothing is loaded and no screen is opened.
            if (!((CookeatApplication) activity.getApplication()).isApplicationStarted()) {
                return;
            }

            // Re-init Pairing SDK
            GSPairingApi.getInstance().unloadConfiguration();
            // Unloading before loading makes the freshly built configuration replace any earlier
            // one, rather than coexisting with it.
            GSPairingApi.getInstance().loadConfiguration(gsPairingConfigBuilder.build());

            // In case of we provide an optionnal pairingListener, we add it into SDK
            if (gsPairingExitTutorialListener != null) {
                GSPairingApi.getInstance().addExitTutorialListener(gsPairingExitTutorialListener);
            }

            // This listener removes itself on success, cancel or failure, so each pairing run does
            // not add a listener that stays registered.
            final GSPairingExitTutorialListener exitPairingListener = new GSPairingExitTutorialListener() {
                @Override
                public void onExitSuccess() {
                    GSPairingApi.getInstance().removeExitTutorialListener(this);
                }

                @Override
                public void onExitCancel() {
                    GSPairingApi.getInstance().removeExitTutorialListener(this);
                }

                @Override
                public void onExitFail(boolean userChoice) {
                    GSPairingApi.getInstance().removeExitTutorialListener(this);
                }
            };
            GSPairingApi.getInstance().addExitTutorialListener(exitPairingListener);

            // Start Pairing UI
            Intent intent = new Intent(activity, GSPairingTutorialActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the tutorial is already in the task, the activities
            // above it are cleared, so repeated starts do not stack copies.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (requestCode == null) {
                activity.startActivity(intent);
            } else {
                // The tutorial's result comes back to this activity's onActivityResult, tagged
                // with requestCode.
                activity.startActivityForResult(intent, requestCode);
            }
        });

        return kitchenScaleConnectionHolder;
    }
}
