/*
 * Shows the list of regions (language and market pairs) and acts as the view half of a
 * presenter/view pair. The presenter is handed in through setPresenter and must be set before
 * onResume, which calls its start method to load the list. The fragment listens for language
 * changes only between onResume and onPause, and reloads the list when a change is reported. A
 * click passes the chosen region and the current connectivity to the presenter, which either
 * stores the choice or asks this view for the no-connectivity dialog.
 */
package com.zensavo.languageselector.presenter.selection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.components.ConnectivityUtil;
import com.zensavo.languageselector.presenter.dialog.LanguageDialogNoConnectivity;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.List;

public class LanguageSelectionFragment extends GSTrackablePageLoadFragment
        implements AdapterView.OnItemClickListener,
        OnLanguageSelectionChanged,
        LanguageSelectionContract.View {

    public static final String TAG = "LanguageSelectionFragment";

    private LanguageSelectionContract.Presenter mPresenter;

    /**
     * Created on the first list delivery and kept across view recreation, so a rebuilt list can
     * reuse it.
     */
    private LanguageSelectionAdapter mLanguageAdapter;

    private ListView mListView;

    public static LanguageSelectionFragment newInstance() {
        return new LanguageSelectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_selection, container, false);

        mListView = (ListView) view.findViewById(R.id.modlang_selection_activity_listview);
        mListView.setOnItemClickListener(this);
        if (mLanguageAdapter != null) {
            mListView.setAdapter(mLanguageAdapter);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so change callbacks only reach a fragment that
        // is in the foreground.
        LanguageSelectorApi.getInstance().removeOnLanguageChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LanguageSelectorApi.getInstance().addOnLanguageChangedListener(this);
        mPresenter.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks only happen once rows exist, which means the adapter is set; connectivity is read
        // at click time rather than cached.
        mPresenter.onRegionItemClick(mLanguageAdapter.getItem(position), ConnectivityUtil.isConnected(getActivity()));
    }

    @Override
    public void displayDialogFragmentNoConnectivity() {
        // Results can arrive from async callbacks after the fragment is detached, when there is no
        // fragment manager to show a dialog on.
        if (isActive()) {
            LanguageDialogNoConnectivity.newInstance().show(getFragmentManager(), "LANGUAGE_DIALOG_NO_CONNECTIVITY");
        }
    }

    @Override
    public void updateRegionsList(List<Region> regionList) {
        // The first call builds the adapter and attaches it to mListView, so onCreateView must
        // already have run; later calls reuse the adapter and only swap its data.
        if (mLanguageAdapter == null) {
            mLanguageAdapter = new LanguageSelectionAdapter(getContext(), regionList);
            mListView.setAdapter(mLanguageAdapter);
        } else {
            mLanguageAdapter.updateLanguageData(regionList);
        }
    }

    @Override
    public void displayDialogNoDataAvailable(Exception e) {
        Log.e(TAG, "no data available", e);
        // Same guard as the connectivity dialog: without an attached activity there is no context
        // for the builder.
        if (isActive()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.languageselector_not_data_available_title_android)
                    .setMessage(R.string.languageselector_not_data_available_msg_android)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // The dialog cannot be cancelled, so this OK button is the only way to
                        // dismiss it.
                        LanguageSelectorApi.getInstance().setSelectedLanguage(null, null);
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public void onLanguageSelectionChanged(boolean hasChanged) {
        if (hasChanged) {
            // update language list when language is changed
            mPresenter.getRegionsList();
            // The list is reloaded first so the selected flags follow the new choice, then the
            // activity is passed on to pick up the changed language.
            LanguageSelectorApiUtils.updateContextWithLanguage(getActivity());
        }
    }

    @Override
    public void setPresenter(LanguageSelectionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means attached to an activity, which every dialog shown by this view requires.
        return isAdded();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("SETTINGS", "Lang_Market_Select");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return LanguageSelectorApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
