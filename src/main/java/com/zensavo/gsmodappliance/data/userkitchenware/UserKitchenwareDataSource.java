package com.zensavo.gsmodappliance.data.userkitchenware;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

/**
 * The kitchenware the user owns.
 */
public interface UserKitchenwareDataSource {

    interface UserKitchenwareAddCallback {
        void onSuccess(UserKitchenware userKitchenware);

        void onFailure(Throwable throwable);
    }
}
