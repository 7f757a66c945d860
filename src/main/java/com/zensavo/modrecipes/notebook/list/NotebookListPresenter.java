/*
 * Fetches notebooks from NotebookApi, turns them into grid items, and appends one ADD tile. It
 * also keeps a top recipe id that is passed to the fetch and the creation dialog and is used by
 * the add and delete calls; every loadNotebooks call overwrites it. mView starts null, so setView
 * must run before loadNotebooks, itemClicked or showCreationDialog. Asynchronous results check
 * isActive before touching the view, so nothing is drawn once the view is gone.
 */
package com.zensavo.modrecipes.notebook.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListAdapterUtils;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListItem;
import com.zensavo.modrecipes.notebook.name.NotebookNameDialogHelper;

import java.util.Collections;
import java.util.List;

public class NotebookListPresenter implements NotebookListContract.Presenter {

    /**
     * Null after loadNotebooks(), and in that case addRecipeInNotebook and deleteRecipeInNotebook
     * return without calling their callbacks.
     */
    @Nullable
    private String mTopRecipeId;

    private NotebookListContract.View mView;
    private NotebookApi mNotebookApi;

    private GSEventCollector mEventCollector;

    public NotebookListPresenter(@NonNull NotebookApi api) {
        mNotebookApi = Preconditions.checkNotNull(api, "NotebookApi cannot be null!");
        // The event collector is read once, at construction, from the API's module configuration.
        mEventCollector = mNotebookApi.getModuleConfiguration().getEventCollector();
    }

    /**
     * The list must accept add, because the tile is appended in place.
     */
    private static void addNotebookListItemAddType(List<NotebookListItem> items) {
        items.add(new NotebookListItem(NotebookListItem.TYPE.ADD));
    }

    @Override
    public void setView(@NonNull NotebookListContract.View view) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mView.setPresenter(this);
    }

    @Override
    public void restore(String topRecipeId) {
        // Only stores the id and does not reload.
        mTopRecipeId = topRecipeId;
    }

    @Override
    public void loadNotebooks() {
        // Passing null clears the id. For example, after restore("r1") a call to loadNotebooks()
        // sets mTopRecipeId back to null.
        loadNotebooks(null);
    }

    @Override
    public void loadNotebooks(@Nullable String topRecipeId) {
        mTopRecipeId = topRecipeId;

        if (mView.isActive()) {
            mView.showLoading();
        }

        mNotebookApi.getNotebooks(mTopRecipeId, new NotebookDataSource.NotebooksCallback() {

            @Override
            public void onSuccess(Notebooks notebooks) {
                // This is checked again because the fetch can finish after the view has become
                // inactive.
                if (!mView.isActive()) {
                    return;
                }
                List<NotebookListItem> items = NotebookListAdapterUtils.getNotebookListItemsFromNotebookList
                        (notebooks.getNotebooksList());
                // For two notebooks the view gets three items, and the last one is the ADD tile.
                addNotebookListItemAddType(items);
                mView.showNotebooks(items);
            }

            @Override
            public void onFailure(Throwable t) {
                // The Throwable is dropped, and only the generic error state is shown.
                if (mView.isActive()) {
                    mView.showLoadingError();
                }
            }
        });
    }

    @Override
    public void itemClicked(NotebookListItem item) {
        // The ADD tile opens the creation dialog, and any other item goes to the view for
        // navigation.
        if (item.getType() == NotebookListItem.TYPE.ADD) {
            showCreationDialog();
        } else {
            if (mView.isActive()) {
                mView.onItemClickListener(item);
            }
        }
    }

    @Override
    public void showCreationDialog() {
        if (mView.isActive()) {
            // The analytics event is sent only when the view is active, just before the dialog
            // opens.
            AnalyticsUtils.sendNotebookButtonTouchEvent(NotebookButtonEvent.NotebookActions.CREATE, mEventCollector);
            mView.showCreationDialog(mTopRecipeId, new NotebookNameDialogHelper.OnNotebookNameCallback() {

                @Override
                public void onNotebookNameSuccess(String name) {
                    // The reload reuses the same recipe id so it stays set. It runs even if the
                    // view is inactive, because its own view updates are guarded.
                    loadNotebooks(mTopRecipeId);

                    if (mView.isActive()) {
                        mView.onNotebookNameSuccess();
                    }
                }

                @Override
                public void onNotebookNameFailure() {
                    if (mView.isActive()) {
                        mView.onNotebookNameFailure();
                    }
                }
            });
        }
    }

    @Override
    public void addRecipeInNotebook(@NonNull NotebookListItem item,
            @NonNull NotebookDataSource.OnAddRecipeInNotebookCallback onAddRecipeInNotebookCallback) {
        // With no recipe id, no analytics event is sent and the callback is never invoked.
        if (mTopRecipeId == null) {
            return;
        }

        AnalyticsUtils.sendFavoriteRecipeOnNotebookEvent(new String[]{item.getId()}, mTopRecipeId, mEventCollector);
        mNotebookApi.addRecipeToNotebook(item.getId(), mTopRecipeId, new NotebookDataSource
                .NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                onAddRecipeInNotebookCallback.onSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onAddRecipeInNotebookCallback.onFailure(throwable);
            }
        });
    }

    @Override
    public void deleteRecipeInNotebook(@NonNull NotebookListItem item,
            @NonNull NotebookDataSource.OnDeleteRecipeInNotebookCallback onDeleteRecipeInNotebookCallback) {
        if (mTopRecipeId == null) {
            return;
        }

        AnalyticsUtils.sendUnfavoriteRecipeFromNotebookEvent(new String[]{item.getId()}, mTopRecipeId, mEventCollector);
        // The single recipe id is wrapped in a one-element set because the delete call takes a
        // collection.
        mNotebookApi.deleteRecipesFromNotebook(item.getId(), Collections.singleton(mTopRecipeId),
                new NotebookDataSource.NotebookDefaultCallback() {
                    @Override
                    public void onSuccess() {
                        onDeleteRecipeInNotebookCallback.onSuccess();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        onDeleteRecipeInNotebookCallback.onFailure(throwable);
                    }
                });
    }
}
