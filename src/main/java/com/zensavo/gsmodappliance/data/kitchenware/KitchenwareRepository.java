/*
 * Reads come from PrefHelper, while getKitchenware goes straight to the remote source and stores
 * nothing. Only the sync and the save and remove methods write. A sync fetches one group at a
 * time: each success callback stores that group and then starts the next one.
 */
package com.zensavo.gsmodappliance.data.kitchenware;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;
import com.zensavo.gsmodappliance.util.PrefHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Kitchenware kept on the device (PrefHelper), fetched per appliance group from the remote
 * source; a group's sync replaces what was kept for that group.
 */
public class KitchenwareRepository implements KitchenwareDataSource {

    /**
     * Source for the fetches; the results are stored only by syncGroups.
     */
    private final KitchenwareDataSource mRemoteDataSource;

    public KitchenwareRepository(KitchenwareDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public List<Kitchenware> getAllKitchenware() {
        return PrefHelper.getKitchenware();
    }

    @Override
    public void getKitchenware(String applianceGroupId, Boolean isSelectable, EnumKitchenwareType type,
                               KitchenwareListCallback callback) {
        // Not stored, so getAllKitchenware does not show this result.
        mRemoteDataSource.getKitchenware(applianceGroupId, isSelectable, type, callback);
    }

    @Override
    public Kitchenware getKitchenwareByKey(String key, String applianceGroupId) {
        for (Kitchenware kitchenware : getAllKitchenware()) {
            // Returns the first stored item whose key and group both match, ignoring case.
            if (kitchenware.getKey().equalsIgnoreCase(key) && kitchenware.getApplianceGroup().equalsIgnoreCase(applianceGroupId)) {
                return kitchenware;
            }
        }
        return null;
    }

    /**
     * Fetches each group once; the callback comes after the last group, onError at the first
     * failure.
     */
    @Override
    public void syncKitchenwareFromAppliances(List<? extends Appliance> appliances,
                                              KitchenwareSyncFromApplianceCallback callback) {
        // LinkedHashSet drops repeated groups and keeps the order they first appear in; appliances
        // in groups G1, G2, G1 give G1, G2.
        Set<String> groups = new LinkedHashSet<>();
        for (Appliance appliance : appliances) {
            groups.add(appliance.getApplianceGroup().getId());
        }
        // Copied into an ArrayList because syncGroups removes from the list as it goes.
        syncGroups(new ArrayList<>(groups), callback);
    }

    private void syncGroups(List<String> groups, KitchenwareSyncFromApplianceCallback callback) {
        // An empty appliance list reaches here at once and reports the sync as finished.
        if (groups.isEmpty()) {
            callback.onSyncFinished();
            return;
        }
        // The next group is fetched only after the previous one succeeds, so the requests run one
        // after another.
        String group = groups.remove(0);
        mRemoteDataSource.getKitchenware(group, null, null, new KitchenwareListCallback() {
            @Override
            public void onSuccess(List<Kitchenware> kitchenware) {
                // Replaces the stored items of this group, compared ignoring case, with the
                // fetched ones and keeps every other group.
                List<Kitchenware> kept = new ArrayList<>();
                for (Kitchenware stored : getAllKitchenware()) {
                    if (!stored.getApplianceGroup().equalsIgnoreCase(group)) {
                        kept.add(stored);
                    }
                }
                kept.addAll(kitchenware);
                PrefHelper.setKitchenware(kept);
                syncGroups(groups, callback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Stops the sync: groups already synced stay stored, and the remaining groups are
                // not fetched.
                callback.onError(throwable);
            }
        });
    }

    @Override
    public void removeKitchenware(List<? extends Kitchenware> kitchenware) {
        List<Kitchenware> kept = getAllKitchenware();
        for (Kitchenware removed : kitchenware) {
            // Removes stored items whose key and group both match, ignoring case.
            kept.removeIf(k -> k.getKey().equalsIgnoreCase(removed.getKey())
                    && k.getApplianceGroup().equalsIgnoreCase(removed.getApplianceGroup()));
        }
        PrefHelper.setKitchenware(kept);
    }

    @Override
    public void saveKitchenware(List<? extends Kitchenware> kitchenware, KitchenwareSaveCallback callback) {
        // Removing before adding replaces items with the same key and group instead of duplicating
        // them; saving an item with key K in group G leaves one K in G.
        removeKitchenware(kitchenware);
        List<Kitchenware> all = getAllKitchenware();
        all.addAll(kitchenware);
        PrefHelper.setKitchenware(all);
        // Called before returning, on the caller's thread.
        callback.onSaved();
    }

    @Override
    public void clearCache() {
        // Empties the stored kitchenware only; the user's own kitchenware in ApplianceApi is
        // untouched.
        PrefHelper.setKitchenware(new ArrayList<>());
    }
}
