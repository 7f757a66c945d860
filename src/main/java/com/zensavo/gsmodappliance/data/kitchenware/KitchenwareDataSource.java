/*
 * Defines how kitchenware is read, fetched per appliance group, synced from a list of appliances,
 * and saved or removed; the three callback types report each asynchronous step.
 */
package com.zensavo.gsmodappliance.data.kitchenware;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import java.util.List;

/**
 * Kitchenware of the appliance groups.
 */
public interface KitchenwareDataSource {

    /**
     * Result of a fetch for one group.
     */
    interface KitchenwareListCallback {
        void onSuccess(List<Kitchenware> kitchenware);

        void onFailure(Throwable throwable);
    }

    /**
     * Reports the end of a sync, with onError at the first group that fails.
     */
    interface KitchenwareSyncFromApplianceCallback {
        void onSyncFinished();

        void onError(Throwable throwable);
    }

    interface KitchenwareSaveCallback {
        void onSaved();
    }

    List<Kitchenware> getAllKitchenware();

    /**
     * syncKitchenwareFromAppliances in KitchenwareRepository passes null for both isSelectable and
     * type.
     */
    void getKitchenware(String applianceGroupId, Boolean isSelectable, EnumKitchenwareType type,
                        KitchenwareListCallback callback);

    Kitchenware getKitchenwareByKey(String key, String applianceGroupId);

    /**
     * Accepts lists of any Appliance subtype.
     */
    void syncKitchenwareFromAppliances(List<? extends Appliance> appliances,
                                       KitchenwareSyncFromApplianceCallback kitchenwareSyncFromApplianceCallback);

    void removeKitchenware(List<? extends Kitchenware> kitchenware);

    void saveKitchenware(List<? extends Kitchenware> kitchenware, KitchenwareSaveCallback kitchenwareSaveCallback);

    void clearCache();
}
