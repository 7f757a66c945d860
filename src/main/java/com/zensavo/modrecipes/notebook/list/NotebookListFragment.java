/*
 * Lists the user's notebooks in a staggered grid with a loading widget and acts as the passive
 * view of the notebook list presenter. Each onResume attaches this fragment to the lazily injected
 * presenter and reloads. An appliance-change listener on RecipesApi is added in onResume and
 * removed in onPause, so appliance changes trigger reloads only while the fragment is resumed.
 * Grid taps go to the presenter, which calls back either showCreationDialog for the add tile or
 * onItemClickListener, which navigates to the notebook detail screen.
 */
package com.zensavo.modrecipes.notebook.list;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListAdapter;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;
import com.zensavo.modrecipes.recipes.adapter.StaggeredGridLayoutManagerWrapper;
import com.zensavo.modrecipes.utils.WidgetUtils;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class NotebookListFragment extends GSTrackablePageLoadFragment implements NotebookListContract.View,
        RecipesApi.OnRecipeAppliancesChangeListener {

    public static final String TAG = "NotebookListFragment";

    private View mRootView;
    private RecyclerView mNotebooksRecyclerView;
    private NotebookListAdapter mNotebookListAdapter;
    private LoadingWidget mLoadingWidget;

    /**
     * Koin resolves the presenter on the first getValue() call, and later calls reuse the same
     * instance.
     */
    protected Lazy<NotebookListContract.Presenter> mPresenter =
            KoinJavaComponent.inject(NotebookListContract.Presenter.class);

    public static NotebookListFragment newInstance() {
        return new NotebookListFragment();
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_notebook_list, container, false);

        initRecyclerView(mRootView);
        initLoadingWidget(mRootView);

        return mRootView;
    }

    /**
     * Initialize the notebooks {@link RecyclerView}.
     *
     * @param rootView Provided root {@link View}.
     */
    private void initRecyclerView(View rootView) {
        mNotebooksRecyclerView = rootView.findViewById(R.id.rv_notebook_list);

        // Init the RecyclerView's LayoutManager
        int columnCount = getResources().getInteger(R.integer.recipes_notebooks_recyclerview_column_count);
        StaggeredGridLayoutManagerWrapper layoutManager = new StaggeredGridLayoutManagerWrapper(columnCount,
                StaggeredGridLayoutManager.VERTICAL);
        mNotebooksRecyclerView.setLayoutManager(layoutManager);

        // Init the Adapter of the RecyclerView
        mNotebookListAdapter = new NotebookListAdapter(item -> mPresenter.getValue().itemClicked(item));
        mNotebooksRecyclerView.setAdapter(mNotebookListAdapter);
    }

    /**
     * Initialize the loading widget and add a listener for a retry click.
     *
     * @param rootView Provided root {@link View}.
     */
    private void initLoadingWidget(View rootView) {
        mLoadingWidget = rootView.findViewById(R.id.lw_notebook_list);
        // Retry calls loadNotebooks() on the presenter, which clears any recipe id set earlier.
        mLoadingWidget.setOnRetryClickListener(retryView -> mPresenter.getValue().loadNotebooks());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration is paired with the removal in onPause, so no listener is left behind
        // while paused.
        RecipesApi.getInstance().addRecipeAppliancesChangeListener(this);

        // setView has to come before loading because the presenter reads its view in
        // loadNotebooks. setView also calls setPresenter back, which does nothing here because the
        // presenter comes from the injected field.
        mPresenter.getValue().setView(this);
        loadNotebooks();
    }

    @Override
    public void onPause() {
        super.onPause();
        RecipesApi.getInstance().removeRecipeAppliancesChangeListener(this);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void setPresenter(NotebookListContract.Presenter presenter) {
    }

    @Override
    public void showNotebooks(List<NotebookListItem> items) {
        mNotebookListAdapter.setItems(items);
        mLoadingWidget.setState(LoadingWidget.STATE.VALID);
        mNotebooksRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The grid stays hidden until showNotebooks. showLoadingError leaves it hidden and only
        // switches the widget to its error state, where retry reloads.
        mNotebooksRecyclerView.setVisibility(View.GONE);
        mLoadingWidget.setState(LoadingWidget.STATE.LOADING);
    }

    @Override
    public void showLoadingError() {
        mLoadingWidget.setState(LoadingWidget.STATE.ERROR);
    }

    @Override
    public void showCreationDialog(String topRecipeId, NotebookNameDialogHelper.OnNotebookNameCallback callback) {
        FragmentActivity activity = getActivity();
        // getActivity() is null when the fragment is not attached. In that case no dialog opens
        // and the callback never runs.
        if (activity != null) {
            NotebookNameDialogHelper.showCreationDialog(activity, topRecipeId, callback);
        }
    }

    @Override
    public void onNotebookNameSuccess() {
    }

    @Override
    public void onNotebookNameFailure() {
        WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_creation_failed,
                5000).show();
    }

    @Override
    public void onItemClickListener(@NonNull NotebookListItem item) {
        // The notebook's id, title and default-type flag go to the notebook detail path as named
        // navigation parameters.
        NavigationParameter[] params = new NavigationParameter[]{
                new NavigationParameter("EXTRA_NOTEBOOK_ID", item.getId()),
                new NavigationParameter("EXTRA_NOTEBOOK_NAME", item.getTitle()),
                new NavigationParameter("EXTRA_IS_NOTEBOOK_DEFAULT_TYPE", item
                        .isDefaultType())
        };
        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.NotebookDetailPath.TAG, params);
    }

    @Override
    public void onAppliancesChanged() {
        // This calls the presenter directly, bypassing the overridable loadNotebooks() used by
        // onResume.
        mPresenter.getValue().loadNotebooks();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("ACCOUNT", "Account_My_Universe");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    /**
     * onResume uses this protected hook, so a subclass can change what gets loaded on resume.
     */
    protected void loadNotebooks() {
        mPresenter.getValue().loadNotebooks();
    }
}
