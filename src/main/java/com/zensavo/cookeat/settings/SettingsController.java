/*
 * Wires SettingsActivity's menu: it reuses or adds the SettingsFragment, hands it a new
 * SettingsPresenter, and becomes its navigation listener. On a tablet layout with a detail
 * container, module screens replace the detail panel; otherwise they replace the menu and add a
 * back stack entry. Between resume and pause it follows sign-in changes, so an account screen
 * being shown is rebuilt for the new state. Other rows open activities, dialogs or content loaded
 * from the content module.
 */
package com.zensavo.cookeat.settings;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.debug.api.DebugActivity;
import com.zensavo.cookeat.utils.module.InitHelper;
import com.zensavo.cookeat.utils.module.mapper.FeedbackUtils;
import com.zensavo.cookeat.utils.module.mapper.RcuHelper;
import com.zensavo.gsmodappliance.ui.base.ApplianceMainFragment;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.info.UserInfoFragment;
import com.zensavo.mod.user.ui.legacy.info.UserInfoPresenter;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.mod_android_sav.view.GSSavActivity;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.List;

/**
 * Builds the settings screen of SettingsActivity (menu fragment and presenter) and opens what its
 * rows lead to: screens of the modules in the detail panel on tablets, or over the menu with a
 * back stack entry on phones; dialogs and activities otherwise.
 */
public class SettingsController implements SettingsFragment.NavigationListener, GSUserManager.UserStatusChangedListener {

    /**
     * Request code given when opening the language screen for a result.
     */
    private static final int LANGUAGE_SELECTION_REQUEST = 7000;

    private final AppCompatActivity mActivity;
    private final ConfigurationService mConfigurationService;
    private final GSUserManager mUserManager;
    private final SettingsPresenter mPresenter;

    private SettingsController(AppCompatActivity activity, ConfigurationService configurationService,
                               InitHelper initHelper, GSUserManager userManager) {
        mActivity = activity;
        mConfigurationService = configurationService;
        mUserManager = userManager;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // After a recreation the fragment manager may already hold the menu fragment; it is
        // reused, but a fresh presenter and listener are set on it each time.
        SettingsFragment fragment = (SettingsFragment) fragmentManager.findFragmentByTag(SettingsFragment.TAG);
        boolean added = fragment != null;
        if (!added) {
            fragment = SettingsFragment.newInstance();
        }
        // The presenter is given to the fragment before its view is built, which may already ask
        // it for the default content.
        mPresenter = new SettingsPresenter(fragment, configurationService, initHelper, userManager,
                RcuHelper.isRcuEnabledMode());
        fragment.setPresenter(mPresenter);
        fragment.setNavigationListener(this);
        // Only a new fragment is added, so a recreated activity does not get a second menu.
        if (!added) {
            fragmentManager.beginTransaction().add(R.id.fl_settings_menu, fragment, SettingsFragment.TAG).commit();
        }
    }

    public static SettingsController createSettingsView(@NonNull AppCompatActivity activity,
                                                        @NonNull ConfigurationService configurationService,
                                                        @NonNull InitHelper initHelper,
                                                        @NonNull GSUserManager userManager,
                                                        @NonNull LanguageSelectorApi languageSelectorApi) {
        return new SettingsController(activity, configurationService, initHelper, userManager);
    }

    /**
     * Follows sign-in and sign-out while the screen is shown, so an open account panel matches.
     */
    public void resume() {
        // Must be paired with pause; the listener is otherwise left registered on the user
        // manager.
        mUserManager.addUserStatusChangedListener(this);
    }

    public void pause() {
        mUserManager.removeUserStatusChangedListener(this);
    }

    public void onLanguageChanged() {
        mPresenter.onLanguageChanged();
    }

    @Override
    public void onUserConnected() {
        refreshAccountPanel();
    }

    @Override
    public void onUserDisconnected() {
        refreshAccountPanel();
    }

    private void refreshAccountPanel() {
        // On phones the account screen sits in the menu container, so that container is the one
        // checked.
        Fragment shown = mActivity.getSupportFragmentManager().findFragmentById(detailContainerId());
        if (shown instanceof LogIncitementFragment || shown instanceof UserInfoFragment) {
            // On phones the old account screen is popped first, so the new one replaces it instead
            // of stacking a second back entry.
            if (!isTablet()) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
            showMyAccount();
        }
    }

    private boolean isTablet() {
        // A tablet whose current layout lacks the detail container follows the phone flow.
        return CompatibilityUtil.isTablet(mActivity) && mActivity.findViewById(R.id.fl_settings_detail) != null;
    }

    private int detailContainerId() {
        return isTablet() ? R.id.fl_settings_detail : R.id.fl_settings_menu;
    }

    private void showInPanel(Fragment fragment) {
        if (isTablet()) {
            // No back stack on tablets: each row simply swaps the detail panel.
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_settings_detail, fragment).commit();
        } else {
            // On phones back returns from the screen to the menu.
            mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_settings_menu, fragment).addToBackStack(null).commit();
        }
    }

    @Override
    public void showMyAccount() {
        if (mUserManager.isUserAuthenticated()) {
            UserInfoFragment fragment = UserInfoFragment.newInstance();
            // The presenter is built with the fragment and not kept by this controller.
            new UserInfoPresenter(fragment, mUserManager);
            showInPanel(fragment);
        } else {
            showInPanel(LogIncitementFragment.newInstance());
        }
    }

    @Override
    public void showMyAppliance() {
        showInPanel(ApplianceMainFragment.newInstance());
    }

    @Override
    public void showLanguageSelection() {
        NavigationManager.getInstance().goToForResult(mActivity, LanguagesNavigationDictionary.LanguagesPath.TAG,
                LANGUAGE_SELECTION_REQUEST);
    }

    @Override
    public void showAuthorizations() {
        // Passes 1 on phones and 0 on tablets, judged by the device check alone, without the
        // layout check of isTablet.
        LegalCookieDialogFragment.newInstanceDefaultBehavior(!CompatibilityUtil.isTablet(mActivity) ? 1 : 0)
                .show(mActivity.getSupportFragmentManager(), LegalCookieDialogFragment.TAG);
    }

    @Override
    public void showAppFeedback() {
        // The feedback dialog is addressed to the email held in the configuration service.
        FeedbackUtils.createFeedbackDialog(mActivity, mConfigurationService.getFeedbackEmail(), null, false)
                .show(mActivity.getSupportFragmentManager());
    }

    @Override
    public void showFAQ() {
        showContent(ContentType.FAQ);
    }

    @Override
    public void showAfterSales() {
        mActivity.startActivity(new Intent(mActivity, GSSavActivity.class));
    }

    @Override
    public void showModerationCharter() {
        showContent(ContentType.MODERATION_CHARTER);
    }

    @Override
    public void showPersonalData() {
        showContent(ContentType.PERSONAL_DATA);
    }

    @Override
    public void showLegalMentions() {
        showContent(ContentType.LEGAL_MENTIONS);
    }

    @Override
    public void showTermsAndConditions() {
        showContent(ContentType.TERMS_OF_USE);
    }

    @Override
    public void showDefaultContent() {
        // Only tablets have a detail panel to clear; on phones this does nothing.
        if (isTablet()) {
            Fragment detail = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_settings_detail);
            if (detail != null) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(detail).commit();
            }
        }
    }

    @Override
    public void showDebug() {
        mActivity.startActivity(new Intent(mActivity, DebugActivity.class));
    }

    /**
     * Opens the market's content of that type on the content detail screen.
     */
    private void showContent(ContentType type) {
        ContentApi.getInstance().getContentsRepository().getContentsByType(type, null, null,
                new ContentDataSource.LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contents) {
                        // An empty result is handled like a failure, with the same toast.
                        if (contents.isEmpty()) {
                            onDataNotAvailable(null);
                            return;
                        }
                        // Only the first content of the type is opened, by its id and title.
                        ContentApi.getContentNavigator().startContentDetailActivity(mActivity, type,
                                contents.get(0).getId(), contents.get(0).getTitle());
                    }

                    @Override
                    public void onDataNotAvailable(Throwable error) {
                        // Shown both on a load failure and on an empty result, where error is
                        // null.
                        Toast.makeText(mActivity, R.string.content_detail_unavailable, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
