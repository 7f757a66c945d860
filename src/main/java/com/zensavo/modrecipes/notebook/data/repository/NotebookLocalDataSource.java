/*
 * Stores Notebooks aggregates in Realm and serves as the persistor behind a generic cache. The
 * cache calls get, save, clearCache and trimCache. These map onto getNotebooks, saveNotebooks and
 * deleteNotebooks, and their results are relayed to the cache's callbacks, which may be null. Each
 * aggregate is keyed by its appliance group ids, so different group sets are cached side by side.
 * Every method opens its own Realm instance from NotebookApi and closes it before returning. The
 * notebook editing operations throw UnsupportedOperationException.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Persistor;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class NotebookLocalDataSource implements NotebookDataSource, Persistor<NotebookCacheQuery, NotebookCacheError> {

    static final String NOTEBOOK_CACHE_POLICY_NAME = "NOTEBOOK_CACHE_POLICY";

    @Override
    public void getNotebooks(Set<String> applianceGroupIds, String topRecipeId, NotebooksCallback callback) {
        Realm realm = getRealm();

        Notebooks savedNotebooks = null;
        // Linear scan of all stored aggregates; the first whose group ids match regardless of
        // order wins, e.g. stored [b, a] matches a query of {a, b}.
        for (Notebooks currentNotebooks : realm.where(Notebooks.class).findAll()) {
            if (RecipesUtils.listEqualsIgnoreOrder(currentNotebooks.getApplianceGroupIds(),
                    new ArrayList<>(applianceGroupIds))) {
                savedNotebooks = currentNotebooks;
                break;
            }
        }

        // copyFromRealm detaches the result so the caller can still use it after the close below;
        // a miss is reported as success with null, not as a failure, and topRecipeId plays no part
        // in the match.
        callback.onSuccess((savedNotebooks != null ? realm.copyFromRealm(savedNotebooks) : null));
        realm.close();
    }

    @Override
    public void createNotebook(String notebookName, String description, NotebookDefaultCallback callback) {
        // This store only caches notebook listings; calling any editing operation throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void addRecipeToNotebook(String notebookId, String recipeId, NotebookDefaultCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteRecipesFromNotebook(String notebookId, Set<String> recipeIds, NotebookDefaultCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isRecipeInNotebook(String recipeId, @NonNull OnIsRecipeInNotebookCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getRecipesFromNotebookId(String notebookId, @NonNull NotebookPaginatedCallback<RecipesSearchRecipe> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteNotebook(String notebookId, NotebookDefaultCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void renameNotebook(String notebookId, String name, NotebookDefaultCallback callback) {
        throw new UnsupportedOperationException();
    }

    private static Realm getRealm() {
        return NotebookApi.getInstance().getRealm();
    }

    @Override
    public void deleteNotebooks(NotebookDefaultCallback callback) {
        final Realm localRealm = getRealm();
        try {
            // Removes every stored Notebooks entry across all appliance group sets.
            localRealm.executeTransaction(realm -> realm.where(Notebooks.class).findAll().deleteAllFromRealm());
        } finally {
            // Closing in finally releases the instance even if the transaction throws; such an
            // exception propagates and onFailure is never called here.
            localRealm.close();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void get(@NonNull NotebookCacheQuery query, @Nullable DataProviderCallback<NotebookCacheError> dataProviderCallback) {
        // Translates the cache query into getNotebooks and forwards the outcome to the cache
        // callback.
        getNotebooks(query.getApplianceGroupIds(), query.getTopRecipeId(), new NotebooksCallback() {
            @Override
            public void onSuccess(Notebooks data) {
                notifyDataProviderSuccess(dataProviderCallback, data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                notifyDataProviderFail(dataProviderCallback, throwable);
            }
        });
    }

    @Override
    public void save(@NonNull CacheObject data, @Nullable DataProviderCallback<NotebookCacheError> dataProviderCallback) {
        // The cast assumes the cache only hands this persistor Notebooks objects; any other
        // CacheObject raises ClassCastException.
        saveNotebooks((Notebooks)data, new SaveNotebooksCallback() {
            @Override
            public void onSuccess(Notebooks data) {
                notifyDataProviderSuccess(dataProviderCallback, data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                notifyDataProviderFail(dataProviderCallback, throwable);
            }
        });
    }

    @Override
    public void clearCache(@NonNull CachePolicy policy, @Nullable CacheProviderCallback<NotebookCacheError> cacheProviderCallback) {
        // The policy is not consulted: clearing always wipes all cached notebooks.
        deleteNotebooks(new NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                if (cacheProviderCallback != null) {
                    cacheProviderCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (cacheProviderCallback != null) {
                    cacheProviderCallback.onFail(generateCacheError(throwable));
                }
            }
        });
    }

    @Override
    public void trimCache(@NonNull CachePolicy cachingPolicy) {
        // Keeps the newest entries by cacheDate. With maxElements 3 and five entries dated d5 > d4
        // > d3 > d2 > d1, position 2 holds d3, so everything dated on or before d3 is deleted and
        // d5 and d4 remain.
        final int maxElements = cachingPolicy.getMaxElement();
        final Realm realm = getRealm();
        try {
            final RealmResults<Notebooks> realmResults = realm.where(Notebooks.class).sort("cacheDate", Sort.DESCENDING).findAll();
            final int resultsSize = realmResults.size();
            final int elementPosition = maxElements - 1;
            // Nothing is removed when maxElements is zero or negative or when there are no more
            // than maxElements - 1 entries.
            if (elementPosition >= 0 && elementPosition < resultsSize) {
                final Notebooks elementToDelete = realmResults.get(elementPosition);
                if (elementToDelete != null) {
                    final Date lastDate = elementToDelete.getCacheDate();
                    // Deletes by date rather than by position, so entries sharing the boundary
                    // date are removed together.
                    realm.executeTransaction(r -> r.where(Notebooks.class).lessThanOrEqualTo("cacheDate", lastDate)
                            .sort("cacheDate").findAll()
                            .deleteAllFromRealm());
                }
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Save the notebooks.
     *
     * @param notebooks The notebooks of the {@link Notebook}.
     */
    private void saveNotebooks(@NonNull Notebooks notebooks, @NonNull SaveNotebooksCallback callback) {
        // The aggregate id joins the group ids in list order, e.g. [oven, cooker] gives
        // "oven_cooker"; the same groups in another order give a different id.
        final String id = TextUtils.join("_", notebooks.getApplianceGroupIds());
        notebooks.setId(id);
        for(Notebook notebook : notebooks.getNotebooksList()) {
            // Suffixing each notebook id with the aggregate id lets one notebook be stored
            // separately under each appliance group set; ids are assigned before the write so
            // copyToRealmOrUpdate can match rows saved earlier.
            notebook.setId(notebook.getIdentifier().getFunctionalId() + "_" + id);
        }

        final Realm localRealm = getRealm();
        try {
            localRealm.executeTransaction(realm -> {
                final Notebooks notebooksRealm = realm.copyToRealmOrUpdate(notebooks);
            });
        } finally {
            localRealm.close();
        }

        // The callback receives the caller's own object with its new ids, not a managed Realm
        // copy.
        callback.onSuccess(notebooks);
    }

    @NonNull
    private NotebookCacheError generateCacheError(Throwable throwable) {
        // A null exception message yields "Error:null".
        return new NotebookCacheError("Error:" + throwable.getMessage());
    }

    /**
     * A null callback is ignored, since the cache may pass none.
     */
    private void notifyDataProviderSuccess(@Nullable DataProviderCallback<NotebookCacheError> callback, Notebooks notebooks) {
        if (callback != null) {
            callback.onSuccess(notebooks);
        }
    }

    private void notifyDataProviderFail(@Nullable DataProviderCallback<NotebookCacheError> callback, Throwable throwable) {
        if (callback != null) {
            callback.onFail(generateCacheError(throwable));
        }
    }

    /**
     * Internal result channel for saveNotebooks; the current implementation only ever calls
     * onSuccess.
     */
    private interface SaveNotebooksCallback {
        void onSuccess(Notebooks notebooks);

        void onFailure(Throwable throwable);
    }

}
