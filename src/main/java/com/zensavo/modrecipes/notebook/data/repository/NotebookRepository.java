/*
 * Gives the rest of the module one entry point for notebook data, combining the remote source, the
 * local source and a cache provider. Notebook lists requested without a recipe id are served
 * through the cache provider, and their results are posted to the main thread. Every other read
 * goes straight to the remote source. Each remote write that succeeds first asks the local source
 * to delete its notebooks, and only then reports success, so the next list request does not reuse
 * data from before the change.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.CacheProvider;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class NotebookRepository implements NotebookDataSource {

    /**
     * Cache timings: one day before a refresh and fourteen days of validity, each in milliseconds
     * (86,400,000 and 1,209,600,000).
     */
    private static final long CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    private static final long CACHE_VALIDITY_DURATION_MS = TimeUnit.MILLISECONDS.convert(14, TimeUnit.DAYS);
    private static final int CACHE_MAX_ELEMENTS = 20;

    private CacheProvider<NotebookCacheQuery, NotebookCacheError> mCacheProvider;

    private NotebookLocalDataSource mNotebookLocalDataSource;
    private NotebookRemoteDataSource mNotebookRemoteDataSource;
    private final CachePolicy mNotebookCachePolicy;

    public NotebookRepository(@NonNull NotebookLocalDataSource notebookLocalDataSource,
                              @NonNull NotebookRemoteDataSource notebookRemoteDataSource,
                              @NonNull CacheProvider<NotebookCacheQuery, NotebookCacheError> cacheProvider) {
        mNotebookLocalDataSource = Preconditions.checkNotNull(notebookLocalDataSource);
        mNotebookRemoteDataSource = Preconditions.checkNotNull(notebookRemoteDataSource);
        mCacheProvider = Preconditions.checkNotNull(cacheProvider);

        // The policy is built once for each repository and registered with the provider straight
        // away; getFromCacheProvider looks it up later by its identifier, so registration has to
        // come before any cached read.
        mNotebookCachePolicy = new CachePolicy("NOTEBOOK_CACHE_POLICY",
                CACHE_MAX_ELEMENTS, CACHE_REFRESH_DURATION_MS, CACHE_VALIDITY_DURATION_MS);

        mCacheProvider.addCachePolicy(mNotebookCachePolicy);
    }

    @Override
    public void getNotebooks(@NonNull Set<String> applianceGroups, @Nullable String recipeId, @NonNull NotebooksCallback callback) {
        // Only the plain list is cached; a list for a specific recipe always comes from the
        // network.
        if (recipeId == null) {
            getFromCacheProvider(callback, new NotebookCacheQuery(applianceGroups));
        } else {
            mNotebookRemoteDataSource.getNotebooks(applianceGroups, recipeId, callback);
        }
    }

    @Override
    public void createNotebook(@NonNull String name, @Nullable String description, @NonNull NotebookDefaultCallback callback) {
        // Every write uses the invalidating wrapper so cached notebook lists are cleared after the
        // server confirms the change.
        mNotebookRemoteDataSource.createNotebook(name, description, getCallbackWithCacheInvalidation(callback));
    }

    @Override
    public void addRecipeToNotebook(@NonNull String notebookId, @NonNull String recipeId, @NonNull NotebookDefaultCallback callback) {
        mNotebookRemoteDataSource.addRecipeToNotebook(notebookId, recipeId, getCallbackWithCacheInvalidation(callback));
    }

    @Override
    public void deleteRecipesFromNotebook(@NonNull String notebookId, @NonNull Set<String> recipeIds, @NonNull NotebookDefaultCallback callback) {
        mNotebookRemoteDataSource.deleteRecipesFromNotebook(notebookId, recipeIds, getCallbackWithCacheInvalidation(callback));
    }

    @Override
    public void isRecipeInNotebook(@NonNull String recipeId, @NonNull OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback) {
        mNotebookRemoteDataSource.isRecipeInNotebook(recipeId, onIsRecipeInNotebookCallback);
    }

    @Override
    public void getRecipesFromNotebookId(@NonNull String notebookId, @NonNull NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback) {
        mNotebookRemoteDataSource.getRecipesFromNotebookId(notebookId, recipesCallback);
    }

    @Override
    public void deleteNotebook(@NonNull String notebookId, @NonNull NotebookDefaultCallback callback) {
        mNotebookRemoteDataSource.deleteNotebook(notebookId, getCallbackWithCacheInvalidation(callback));
    }

    @Override
    public void renameNotebook(@NonNull String notebookId, @NonNull String newNotebookName, @NonNull NotebookDefaultCallback callback) {
        mNotebookRemoteDataSource.renameNotebook(notebookId, newNotebookName, getCallbackWithCacheInvalidation(callback));
    }

    @Override
    public void deleteNotebooks(@Nullable NotebookDefaultCallback callback) {
        // Runs only against the local source, because the remote source does not support this
        // call.
        mNotebookLocalDataSource.deleteNotebooks(callback);
    }

    @NonNull
    private NotebookDefaultCallback getCallbackWithCacheInvalidation(@NonNull final NotebookDefaultCallback notebookDefaultCallback) {
        return new NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                deleteNotebooks(new NotebookDefaultCallback() {
                    @Override
                    public void onSuccess() {
                        notebookDefaultCallback.onSuccess();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed deletion still reports success, because the server side of the
                        // write has already succeeded.
                        notebookDefaultCallback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                notebookDefaultCallback.onFailure(throwable);
            }
        };
    }

    private void getFromCacheProvider(@NonNull final NotebooksCallback notebooksCallback, NotebookCacheQuery query) {
        // The provider answers through the Fetcher contract; both outcomes below are moved onto
        // the main thread.
        mCacheProvider.get(mNotebookCachePolicy.getIdentifier(), query, new DataProviderCallback<NotebookCacheError>() {
            @Override
            public void onSuccess(@NonNull final CacheObject cacheObject) {
                // Posting to the main looper means notebook callbacks always run on the UI thread,
                // whatever thread the cache provider answers on.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Notebooks notebooks = (Notebooks) cacheObject;
                    notebooksCallback.onSuccess(notebooks);
                });
            }

            @Override
            public void onFail(@NonNull final NotebookCacheError error) {
                // Only the message of the cache error is kept, wrapped in a plain Throwable.
                new Handler(Looper.getMainLooper()).post(() -> notebooksCallback.onFailure(new Throwable(error.getMessage())));
            }
        });
    }
}
