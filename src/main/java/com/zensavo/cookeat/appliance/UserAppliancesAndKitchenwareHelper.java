/*
 * A process-wide singleton that follows the user's sign-in state to keep the current account id.
 * While an id is known, the saver callbacks write the appliance and kitchenware lists to Hawk
 * under keys ending in that id. When an account's profile loads, the lists stored for that account
 * are put back into ApplianceApi. Nothing is saved until startUserConnectionListener has run,
 * because mAccountId is only set from onUserConnected, and saves made while no id is known are
 * dropped.
 */
package com.zensavo.cookeat.appliance;

import com.orhanobut.hawk.Hawk;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.UserAppliancesSaver;
import com.zensavo.gsmodappliance.api.UserKitchenwareSaver;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

import java.util.List;

/**
 * Keeps the signed-in user's appliances and kitchenware with the account (in Hawk, under the
 * account's id) as ApplianceApi saves them, and gives them back to ApplianceApi when that account
 * signs in again (InitHelper.initAppliancesAndKitchenwareHelper).
 */
public final class UserAppliancesAndKitchenwareHelper implements UserAppliancesSaver, UserKitchenwareSaver,
        GSUserManager.UserStatusChangedListener {

    private static final String USER_APPLIANCES_KEY = "USER_APPLIANCES_";
    private static final String USER_KITCHENWARE_KEY = "USER_KITCHENWARE_";

    private static UserAppliancesAndKitchenwareHelper sInstance;

    /**
     * Functional id of the signed-in account's profile. It is null while signed out, before the
     * profile has loaded, or after loading failed, and in those cases both save methods do
     * nothing.
     */
    private String mAccountId;

    private UserAppliancesAndKitchenwareHelper() {
    }

    public static synchronized UserAppliancesAndKitchenwareHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UserAppliancesAndKitchenwareHelper();
        }
        return sInstance;
    }

    /**
     * Registers first, then handles a user who is already authenticated at this point right away,
     * instead of waiting for a status change.
     */
    public void startUserConnectionListener() {
        GSUserManager.getInstance().addUserStatusChangedListener(this);
        if (GSUserManager.getInstance().isUserAuthenticated()) {
            onUserConnected();
        }
    }

    public void stopUserConnectionListener() {
        GSUserManager.getInstance().removeUserStatusChangedListener(this);
    }

    @Override
    public void onUserConnected() {
        GSUserManager.getInstance().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The id must be set before restore(), because restore builds its Hawk keys from
                // it.
                mAccountId = profile.getIdentifier().getFunctionalId();
                restore();
            }

            @Override
            public void onProfileLoadedError(UserError error, int errorCode) {
                mAccountId = null;
            }
        });
    }

    @Override
    public void onUserDisconnected() {
        mAccountId = null;
    }

    @Override
    public void saveUserAppliances(List<UserAppliance> userAppliances) {
        if (mAccountId != null) {
            // The key is the prefix plus the account id: account "42" stores under
            // USER_APPLIANCES_42, so each account on the device keeps its own lists.
            Hawk.put(USER_APPLIANCES_KEY + mAccountId, userAppliances);
        }
    }

    @Override
    public void saveUserKitchenware(List<UserKitchenware> userKitchenware) {
        if (mAccountId != null) {
            Hawk.put(USER_KITCHENWARE_KEY + mAccountId, userKitchenware);
        }
    }

    /**
     * Gives the account's appliances, then its kitchenware, back to ApplianceApi; an account that
     * kept nothing takes the device's current choice.
     */
    private void restore() {
        ApplianceApi applianceApi = ApplianceApi.getInstance();
        List<UserAppliance> userAppliances = Hawk.get(USER_APPLIANCES_KEY + mAccountId);
        List<UserKitchenware> userKitchenware = Hawk.get(USER_KITCHENWARE_KEY + mAccountId);
        // No stored appliances means this account has nothing kept here. The device's current
        // lists are saved for it instead, and nothing is restored. Any kitchenware already stored
        // for the account is overwritten at this point rather than restored.
        if (userAppliances == null) {
            saveUserAppliances(applianceApi.getUserAppliances());
            saveUserKitchenware(applianceApi.getUserKitchenware());
            return;
        }
        applianceApi.setUserAppliances(userAppliances);
        // Appliances are restored even when no kitchenware list was stored.
        if (userKitchenware == null) {
            return;
        }
        // Each stored item is looked up again through getKitchenwareByKey by kitchenware id and
        // appliance group. Items that are not found are skipped, and the rest are added back one
        // by one for their appliance.
        for (UserKitchenware owned : userKitchenware) {
            Kitchenware kitchenware = applianceApi.getKitchenwareByKey(owned.getKitchenwareId(), owned.getApplianceGroup());
            if (kitchenware != null) {
                // The callback ignores both success and failure, so a failed add is neither
                // retried nor reported.
                applianceApi.addUserKitchenware(kitchenware, owned.getApplianceId(), new UserKitchenwareDataSource.UserKitchenwareAddCallback() {
                    @Override
                    public void onSuccess(UserKitchenware added) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
            }
        }
    }
}
