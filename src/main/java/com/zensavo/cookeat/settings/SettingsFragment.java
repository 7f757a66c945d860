/*
 * Builds the settings screen as a vertical stack of menu groups and sends every click to a
 * presenter, which calls back into the view methods here; most of those pass the request on to a
 * NavigationListener set by the host. RcuHelper.isRcuEnabledMode() picks one of two layouts.
 * Without it, a single My account row heads the stack. With it, a RecyclerView of account entries
 * is shown, and a logout button with a progress bar ends the stack. setPresenter must be called
 * before onCreateView, because on tablets the presenter is asked for default content while the
 * view is being built; onResume and onPause forward to the presenter's resume and pause.
 */
package com.zensavo.cookeat.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.settings.view.SettingsListView;
import com.zensavo.cookeat.settings.view.SettingsListViewAdapter;
import com.zensavo.cookeat.settings.view.account.SettingsAccountEntry;
import com.zensavo.cookeat.settings.view.account.SettingsAccountEntryAdapter;
import com.zensavo.cookeat.utils.module.mapper.RcuHelper;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.UUID;

/**
 * Fragment for the settings screen
 *
 */
public class SettingsFragment extends GSTrackablePageLoadFragment
        implements SettingsContract.View, SettingsListViewAdapter.OnItemClick,
        SettingsAccountEntryAdapter.OnEntryClickListener {

    /**
     * Also used as the tag under which the no-connection error dialog is shown in the child
     * fragment manager.
     */
    public static final String TAG = "SettingsFragment";

    /**
     * Not created here; it arrives through setPresenter and must be set before onCreateView on
     * tablets, and before onResume or any click.
     */
    private SettingsContract.Presenter mPresenter;

    /**
     * May be null; every navigation method checks it and does nothing while it is unset.
     */
    private NavigationListener mNavigationListener;

    /**
     * Built only outside RCU mode and stays null otherwise, which is why onItemClick checks it
     * while the other four lists are always built.
     */
    private SettingsListView mSettingsMyAccount;
    private SettingsListView mSettingsListViewMyAppliance;
    private SettingsListView mSettingsListViewMyApp;
    private SettingsListView mSettingsListViewInfo;
    private SettingsListView mSettingsListViewDebug;

    /**
     * The logout button and its progress bar are assigned only in RCU mode, so showAccountMenu and
     * showLogOutInProgress depend on the presenter calling them only in that mode.
     */
    private Button mBtnLogout;
    private ProgressBar mProgressBarLogout;

    /**
     * Created only by initAccountRecyclerView, so it is null outside RCU mode.
     */
    private SettingsAccountEntryAdapter mSettingsAccountEntryAdapter;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // Init settings menu categories
        mSettingsListViewMyAppliance = buildSettingsListViewMyProduct();
        mSettingsListViewMyApp = buildSettingsListViewMyApp();
        mSettingsListViewInfo = buildSettingsListViewInformation();
        // Init mobile settings screen
        LinearLayoutCompat listViewContainer = (LinearLayoutCompat) rootView.findViewById(R.id.ll_activity_settings);

        // Without RCU the account entry is a plain list row; with RCU the RecyclerView from the
        // layout holds the account entries instead, and mSettingsMyAccount stays null.
        if (!RcuHelper.isRcuEnabledMode()) {
            mSettingsMyAccount = buildSettingsListViewMyAccount();
            listViewContainer.addView(mSettingsMyAccount);
        } else {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_account_entries);
            initAccountRecyclerView(recyclerView);
        }
        // The order of the addView calls is the on-screen order: account row (if any), appliance,
        // app, information, debug.
        listViewContainer.addView(mSettingsListViewMyAppliance);
        listViewContainer.addView(mSettingsListViewMyApp);
        listViewContainer.addView(mSettingsListViewInfo);
        mSettingsListViewDebug = buildSettingsListViewDebug();
        listViewContainer.addView(mSettingsListViewDebug);

        if (RcuHelper.isRcuEnabledMode()) {
            //add logout
            inflater.inflate(R.layout.item_settings_logout, listViewContainer, true);
            mBtnLogout = (Button) rootView.findViewById(R.id.btn_logout);
            // The dialog callback receives the pressed button; -1 is
            // DialogInterface.BUTTON_POSITIVE, so only confirming starts the logout, and any other
            // button just closes the dialog.
            mBtnLogout.setOnClickListener(v -> LogoutAlertDialogFragment.create((dialog, which) -> {
                if (which == -1) {
                    mPresenter.logOut();
                }
            }).show(getFragmentManager(), LogoutAlertDialogFragment.TAG));
            // Attaching the inflated layout to the container puts the logout block after the
            // debug list, so it is the last item.
            mProgressBarLogout = (ProgressBar) rootView.findViewById(R.id.pb_logout);
        }

        // loadDefaultContent goes from the presenter back to showDefaultContent or showMyAccount
        // here and then to the listener, so the listener must already be set or this first detail
        // content is silently skipped.
        if (CompatibilityUtil.isTablet(getContext())) {
            // Display the default content in the detail panel
            createDefaultFirstFragment();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    private void initAccountRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first argument opens the account through the presenter, which in RCU mode leads to
        // sign in or sign up; this fragment is passed as the entry listener, so entry clicks
        // arrive in onEntryClicked.
        mSettingsAccountEntryAdapter =
                new SettingsAccountEntryAdapter(() -> mPresenter.openMyAccount(), this);
        recyclerView.setAdapter(mSettingsAccountEntryAdapter);
    }

    /**
     * Creates a group of buttons for the "My account" menu.
     */
    private SettingsListView buildSettingsListViewMyAccount() {
        SettingsListView listView = new SettingsListView(getContext(), this);
        // Outside RCU mode the presenter's openMyAccount ends in showMyAccount, so this row opens
        // the account screen.
        listView.addItem(getString(R.string.common_settings_menu_account), (view) -> mPresenter.openMyAccount());

        if (CompatibilityUtil.isTablet(getContext())) {
            // On tablets the detail panel starts on My account outside RCU mode (see
            // loadDefaultContent), so the first row is highlighted to match it.
            listView.highlightFirstElement();
        }
        return listView;
    }

    /**
     * Creates a group of buttons for the "My product" menu.
     */
    private SettingsListView buildSettingsListViewMyProduct() {
        SettingsListView listView = new SettingsListView(getContext(), this);
        listView.addItem(getString(R.string.common_settings_menu_product), (view) -> mPresenter.openMyProduct());
        return listView;
    }

    /**
     * Creates a group of buttons for the "My App" menu.
     */
    private SettingsListView buildSettingsListViewMyApp() {
        // Groups built with a title string get a header; the product, account and debug groups use
        // the constructor without one.
        SettingsListView listView = new SettingsListView(getContext(), getString(R.string.common_settings_menu_header_my_application), this);
        listView.addItem(getString(R.string.common_settings_menu_languageselector), (view) -> mPresenter.openLanguageSelection());
        listView.addItem(getString(R.string.common_settings_menu_authorizations), (view) -> mPresenter.openAuthorizations());
        listView.addItem(getString(R.string.common_settings_menu_appfeedback), (view) -> mPresenter.openAppFeedback());
        return listView;
    }

    /**
     * Creates a group of buttons for the "information" menu.
     */
    private SettingsListView buildSettingsListViewInformation() {
        SettingsListView listView = new SettingsListView(getContext(), getString(R.string.common_settings_menu_header_information), this);
        listView.addItem(getString(R.string.common_settings_menu_faqs), (view) -> mPresenter.openFAQ());
        listView.addItem(getString(R.string.common_settings_menu_aftersales), (view) -> mPresenter.openAfterSales());
        listView.addItem(getString(R.string.common_settings_menu_moderation), (view) -> mPresenter.openModerationCharter());
        listView.addItem(getString(R.string.common_settings_menu_personal_legal_information), (view) -> mPresenter.openPersonalData());
        listView.addItem(getString(R.string.common_settings_menu_legal_mentions), (view) -> mPresenter.openLegalMentions());
        listView.addItem(getString(R.string.common_settings_menu_terms_of_use), (view) -> mPresenter.openTermsAndConditions());
        return listView;
    }

    /**
     * Creates a group of buttons for the "DEBUG" menu.
     */
    private SettingsListView buildSettingsListViewDebug() {
        SettingsListView listView = new SettingsListView(getContext(), this);
        // The label is a literal rather than a string resource, so it is not translated.
        listView.addItem("DEBUG", (view) -> mPresenter.openDebug());
        return listView;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        mNavigationListener = navigationListener;
    }

    private void createDefaultFirstFragment() {
        mPresenter.loadDefaultContent();
    }

    @Override
    public void showMyAccount() {
        if (mNavigationListener != null) mNavigationListener.showMyAccount();
    }

    @Override
    public void showDefaultContent() {
        if (mNavigationListener != null) mNavigationListener.showDefaultContent();
    }

    @Override
    public void showSignInSignUp() {
        // The navigator is given a callback that builds an error dialog from the no-connection
        // title, message and button strings; the navigator decides whether and when it runs.
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(getActivity(), true,
                () -> ErrorDialogFragment
                        .newInstance(getContext().getString(R.string.user_network_no_connection_alert_title),
                                getContext().getString(R.string.user_network_no_connection_alert_message),
                                getContext().getString(R.string.user_network_no_connection_alert_button))
                        .show(getChildFragmentManager(), TAG));
    }

    @Override
    public void showMyProduct() {
        // The presenter's product action maps to the listener's appliance method.
        if (mNavigationListener != null) mNavigationListener.showMyAppliance();
    }

    @Override
    public void showLanguageSelection() {
        if (mNavigationListener != null) mNavigationListener.showLanguageSelection();
    }

    @Override
    public void showAuthorizations() {
        if (mNavigationListener != null) mNavigationListener.showAuthorizations();
    }

    @Override
    public void showAppFeedback() {
        if (mNavigationListener != null) mNavigationListener.showAppFeedback();
    }

    @Override
    public void showFAQ() {
        if (mNavigationListener != null) mNavigationListener.showFAQ();
    }

    @Override
    public void showAfterSales() {
        if (mNavigationListener != null) mNavigationListener.showAfterSales();
    }

    @Override
    public void showModerationCharter() {
        if (mNavigationListener != null) mNavigationListener.showModerationCharter();
    }

    @Override
    public void showPersonalData() {
        if (mNavigationListener != null) mNavigationListener.showPersonalData();
    }

    @Override
    public void showLegalMentions() {
        if (mNavigationListener != null) mNavigationListener.showLegalMentions();
    }

    @Override
    public void showTermsAndConditions() {
        if (mNavigationListener != null) mNavigationListener.showTermsAndConditions();
    }

    @Override
    public void showDebug() {
        if (mNavigationListener != null) mNavigationListener.showDebug();
    }

    @Override
    public void showAccountMenu(boolean recognized) {
        // With no activity the fragment is detached and the update is dropped; runOnUiThread runs
        // at once on the UI thread and posts otherwise, so user status callbacks can arrive from
        // any thread. For example, recognized=true shows the logout button and the settings
        // entries, and false hides the button and shows sign in or sign up; both hide the progress
        // bar.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mBtnLogout.setVisibility(recognized ? View.VISIBLE : View.GONE);
                mProgressBarLogout.setVisibility(View.GONE);
                if (recognized) {
                    mSettingsAccountEntryAdapter.showSettingsEntries();
                } else {
                    mSettingsAccountEntryAdapter.showSignInUp();
                }
            });
        }
    }

    @Override
    public void showLogOutInProgress() {
        // The progress bar takes the button's place until showAccountMenu hides it again, for
        // example after the presenter hears that the user disconnected.
        mProgressBarLogout.setVisibility(View.VISIBLE);
        mBtnLogout.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every view call, so calls made while the fragment is
        // not added are ignored.
        return isAdded();
    }

    @Override
    public void onItemClick(UUID id) {
        // Every group receives each clicked id so that each can act on it against its own items;
        // the account group is skipped in RCU mode, where it does not exist.
        if (mSettingsMyAccount != null) {
            mSettingsMyAccount.onSettingsItemClick(id);
        }
        mSettingsListViewMyAppliance.onSettingsItemClick(id);
        mSettingsListViewMyApp.onSettingsItemClick(id);
        mSettingsListViewInfo.onSettingsItemClick(id);
        mSettingsListViewDebug.onSettingsItemClick(id);
    }

    @Override
    public void onEntryClicked(SettingsAccountEntry entry) {
        // Only these three entries start a screen; any other entry value does nothing.
        switch (entry) {
            case LOGIN:
                GSUserManager.getInstance().getUserNavigator().startRcuConnectionIdentifiers(getActivity());
                break;
            case PERSONAL_INFO:
                GSUserManager.getInstance().getUserNavigator().startRcuPersonalInformation(getActivity());
                break;
            case NEWSLETTER:
                GSUserManager.getInstance().getUserNavigator().startRcuNewsletters(getActivity());
                break;
        }
    }

    /**
     * Implemented by the host to show each destination; the fragment calls it only while it is
     * set.
     */
    public interface NavigationListener {
        void showMyAccount();

        void showMyAppliance();

        void showLanguageSelection();

        void showAuthorizations();

        void showAppFeedback();

        void showFAQ();

        void showAfterSales();

        void showModerationCharter();

        void showPersonalData();

        void showLegalMentions();

        void showTermsAndConditions();

        void showDefaultContent();

        void showDebug();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Reports the page load under a fixed category and page name.
        return new GSPageLoadEvent("SETTINGS", "Settings_Home");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return null;
    }
}
