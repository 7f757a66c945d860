/*
 * Drives the "my appliances" view from two sources: the range from ApplianceDataSource and the
 * owned list from ApplianceApi. Each load rebuilds the rows, the addable domains, the separator,
 * the discover tile and the deletion mode, and offers kitchenware for appliances new since the
 * previous load. The deletion mode and the set of known ids are the state kept between calls.
 * Removals and default selection go through ApplianceApi, and finishing stores the first-launch
 * flag before closing the view.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.AutoSelectApplianceListener;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.util.PrefHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

import static com.zensavo.gsmodappliance.util.Preconditions.checkNotNull;

/**
 * Loads the market's range and the user's appliances into the view; removes appliances in
 * deletion mode; ends the selection.
 */
public class ProductPresenter implements ProductContract.Presenter {

    /**
     * REMOVE: the user can enter deletion mode; END: in deletion mode; INACTIVE: nothing to remove.
     */
    public enum DELETION_MODE {
        REMOVE,
        END,
        INACTIVE
    }

    /**
     * Finish button: DISABLE during the first selection until an appliance is owned, ENABLE once
     * one is, and INVISIBLE after the selection is done.
     */
    public enum FINISH_STATE {
        ENABLE,
        DISABLE,
        INVISIBLE
    }

    private final ApplianceApi mApplianceApi;
    private final ApplianceDataSource mApplianceDataSource;
    private final ProductContract.View mView;
    private DELETION_MODE mDeletionMode = DELETION_MODE.INACTIVE;
    /** Ids of the user's appliances at the last load, null before the first. */
    private Set<String> mKnownApplianceIds;

    /**
     * The view gets this presenter at once, so it can call back before start.
     */
    public ProductPresenter(ApplianceApi applianceApi, ApplianceDataSource applianceDataSource, ProductContract.View view) {
        mApplianceApi = checkNotNull(applianceApi);
        mApplianceDataSource = checkNotNull(applianceDataSource);
        mView = checkNotNull(view);
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadAppliances();
    }

    /**
     * The domains offered are those of the range the user has no appliance of. An appliance added
     * since the last load gets its kitchenware offered.
     */
    @Override
    public void loadAppliances() {
        mView.showLoadingDialog();
        mApplianceDataSource.getAppliances(new ApplianceDataSource.LoadAppliancesCallback() {
            @Override
            public void onAppliancesLoaded(List<Appliance> appliances) {
                // The load is asynchronous; a view that is no longer active gets nothing, and the
                // known ids are not updated either.
                if (!mView.isActive()) {
                    return;
                }
                List<UserAppliance> userAppliances = mApplianceApi.getUserAppliances();
                Set<String> userDomains = new HashSet<>();
                Set<String> userApplianceIds = new HashSet<>();
                for (UserAppliance userAppliance : userAppliances) {
                    // An owned appliance without a domain adds null here; it matches nothing,
                    // since null domains are skipped below.
                    userDomains.add(userAppliance.getAppliance().getFirstDomain());
                    userApplianceIds.add(userAppliance.getAppliance().getId());
                }
                // LinkedHashMap keeps domains in the order they first appear in the range. For
                // example, range [x in A, y in B, z in A] with x owned gives {B: [y]}; owning
                // nothing gives {A: [x, z], B: [y]}.
                Map<String, List<Appliance>> domainsMap = new LinkedHashMap<>();
                for (Appliance appliance : appliances) {
                    String domain = appliance.getFirstDomain();
                    if (domain != null && !userDomains.contains(domain)) {
                        if (!domainsMap.containsKey(domain)) {
                            domainsMap.put(domain, new ArrayList<>());
                        }
                        domainsMap.get(domain).add(appliance);
                    }
                }

                // An empty list always forces INACTIVE. A non-empty one leaves REMOVE or END as
                // they are and only lifts INACTIVE to REMOVE, so a reload during deletion stays in
                // deletion mode.
                if (userAppliances.isEmpty()) {
                    mDeletionMode = DELETION_MODE.INACTIVE;
                } else if (mDeletionMode == DELETION_MODE.INACTIVE) {
                    mDeletionMode = DELETION_MODE.REMOVE;
                }
                mView.showAppliances(userAppliances, domainsMap, mDeletionMode);
                // The separator sits between the owned rows and the addable domains, so it needs
                // both.
                mView.showSeparator(!userAppliances.isEmpty() && !domainsMap.isEmpty());
                // The discover tile offers the configured default appliances, so it shows only
                // while the user owns none and defaults exist.
                if (userAppliances.isEmpty() && !mApplianceApi.getModuleConfiguration().getDefaultUserAppliances().isEmpty()) {
                    mView.showDiscoverTile();
                } else {
                    mView.dismissDiscoverTile();
                }

                // On the first load the ids are only recorded, so appliances owned before the
                // screen opened get no kitchenware offer. After that, each id missing from the
                // previous set triggers one. The set is replaced only after the comparison.
                if (mKnownApplianceIds != null) {
                    for (UserAppliance userAppliance : userAppliances) {
                        if (!mKnownApplianceIds.contains(userAppliance.getAppliance().getId())) {
                            mView.displayKitchenwareIfExist(userAppliance.getAppliance());
                        }
                    }
                }
                mKnownApplianceIds = userApplianceIds;
            }

            @Override
            public void onDataNotAvailable(Throwable throwable) {
                // A failed load shows the empty state instead of the rows.
                if (mView.isActive()) {
                    mView.dismissLoadingDialog();
                    mView.showNoAppliance();
                }
            }
        });
    }

    @Override
    public void toggleDeletionModeAppliance() {
        // Flips between REMOVE and END only; INACTIVE stays as it is, but the view is told the
        // mode either way.
        if (mDeletionMode == DELETION_MODE.REMOVE) {
            mDeletionMode = DELETION_MODE.END;
        } else if (mDeletionMode == DELETION_MODE.END) {
            mDeletionMode = DELETION_MODE.REMOVE;
        }
        mView.showModeAppliance(mDeletionMode);
    }

    @Override
    public void selectDefaultAppliances() {
        // The outcome is only logged here.
        mApplianceApi.autoSelectAppliance(new AutoSelectApplianceListener() {
            @Override
            public void onApplianceAutoSelected() {
                Timber.i("Default appliances selected");
            }

            @Override
            public void onApplianceNotAutoSelected(boolean isError) {
                Timber.w("Default appliances not selected (error: %s)", isError);
            }
        });
    }

    /**
     * The user's appliances change, so the registered listeners reload the view.
     */
    @Override
    public void removeAppliance(UserAppliance userAppliance) {
        // Every owned entry with the same id is dropped, not just the first.
        List<UserAppliance> kept = new ArrayList<>();
        for (UserAppliance owned : mApplianceApi.getUserAppliances()) {
            if (!owned.getAppliance().getId().equals(userAppliance.getAppliance().getId())) {
                kept.add(owned);
            }
        }
        // When the list becomes empty, deletion mode is left before the list is stored.
        if (kept.isEmpty()) {
            mDeletionMode = DELETION_MODE.INACTIVE;
        }
        mApplianceApi.setUserAppliances(kept);
    }

    @Override
    public void finish() {
        // The flag is written before the view closes, so getFinishState returns INVISIBLE from
        // then on.
        PrefHelper.setFirstLaunchSelectionDone(true);
        mView.finish();
    }

    /**
     * During the first selection the button ends it once an appliance is chosen; afterwards there
     * is none.
     */
    @Override
    public FINISH_STATE getFinishState() {
        if (PrefHelper.isFirstLaunchSelectionDone()) {
            return FINISH_STATE.INVISIBLE;
        }
        return mApplianceApi.hasUserAppliance() ? FINISH_STATE.ENABLE : FINISH_STATE.DISABLE;
    }

    @Override
    public DELETION_MODE getDeletionModeAppliances() {
        return mDeletionMode;
    }
}
