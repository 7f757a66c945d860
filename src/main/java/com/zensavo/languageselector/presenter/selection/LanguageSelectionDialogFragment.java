/*
 * Dialog fragment that hosts the language selection fragment as a child, with a toolbar close
 * icon, and reports a page-load event through the module's event collector. create reuses a dialog
 * already added under TAG or makes a new one, and stores the fragment manager that show then uses,
 * so show needs create to have been called first. onCreateView inflates the layout, adds the child
 * fragment when absent and attaches a new presenter to it.
 */
package com.zensavo.languageselector.presenter.selection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadDialogFragment;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.LanguageSelectorApi;

/**
 * Dialog fragment embedding the language selection fragment
 */

public class LanguageSelectionDialogFragment extends GSTrackablePageLoadDialogFragment {
    public static final String TAG = "LanguageSelectionDialogFragment";
    /**
     * Set only by create; newInstance and system recreation leave it null.
     */
    private FragmentManager mFragmentManager;

    /**
     * Construct a new language selection dialog fragment, or reuse the one already added.
     *
     * @return The newly created dialog fragment instance
     */
    public static LanguageSelectionDialogFragment create(FragmentManager fragmentManager) {
        LanguageSelectionDialogFragment languageDialogFragment;
        // Reusing the fragment found under TAG avoids stacking two selection dialogs.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);

        if (fragment != null) {
            languageDialogFragment = (LanguageSelectionDialogFragment) fragment;
        } else {
            languageDialogFragment = newInstance();
        }

        languageDialogFragment.mFragmentManager = fragmentManager;
        return languageDialogFragment;
    }

    public void show() {
        // Shows under TAG so that a later create finds this same instance.
        show(mFragmentManager, TAG);
    }

    public static LanguageSelectionDialogFragment newInstance() {
        return new LanguageSelectionDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_language_selection_dialog,
                container, false);

        Toolbar toolbar = (Toolbar) v.findViewById(R.id.tb_language_selection);
        setUpToolbar(toolbar);

        // Setup language selection fragment
        LanguageSelectionFragment languageSelectionFragment = (LanguageSelectionFragment)
                getChildFragmentManager().findFragmentById(R.id.fl_container);

        // The child fragment manager restores the fragment after recreation, so it is only added
        // when absent.
        if (languageSelectionFragment == null) {
            languageSelectionFragment = LanguageSelectionFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, languageSelectionFragment)
                    .commit();
        }

        // Create the presenter
        languageSelectionFragment.setPresenter(
                new LanguageSelectionPresenter(languageSelectionFragment, LanguageSelectorApi.getInstance()));

        return v;
    }

    /**
     * Initialize toolbar with appropriate icon
     * @param toolbar the dialog toolbar
     */
    private void setUpToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        // The close icon dismisses the dialog fragment.
        toolbar.setNavigationOnClickListener(v -> dismiss());
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load event with category "SETTINGS" and page name "Lang_Market_Select".
        return new GSPageLoadEvent("SETTINGS", "Lang_Market_Select");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // Collector from the module configuration, which can be null, as the annotation allows.
        return LanguageSelectorApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
