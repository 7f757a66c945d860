/*
 * Hosts the appliance screens in a child container and answers their clicks through
 * ApplianceApiClickListener. All data goes through the ApplianceApi singleton: the range comes
 * from its appliance data source, and owned appliances and kitchenware come from its user lists.
 * Choices are written back with setUserAppliances, addUserKitchenware and removeUserKitchenware.
 * Picking a domain shows a single-choice dialog of that domain's appliances. Asking for
 * kitchenware loads the group's items, saves them, then shows a multi-choice dialog pre-checked
 * with what the appliance already has.
 */
package com.zensavo.gsmodappliance.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.gsmodappliance.ui.product.appliances.ProductFragment;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Host of the appliance screens: "my appliances" (ProductFragment), the choice of an appliance of
 * a domain and the choice of an appliance's kitchenware.
 */
public class ApplianceMainFragment extends Fragment implements ApplianceApiClickListener {

    public static ApplianceMainFragment newInstance() {
        return new ApplianceMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appliance_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on a first creation: after a restore the child fragment manager brings
        // ProductFragment back itself, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_appliance_main_container, ProductFragment.newInstance())
                    .commit();
        }
    }

    /**
     * @return true when the back press went back inside the appliance screens
     */
    public boolean onBackPressed() {
        // isAdded keeps the call away from a fragment that is not attached. Only entries on the
        // child back stack are popped; with none, false lets the activity handle the back press.
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onDiscoverModeClicked() {
        // ProductFragment selects the market's default appliances and ends the selection itself.
        Timber.i("Discover mode chosen");
    }

    /**
     * Offers the domain's appliances of the range; the one picked becomes the user's.
     */
    @Override
    public void onDomainSelected(String domain, boolean hasFamily) {
        ApplianceApi.getInstance().getApplianceDataSource().getAppliances(new ApplianceDataSource.LoadAppliancesCallback() {
            @Override
            public void onAppliancesLoaded(List<Appliance> appliances) {
                // The load is asynchronous and may end after the fragment is detached, when
                // requireContext would throw.
                if (!isAdded()) {
                    return;
                }
                List<Appliance> domainAppliances = new ArrayList<>();
                for (Appliance appliance : appliances) {
                    // Calling equals on domain is null-safe for the argument, so appliances
                    // without a first domain are skipped; domain itself must be non-null.
                    if (domain.equals(appliance.getFirstDomain())) {
                        domainAppliances.add(appliance);
                    }
                }
                // names keeps the order of domainAppliances, so the index the dialog hands back
                // picks the same appliance. For example, with names [a, b], a tap on b gives which
                // = 1.
                String[] names = new String[domainAppliances.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = domainAppliances.get(i).getName();
                }
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.applianceselection_choose_appliance)
                        .setItems(names, (dialog, which) -> addUserAppliance(domainAppliances.get(which)))
                        .show();
            }

            @Override
            public void onDataNotAvailable(Throwable throwable) {
                Timber.w(throwable, "No appliance for the domain %s", domain);
            }
        });
    }

    /**
     * Adds the appliance at the end of the user's list unless one with the same id is already
     * there, then stores the list with setUserAppliances. A repeated pick changes nothing. It is
     * static because it touches only the ApplianceApi singleton.
     */
    private static void addUserAppliance(Appliance appliance) {
        ApplianceApi api = ApplianceApi.getInstance();
        List<UserAppliance> userAppliances = api.getUserAppliances();
        for (UserAppliance owned : userAppliances) {
            if (owned.getAppliance().getId().equals(appliance.getId())) {
                return;
            }
        }
        userAppliances.add(new UserAppliance(appliance));
        api.setUserAppliances(userAppliances);
    }

    @Override
    public void onApplianceManualSelected(String applianceId) {
        ApplianceApi.getInstance().getModuleConfiguration().getApplianceManualRouter()
                .goToApplianceManual(applianceId, requireActivity());
    }

    @Override
    public void onAddKitchenwareClicked(String applianceId, String applianceName) {
        // Only an owned appliance is handled, because its group id is read from the owned copy; an
        // unknown id does nothing. The kitchenware offered is limited to selectable items.
        for (UserAppliance userAppliance : ApplianceApi.getInstance().getUserAppliances()) {
            if (userAppliance.getAppliance().getId().equals(applianceId)) {
                onDisplayKitchenware(applianceId, userAppliance.getAppliance().getApplianceGroup().getId(), true);
                return;
            }
        }
    }

    /**
     * Offers the group's kitchenware, checked when the appliance has it; the choice is kept as the
     * appliance's kitchenware. Nothing is shown when the group has none.
     */
    @Override
    public void onDisplayKitchenware(String applianceId, String applianceGroupId, boolean isSelectable) {
        ApplianceApi api = ApplianceApi.getInstance();
        api.getKitchenwareDataSource().getKitchenware(applianceGroupId, isSelectable, null,
                new KitchenwareDataSource.KitchenwareListCallback() {
                    @Override
                    public void onSuccess(List<Kitchenware> kitchenware) {
                        // Stops when the fragment is gone, since the dialog needs a context, or
                        // when the group has no kitchenware, so no empty dialog appears.
                        if (!isAdded() || kitchenware.isEmpty()) {
                            return;
                        }
                        // The dialog opens only in the completion callback of saveKitchenware,
                        // after the list has been saved.
                        api.getKitchenwareDataSource().saveKitchenware(kitchenware,
                                () -> showKitchenwareChoice(applianceId, kitchenware));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Timber.w(throwable, "No kitchenware for the group %s", applianceGroupId);
                    }
                });
    }

    /**
     * Builds a multi-choice dialog over the loaded list. names and checked share the list's
     * indexes. checked starts from the user's kitchenware, is then changed by the dialog listener,
     * and the same array is read by the OK button.
     */
    private void showKitchenwareChoice(String applianceId, List<Kitchenware> kitchenware) {
        ApplianceApi api = ApplianceApi.getInstance();
        String[] names = new String[kitchenware.size()];
        boolean[] checked = new boolean[kitchenware.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = kitchenware.get(i).getTranslatedName();
            for (UserKitchenware owned : api.getUserKitchenware()) {
                // A row is pre-checked when the user owns its key, compared ignoring case, for
                // this very appliance; the same key owned for another appliance does not count.
                if (owned.getKitchenwareId().equalsIgnoreCase(kitchenware.get(i).getKey())
                        && applianceId.equals(owned.getApplianceId())) {
                    checked[i] = true;
                }
            }
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.applianceselection_choose_kitchenware)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // OK applies every row: a checked one is added and an unchecked one removed.
                    // For example, if k1 is owned and the user also ticks k2, both k1 and k2 are
                    // added, relying on the data source not adding k1 twice, and nothing is
                    // removed.
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            api.addUserKitchenware(kitchenware.get(i), applianceId, new UserKitchenwareDataSource.UserKitchenwareAddCallback() {
                                @Override
                                public void onSuccess(UserKitchenware userKitchenware) {
                                    Timber.d("Kitchenware %s added", userKitchenware.getKitchenwareId());
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    Timber.w(throwable);
                                }
                            });
                        } else {
                            api.removeUserKitchenware(kitchenware.get(i).getKey(), applianceId);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
