package com.zensavo.cookeat.splashscreen;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.AutoSelectApplianceListener;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.ApplianceUtils;
import com.zensavo.gsmodappliance.util.PrefHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Appliance selection management : syncs the user's appliances if there are any,
 * otherwise tries to auto select an appliance or asks the user to choose one
 */
@SuppressWarnings("unused")
public class ApplianceSelectionInitHelper {

    /**
     * Possible statuses of the helper
     */
    public enum ApplianceSelectionState {
        NOT_INIT,
        LOADING,
        SUCCESS,
        USER_SELECTION_NEEDED,
        ERROR
    }

    private ApplianceApi mApplianceApi;

    /**
     * Starts as NOT_INIT and is changed only through setCurrentState, so every change reaches the
     * listeners.
     */
    private ApplianceSelectionState mCurrentState = ApplianceSelectionState.NOT_INIT;
    private List<ApplianceSelectionCallback> mStateListeners = new ArrayList<>();

    ApplianceSelectionInitHelper(@NonNull ApplianceApi applianceApi) {
        mApplianceApi = applianceApi;
    }

    /**
     * Start helper
     * @param listener : call when state change
     */
    public void start(@NonNull ApplianceSelectionCallback listener) {
        // A listener is added only once, so it gets one call per state change even if start() is
        // called again with it.
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }

        // While a sync or auto-selection is in progress, a second start() does not launch another.
        // It only re-sends LOADING, which also reaches the listener just added. Any other state,
        // including a finished one, runs the whole flow again.
        if (getCurrentState() != ApplianceSelectionState.LOADING) {
            // LOADING is set before the asynchronous call, so a start() made from a listener
            // during the call sees it and does not restart.
            setCurrentState(ApplianceSelectionState.LOADING);

            if (mApplianceApi.hasUserAppliance()) {

                // If user have an appliance, sync existing appliance to keep data consistency with kitchenware !
                final List<UserAppliance> userAppliances = mApplianceApi.getUserAppliances();

                mApplianceApi.getKitchenwareDataSource().syncKitchenwareFromAppliances(ApplianceUtils.getAppliancesListFromUserAppliancesList(userAppliances), new KitchenwareDataSource.KitchenwareSyncFromApplianceCallback() {
                    @Override
                    public void onSyncFinished() {
                        // Without kitchenware auto selection, select the kitchenware previously chosen by the user
                        if (!(boolean) mApplianceApi.getMigrationDataSource().get("KITCHENWARE_AUTO_SELECTION")) {
                            // Each user appliance has its in-pack kitchenware selected and then
                            // gets the matching kitchenware from the migration list.
                            for (UserAppliance userAppliance : userAppliances) {
                                Appliance appliance = userAppliance.getAppliance();
                                String applianceId = appliance.getId();
                                String applianceGroupId = appliance.getApplianceGroup().getId();
                                mApplianceApi.selectInPackUserKitchenware(applianceId, applianceGroupId);
                                addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes(applianceId, applianceGroupId);
                            }
                        }
                        // The first-launch flag is set before SUCCESS is sent, so listeners
                        // already see it. This branch is the only one here that sets it.
                        PrefHelper.setFirstLaunchSelectionDone(true);
                        setCurrentState(ApplianceSelectionState.SUCCESS);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setCurrentState(ApplianceSelectionState.ERROR);
                    }
                });
            } else {
                // Otherwise try to select an appliance automatically
                mApplianceApi.autoSelectAppliance(new AutoSelectApplianceListener() {
                    @Override
                    public void onApplianceAutoSelected() {
                        setCurrentState(ApplianceSelectionState.SUCCESS);
                    }

                    @Override
                    public void onApplianceNotAutoSelected(boolean isError) {
                        if (isError) {
                            setCurrentState(ApplianceSelectionState.ERROR);
                        } else {
                            setCurrentState(ApplianceSelectionState.USER_SELECTION_NEEDED);
                        }
                    }
                });
            }
        } else {
            // Display current state
            setCurrentState(mCurrentState);
        }
    }

    /*
     * Check user kitchenware list stored for migration and add user kitchenware if appliance matched
     */
    @SuppressWarnings("unchecked")
    private void addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes(String applianceId, String applianceGroupId) {
        // A missing migration list means there is nothing to migrate.
        List<String> previousUserAppliances = (List<String>) mApplianceApi.getMigrationDataSource().get("GRAMEEZ_MIGRATION");
        if (previousUserAppliances == null) {
            return;
        }

        // List copy to avoid modifying the stored one while iterating
        List<String> previousUserAppliancesForManagement = new ArrayList<>(previousUserAppliances);

        // Iterates the stored list while removing from the copy. A key found several times is
        // removed once per occurrence, because remove() drops only the first match.
        for (String applianceKey : previousUserAppliances) {
            Kitchenware kitchenware = mApplianceApi.getKitchenwareByKey(applianceKey, applianceGroupId);

            if (kitchenware != null) {
                mApplianceApi.getUserKitchenwareRepository().addUserKitchenware(kitchenware.getKey(), applianceId, kitchenware.getApplianceGroup(), kitchenware.isSelectable(), null);
                previousUserAppliancesForManagement.remove(applianceKey);
            }
        }

        // Keys whose kitchenware was added are dropped from the stored list
        if (previousUserAppliancesForManagement.isEmpty()) {
            // When migration is finished (kitchenware list is empty), we can remove preference key
            mApplianceApi.getMigrationDataSource().remove("GRAMEEZ_MIGRATION");
        } else {
            // Else updated list is saved
            mApplianceApi.getMigrationDataSource().set("GRAMEEZ_MIGRATION", previousUserAppliancesForManagement);
        }
    }

    // -----------------------------------------------
    // States management
    // -----------------------------------------------
    private ApplianceSelectionState getCurrentState() {
        return mCurrentState;
    }

    /**
     * Listeners are notified first and cleared afterwards. Each listener therefore receives
     * exactly one final state, and must call start() again to hear later changes.
     */
    private void setCurrentState(ApplianceSelectionState applianceSelectionState) {
        mCurrentState = applianceSelectionState;

        // Notify status to listeners
        for (ApplianceSelectionCallback listener : mStateListeners) {
            listener.onStateChange(mCurrentState);
        }

        // SUCCESS, ERROR and USER_SELECTION_NEEDED end a run. LOADING keeps the listeners.
        if (applianceSelectionState == ApplianceSelectionState.SUCCESS ||
                applianceSelectionState == ApplianceSelectionState.ERROR ||
                applianceSelectionState == ApplianceSelectionState.USER_SELECTION_NEEDED) {
            mStateListeners.clear();
        }
    }

}
