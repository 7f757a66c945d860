/*
 * Shows the user's selected appliances and the domains they can still add, in two lists, and acts
 * as the view half of a presenter pair. The presenter is built in onCreate and reached through
 * mPresenter. It drives the screen through showAppliances, showModeAppliance, the discover-tile
 * and loading-dialog methods and finish. Clicks on rows, the discover tile and kitchenware actions
 * go to the parent fragment, cast to ApplianceApiClickListener, while deletion-mode and removal
 * actions go back to the presenter. Deletion mode is toggled by a button in the layout on tablets
 * once first-launch selection is done, and by an options-menu item otherwise. Change listeners for
 * user appliances and kitchenware are registered in onResume and removed in onPause.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.UserAppliancesChangeListener;
import com.zensavo.gsmodappliance.api.UserKitchenwareChangeListener;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.ui.base.OnApplianceClickListener;
import com.zensavo.gsmodappliance.ui.base.OnApplianceGroupClickListener;
import com.zensavo.gsmodappliance.ui.base.OnApplianceManualClickListener;
import com.zensavo.gsmodappliance.ui.base.OnKitchenwareAddClickListener;
import com.zensavo.gsmodappliance.util.ApplianceApiClickListener;
import com.zensavo.gsmodappliance.util.ApplianceUtils;
import com.zensavo.gsmodappliance.util.Preconditions;
import com.zensavo.gsmodappliance.util.PrefHelper;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.List;
import java.util.Map;

public class ProductFragment extends GSTrackablePageLoadFragment implements ProductContract.View {

    /**
     * Assigned only through setPresenter, and every call on it in this class assumes that has
     * already happened.
     */
    private ProductContract.Presenter mPresenter;

    private RecyclerView mAppliancesRecyclerView;
    private RecyclerView mAppliancesSelectedRecyclerView;
    private TextView mMyAppliancesTitle;
    private TextView mAddAppliancesTitle;
    private View mDiscoverModeView;
    private ProgressDialog mLoadingProgressDialog;
    private AppliancesDomainAdapter mAppliancesAdapter;
    private SelectedAppliancesAdapter mSelectedAppliancesAdapter;
    private Button mButtonDelete;
    private AppCompatButton mButtonFinish;
    private MenuItem mRemoveModeItem;
    private LinearLayout mRootView;
    private UserAppliancesChangeListener mUserAppliancesChangeListener;
    private UserKitchenwareChangeListener mUserKitchenwareChangeListener;
    private View mSelectedProductsDivider;
    private View mAppliancesSelectedRootView;

    /**
     * These listeners are created in initListeners, which runs at the start of each showAppliances
     * call, so they stay null until the first list is shown.
     */
    private OnDiscoverTileClickListener mOnDiscoverTileClickListener;
    private OnApplianceGroupClickListener mOnItemClickListener;
    private OnApplianceClickListener mOnSelectedApplianceClickListener;
    private OnApplianceManualClickListener mOnSelectedApplianceManualClickListener;
    private OnApplianceRemoveClickListener mOnSelectedApplianceRemoveClickListener;
    private OnKitchenwareAddClickListener mOnKitchenwareAddClickListener;

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter object is not kept from this expression; mPresenter is filled in only by
        // setPresenter.
        new ProductPresenter(ApplianceApi.getInstance(), ApplianceApi.getInstance().getApplianceDataSource(), this);

        // Any change to the user's appliances triggers a full reload through the presenter,
        // whereas a kitchenware change below only rebinds the selected rows.
        mUserAppliancesChangeListener = userAppliances -> ProductFragment.this.mPresenter.loadAppliances();
        mUserKitchenwareChangeListener = userKitchenwares -> {
            // The adapter exists only after the first showAppliances call, so a kitchenware change
            // that arrives earlier is ignored.
            if (mSelectedAppliancesAdapter != null) {
                mSelectedAppliancesAdapter.notifyDataSetChanged();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product, container, false);
        // Needed so that onCreateOptionsMenu is called at all; the menu carries the deletion
        // toggle on layouts without the embedded button.
        setHasOptionsMenu(true);

        mRootView = ((LinearLayout) root.findViewById(R.id.ll_frag_product_root));
        mDiscoverModeView = root.findViewById(R.id.appliance_discover_cardview);
        mSelectedProductsDivider = root.findViewById(R.id.iv_divider_selected_products);
        mAppliancesSelectedRootView = root.findViewById(R.id.ll_frag_product_appliances_selected);
        mAppliancesRecyclerView = ((RecyclerView) root.findViewById(R.id.rv_appliances));
        mAppliancesSelectedRecyclerView = ((RecyclerView) root.findViewById(R.id.rv_selected_appliances));
        mAppliancesRecyclerView.setHasFixedSize(true);
        mAppliancesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAppliancesAdapter is assigned only in showAppliances, so on the first view this sets no
        // adapter, while a recreated view gets back the adapter from the last load.
        mAppliancesRecyclerView.setAdapter(mAppliancesAdapter);
        mAppliancesSelectedRecyclerView.setHasFixedSize(true);
        mAppliancesSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyAppliancesTitle = ((TextView) root.findViewById(R.id.tv_frag_product_my_appliances));
        mAddAppliancesTitle = ((TextView) root.findViewById(R.id.tv_select_appliance_title));
        mButtonDelete = ((Button) root.findViewById(R.id.bt_delete_appliances));
        // On tablets after first-launch selection the toggle lives in the layout; otherwise the
        // button is hidden and the menu item from onCreateOptionsMenu takes its role.
        if (isDeleteButtonEmbedded()) {
            mButtonDelete.setOnClickListener(view -> ProductFragment.this.mPresenter.toggleDeletionModeAppliance());
            updateModeItemState();
        } else {
            mButtonDelete.setVisibility(View.GONE);
        }

        mButtonFinish = ((AppCompatButton) root.findViewById(R.id.bt_appliance_accessory_terminate));
        mButtonFinish.setOnClickListener(view -> mPresenter.finish());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the presenter here rather than in onCreate repeats it on every return to the
        // screen, and because the registrations below are undone in onPause, changes are observed
        // only while the fragment is resumed.
        mPresenter.start();
        ApplianceApi.getInstance().registerUserAppliancesChangeListener(mUserAppliancesChangeListener);
        ApplianceApi.getInstance().registerUserKitchenwareChangeListener(mUserKitchenwareChangeListener);

        setTitle();
    }

    private void setTitle() {
        // Assumes the host is an AppCompatActivity; the title is set only when that activity has a
        // support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.applianceselection_product_view_title));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplianceApi.getInstance().unregisterUserAppliancesChangeListener(mUserAppliancesChangeListener);
        ApplianceApi.getInstance().unregisterUserKitchenwareChangeListener(mUserKitchenwareChangeListener);
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the old view's context, so it is closed and dropped here, and
        // showLoadingDialog builds a new one for the next view.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
            mLoadingProgressDialog = null;
        }
        super.onDestroyView();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflation and the capture of mRemoveModeItem happen only while the menu is still empty,
        // and getItem(0) treats the first item of menu_myproduct as the deletion toggle.
        if (!isDeleteButtonEmbedded()) {
            if (menu.size() == 0) {
                inflater.inflate(R.menu.menu_myproduct, menu);
                mRemoveModeItem = menu.getItem(0);
            }
            updateModeItemState();
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Handles the deletion toggle and the home arrow, but always returns whatever the superclass
     * returns instead of reporting the item as consumed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_toggle_remove_product) {
            mPresenter.toggleDeletionModeAppliance();
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(ProductContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Each listener that talks to the parent fragment casts it to ApplianceApiClickListener. The
     * fragment must therefore sit inside a parent fragment that implements that interface, or the
     * click fails with a ClassCastException, or with a NullPointerException when there is no
     * parent.
     */
    private void initListeners() {
        // The order matters: default appliances are selected first, then the parent is told, and
        // only then does the presenter finish.
        mOnDiscoverTileClickListener = () -> {
            mPresenter.selectDefaultAppliances();
            ApplianceApiClickListener listener = (ApplianceApiClickListener) getParentFragment();
            listener.onDiscoverModeClicked();
            mPresenter.finish();
        };

        mOnItemClickListener = domainEntry -> {
            ApplianceApiClickListener listener = (ApplianceApiClickListener) getParentFragment();
            // The domain key is passed along with whether its appliance list contains a family, as
            // ApplianceUtils.hasFamily judges it.
            listener.onDomainSelected(domainEntry.getKey(), ApplianceUtils.hasFamily(domainEntry.getValue()));
        };

        mOnSelectedApplianceClickListener = userAppliance -> {
            ApplianceApiClickListener listener = (ApplianceApiClickListener) getParentFragment();
            // A selected appliance opens its first domain, and the flag is true exactly when that
            // appliance has a family.
            listener.onDomainSelected(userAppliance.getAppliance().getFirstDomain(), userAppliance.getAppliance().getApplianceFamily() != null);
        };

        mOnSelectedApplianceManualClickListener = userAppliance -> {
            ApplianceApiClickListener listener = (ApplianceApiClickListener) getParentFragment();
            listener.onApplianceManualSelected(userAppliance.getAppliance().getId());
        };

        mOnSelectedApplianceRemoveClickListener = userAppliance ->
                mPresenter.removeAppliance(userAppliance);

        mOnKitchenwareAddClickListener = (applianceId, applianceName) -> {
            ApplianceApiClickListener listener = (ApplianceApiClickListener) getParentFragment();
            listener.onAddKitchenwareClicked(applianceId, applianceName);
        };
    }

    @Override
    public void showNoAppliance() {
    }

    @Override
    public void showAppliances(List<UserAppliance> appliances, Map<String, List<Appliance>> domainsMap,
                               ProductPresenter.DELETION_MODE mode) {
        // The listeners and both adapters are rebuilt on every call, so the lists always bind to
        // fresh click handlers and any earlier adapter is discarded.
        initListeners();
        mAppliancesAdapter = new AppliancesDomainAdapter(mOnItemClickListener);
        mSelectedAppliancesAdapter = new SelectedAppliancesAdapter(mOnSelectedApplianceClickListener,
                mOnSelectedApplianceManualClickListener,
                mOnSelectedApplianceRemoveClickListener,
                mOnKitchenwareAddClickListener);
        // Must run after the selected adapter exists, because showModeAppliance calls setMode on
        // it.
        showModeAppliance(mode);
        mAppliancesRecyclerView.setAdapter(mAppliancesAdapter);
        mAppliancesSelectedRecyclerView.setAdapter(mSelectedAppliancesAdapter);
        // With an empty selection, both the My appliances heading and the whole selected section
        // are hidden.
        mMyAppliancesTitle.setVisibility(appliances.isEmpty() ? View.GONE : View.VISIBLE);
        mAppliancesSelectedRootView.setVisibility(appliances.isEmpty() ? View.GONE : View.VISIBLE);
        mSelectedAppliancesAdapter.setAppliances(appliances);
        mAppliancesAdapter.setAppliancesMap(domainsMap);
        // The add-appliances heading follows the domain map in the same way: with no domains there
        // is no heading.
        if (domainsMap.isEmpty()) {
            mAddAppliancesTitle.setVisibility(View.GONE);
        } else {
            mAddAppliancesTitle.setVisibility(View.VISIBLE);
        }

        // The finish button state is pulled from the presenter rather than passed in with the
        // lists.
        manageButtonFinishState(mPresenter.getFinishState());

        // Closing the dialog here also makes the root layout visible.
        dismissLoadingDialog();
    }

    @Override
    public void showSeparator(boolean show) {
        mSelectedProductsDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showModeAppliance(ProductPresenter.DELETION_MODE mode) {
        updateModeItemState();
        // Requires showAppliances to have created mSelectedAppliancesAdapter, and the new mode
        // makes every selected row rebind.
        mSelectedAppliancesAdapter.setMode(mode);
    }

    @Override
    public void showDiscoverTile() {
        // The click goes through mOnDiscoverTileClickListener, which exists only once
        // showAppliances has run initListeners.
        mDiscoverModeView.setOnClickListener(view -> mOnDiscoverTileClickListener.onDiscoverTileClick());
        mDiscoverModeView.setVisibility(View.VISIBLE);
        // While the tile is shown it replaces the My appliances heading.
        mMyAppliancesTitle.setVisibility(View.GONE);
    }

    @Override
    public void dismissDiscoverTile() {
        mDiscoverModeView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // The result code 200 is set before finishing so that the launching activity receives it.
        getActivity().setResult(200);
        getActivity().finish();
    }

    @Override
    public void displayKitchenwareIfExist(Appliance appliance) {
        ApplianceApiClickListener listener = (ApplianceApiClickListener) getParentFragment();
        // The last argument is true for every appliance shown this way.
        listener.onDisplayKitchenware(appliance.getId(), appliance.getApplianceGroup().getId(), true);
    }

    @Override
    public void manageButtonFinishState(ProductPresenter.FINISH_STATE bt_finish_state) {
        // ENABLE and DISABLE both show the button and differ only in whether it accepts taps.
        // INVISIBLE removes it from the layout, and any other value, null included, leaves the
        // button as it was.
        if (bt_finish_state == ProductPresenter.FINISH_STATE.ENABLE) {
            mButtonFinish.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(true);
        } else if (bt_finish_state == ProductPresenter.FINISH_STATE.DISABLE) {
            mButtonFinish.setVisibility(View.VISIBLE);
            mButtonFinish.setEnabled(false);
        } else if (bt_finish_state == ProductPresenter.FINISH_STATE.INVISIBLE) {
            mButtonFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built once per view and reused. It cannot be cancelled by back or an outside touch,
        // so only dismissLoadingDialog closes it.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.applianceselection_loading_in_progress_android));
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }
        // show is called on every request, including when the dialog is reused.
        mLoadingProgressDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // The dialog is kept after dismissal so the next showLoadingDialog reuses it, and the root
        // view is made visible whether or not a dialog existed.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
        mRootView.setVisibility(View.VISIBLE);
    }


    /**
     * Evaluated on every call, so it reflects the current preference value rather than the one
     * seen at view creation.
     */
    private boolean isDeleteButtonEmbedded() {
        return CompatibilityUtil.isTablet(getContext()) && PrefHelper.isFirstLaunchSelectionDone();
    }


    private void updateModeItemState() {
        // Returns early when neither control exists yet, for example on a phone layout before
        // onCreateOptionsMenu has set mRemoveModeItem.
        if (!(isDeleteButtonEmbedded() || mRemoveModeItem != null)) {
            return;
        }

        // Example: on a tablet with selection done and mode END, the button shows the end label
        // and stays visible, while the same mode on a phone puts that label on the menu item
        // instead.
        ProductPresenter.DELETION_MODE mode = mPresenter.getDeletionModeAppliances();

        if (mode == ProductPresenter.DELETION_MODE.REMOVE) {
            if (isDeleteButtonEmbedded()) {
                mButtonDelete.setText(R.string.applianceselection_my_products_remove);
                mButtonDelete.setVisibility(View.VISIBLE);
            } else {
                mRemoveModeItem.setTitle(R.string.applianceselection_my_products_remove);
                mRemoveModeItem.setVisible(true);
            }
        } else if (mode == ProductPresenter.DELETION_MODE.END) {
            if (isDeleteButtonEmbedded()) {
                mButtonDelete.setText(R.string.applianceselection_my_products_end);
                mButtonDelete.setVisibility(View.VISIBLE);
            } else {
                mRemoveModeItem.setTitle(R.string.applianceselection_my_products_end);
                mRemoveModeItem.setVisible(true);
            }
        } else if (mode == ProductPresenter.DELETION_MODE.INACTIVE) {
            if (isDeleteButtonEmbedded()) {
                mButtonDelete.setText(R.string.applianceselection_my_products_remove);
                mButtonDelete.setVisibility(View.GONE);
            } else {
                mRemoveModeItem.setTitle(R.string.applianceselection_my_products_remove);
                mRemoveModeItem.setVisible(false);
            }
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // A fixed category and page name identify this screen in page-load tracking.
        return new GSPageLoadEvent("ACCOUNT", "Account_Appliance_List");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // Events go to the collector configured for the appliance module.
        return ApplianceApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
