package com.zensavo.gsmodappliance.data.userkitchenware;

import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

/**
 * The kitchenware the user owns.
 */
public interface UserKitchenwareDataSource {

    interface UserKitchenwareAddCallback {
        void onSuccess(UserKitchenware userKitchenware);

        void onFailure(Throwable throwable);
    }

    /**
     * Adds the kitchenware to the appliance's; one already owned for it is not added twice.
     * Whether it is selectable is the market's, read from the kitchenware, and not kept here.
     */
    void addUserKitchenware(String kitchenwareKey, String applianceId, String applianceGroup,
                            boolean isSelectable, @Nullable UserKitchenwareAddCallback callback);
}
