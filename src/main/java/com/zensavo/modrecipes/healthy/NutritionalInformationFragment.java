/*
 * Shows a recipe's nutritional information as a two-column grid, with a loading widget, an
 * unavailable-content message and a "knowing more" panel, acting as the passive view the presenter
 * drives. onAttach keeps the context that toolbar setup needs, onCreateView binds the views and
 * builds the grid, and onViewCreated calls the presenter's start. setPresenter must therefore have
 * been called before the view is created. Each show method moves the loading widget into a state
 * and toggles the matching view.
 */
package com.zensavo.modrecipes.healthy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListAdapter;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListItem;
import com.zensavo.modrecipes.healthy.view.NutritionalInformationUnavailableContentView;
import com.zensavo.modrecipes.loading.LoadingWidget;

import java.util.List;

/**
 * Displays the information items.
 */
public class NutritionalInformationFragment extends Fragment implements
        NutritionalInformationContract.View {

    public static final String TAG = "NutritionalInformationFragment";

    /**
     * Grid width in columns; each item's span from the adapter's getItemSpan is measured against
     * these 2 columns.
     */
    public static final int RECYCLER_VIEW_COLUMNS_COUNT = 2;

    /**
     * Null until setPresenter runs; both the retry listener and onViewCreated dereference it.
     */
    private NutritionalInformationContract.Presenter mPresenter;

    private Toolbar mToolbar;
    private LoadingWidget mLoadingWidget;
    private NutritionalInformationUnavailableContentView mUnavailableContentView;
    private View mKnowingMoreView;

    private NutritionalInformationListAdapter mNutritionalInformationListAdapter;

    /**
     * Set in onAttach, which runs before onCreateView, so setUpToolbar can tint the icon with it.
     */
    private Context mContext;

    public static NutritionalInformationFragment newInstance() {
        return new NutritionalInformationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_nutritional_information, container, false);

        mToolbar = view.findViewById(R.id.tb_nutritional_information);
        setUpToolbar();

        mLoadingWidget = view.findViewById(R.id.v_loading);
        // Retry reloads through the presenter, which puts the widget back into its loading state
        // first.
        mLoadingWidget.setOnRetryClickListener((View v) -> mPresenter.loadNutritionalInformation());

        mUnavailableContentView = view.findViewById(R.id.v_unavailable_content);

        mKnowingMoreView = view.findViewById(R.id.cl_nutritional_info_knowing_more_container);

        initRecyclerView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starting here, after onCreateView, guarantees every view field is bound before the
        // presenter calls any show method.
        mPresenter.start();
    }

    @Override
    public void setPresenter(NutritionalInformationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each UI update, so results arriving after the fragment
        // is removed are dropped.
        return isAdded();
    }

    @Override
    public void showUnavailableContent(@DrawableRes int illustrationResId, @StringRes int messageResId) {
        // The widget leaves its loading or error state before the message is shown.
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mUnavailableContentView.show(illustrationResId, messageResId);
    }

    @Override
    public void showNutritionalInformation(List<NutritionalInformationListItem> items) {
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        // Clears a message left by an earlier state, for example after a retry.
        mUnavailableContentView.hide();

        mNutritionalInformationListAdapter.setItems(items);
    }

    @Override
    public void showLoadingContentError() {
        mLoadingWidget.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void showLoadingContentInProgress() {
        mLoadingWidget.setState(LoadingWidget.STATE.LOADING);
    }

    @Override
    public void showKnowingMore(String contentType, @NonNull String contentId, String title) {
        // The panel is shown only when the presenter has a content id, and nothing here hides it
        // again.
        mKnowingMoreView.setVisibility(View.VISIBLE);

        mKnowingMoreView.setOnClickListener((View v) -> {
            // The listener is read at click time, so one registered later on RecipesApi still
            // applies; when none is set the click does nothing.
            OnKnowingMoreClickListener onKnowingMoreClickListener =
                    RecipesApi.getInstance().getOnKnowingMoreClickListener();

            if (onKnowingMoreClickListener != null) {
                onKnowingMoreClickListener.onKnowingMoreClicked(getActivity(), contentType, contentId, title);
            }
        });
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // May be null, in which case the presenter sends no page load event.
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    /**
     * Sets the toolbar.
     */
    private void setUpToolbar() {
        mToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_close_black,
                R.attr.gs_content_color_reverse));

        // The cast requires an AppCompatActivity host; getActivity is null when the fragment is
        // detached, and the toolbar is then not installed.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            activity.setSupportActionBar(mToolbar);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);

                // Gives the up button an accessible description.
                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    /**
     * Initialize the adapter for the nutritional information
     *
     * @param view Current Fragment View
     */
    private void initRecyclerView(View view) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), RECYCLER_VIEW_COLUMNS_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field lazily; it is assigned below, before the RecyclerView
                // lays out anything.
                return mNutritionalInformationListAdapter.getItemSpan(position);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.rv_nutritional_information);
        recyclerView.setLayoutManager(layoutManager);

        mNutritionalInformationListAdapter = new NutritionalInformationListAdapter();

        recyclerView.setAdapter(mNutritionalInformationListAdapter);
    }

    @FunctionalInterface
    public interface OnKnowingMoreClickListener {
        /**
         * Supplied by the host through RecipesApi and given the current activity plus the content
         * fields from the presenter.
         */
        void onKnowingMoreClicked(Activity activity, String contentType, String contentId, String title);
    }
}
