/*
 * Carries out every notebook operation as an asynchronous Retrofit call and reports the outcome
 * through the callback the caller passed in. Most requests send the market and language captured
 * at construction. A non-2xx response or a null body becomes an Exception with a fixed message,
 * and a transport error is passed on as the original Throwable. Recipe lists are fetched page by
 * page: each page is handed over as soon as it arrives, and the next page is requested from inside
 * that response. The Fetcher get method turns a cache query into a getNotebooks call, so the same
 * request also fills the cache.
 */
package com.zensavo.modrecipes.notebook.data.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.data.RetrofitNotebookInterface;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCheck;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCreationBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRecipesBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRecipesPage;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRenamingBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdsBody;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotebookRemoteDataSource implements NotebookDataSource, Fetcher<NotebookCacheQuery, NotebookCacheError> {

    /**
     * Page size used when recipes are requested without explicit paging, so a notebook of 120
     * recipes arrives as pages of 50, 50 and 20.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;
    public static final int FIRST_PAGE = 0;
    /**
     * Retrofit service shared through the NotebookApi singleton; every request in this class goes
     * through it.
     */
    private final RetrofitNotebookInterface mService;
    /**
     * Read once in the constructor and then fixed, so a later change to the module configuration
     * is not seen by an instance that already exists.
     */
    private final String mLang, mMarket;

    public NotebookRemoteDataSource() {
        mService = NotebookApi.getInstance().getService();
        mLang = NotebookApi.getInstance().getModuleConfiguration().getLang();
        mMarket = NotebookApi.getInstance().getModuleConfiguration().getMarket();
    }

    @Override
    public void getNotebooks(@NonNull Set<String> applianceGroups, @Nullable String recipeId, @NonNull final NotebooksCallback notebooksCallback) {
        // The service takes a List, so the set is copied in its iteration order; the same list is
        // also stored in the resulting Notebooks.
        final List<String> appliances = new ArrayList<>(applianceGroups);

        mService.getNotebooks(mMarket, mLang, recipeId, appliances).enqueue(new Callback<List<Notebook>>() {
            @Override
            public void onResponse(@NonNull Call<List<Notebook>> call, @NonNull Response<List<Notebook>> response) {
                List<Notebook> notebooksList = response.body();

                // A non-2xx status and a 2xx response with an empty body both end in the same
                // failure.
                if (response.isSuccessful() && notebooksList != null) {
                    // The list is sorted in place before it is wrapped, so callers and the cache
                    // receive it already ordered.
                    Notebook.sortList(notebooksList);
                    notebooksCallback.onSuccess(new Notebooks(notebooksList, appliances));
                } else {
                    notebooksCallback.onFailure(new Exception("The body response is null"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Notebook>> call, @NonNull Throwable t) {
                notebooksCallback.onFailure(t);
            }
        });
    }

    @Override
    public void createNotebook(@NonNull String name, @Nullable String description, @NonNull final NotebookDefaultCallback notebookDefaultCallback) {
        NotebookCreationBody notebookCreationBody = new NotebookCreationBody(name, description);

        mService.createNotebook(mMarket, mLang, notebookCreationBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                notifyDefaultCallback(response, notebookDefaultCallback, "An error occurred during the notebook creation call.");
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                notebookDefaultCallback.onFailure(t);
            }
        });
    }

    /**
     * Shared outcome mapping for the body-less calls: any 2xx response counts as success, and any
     * other status becomes an Exception carrying the caller's message. Transport errors never
     * reach this method, because each onFailure forwards its Throwable directly.
     */
    private static void notifyDefaultCallback(@NonNull Response<Void> response, @NonNull NotebookDefaultCallback notebookDefaultCallback, String failMsg) {
        if (response.isSuccessful()) {
            notebookDefaultCallback.onSuccess();
        } else {
            notebookDefaultCallback.onFailure(new Exception(failMsg));
        }
    }

    @Override
    public void addRecipeToNotebook(@NonNull String notebookId, @NonNull String recipeId, @NonNull final NotebookDefaultCallback notebookDefaultCallback) {
        NotebookTopRecipeIdBody topRecipeIdBody = new NotebookTopRecipeIdBody(recipeId);

        mService.addRecipeToNotebook(notebookId, mMarket, mLang, topRecipeIdBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                notifyDefaultCallback(response, notebookDefaultCallback, "An error occurred during adding a recipe to a notebook call.");
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                notebookDefaultCallback.onFailure(t);
            }
        });
    }

    @Override
    public void deleteRecipesFromNotebook(@NonNull String notebookId, @NonNull Set<String> recipeIds, @NonNull final NotebookDefaultCallback notebookDefaultCallback) {
        // The set is copied into a list so it can go in the request body; an empty set still sends
        // the request, with an empty id list.
        NotebookTopRecipeIdsBody topRecipeIdsBody = new NotebookTopRecipeIdsBody(new ArrayList<>(recipeIds));
        mService.deleteRecipeToNotebook(notebookId, mMarket, mLang, topRecipeIdsBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                notifyDefaultCallback(response, notebookDefaultCallback, "An error occurred during deleting a recipe from a notebook call.");
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                notebookDefaultCallback.onFailure(t);
            }
        });
    }

    @Override
    public void isRecipeInNotebook(@NonNull String recipeId, @NonNull final OnIsRecipeInNotebookCallback onIsRecipeInNotebookCallback) {
        // Unlike most calls here, market and language are not sent with this request.
        mService.isRecipeInNotebook(recipeId).enqueue(new Callback<NotebookCheck>() {
            @Override
            public void onResponse(@NonNull Call<NotebookCheck> call, @NonNull Response<NotebookCheck> response) {
                NotebookCheck body = response.body();

                if (response.isSuccessful() && body != null) {
                    // The answer is the boolean that NotebookCheck exposes through isValue.
                    onIsRecipeInNotebookCallback.onSuccess(body.isValue());
                } else {
                    onIsRecipeInNotebookCallback.onFailure(new Exception("An error occurred during recipe is in notebook is call"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotebookCheck> call, @NonNull Throwable t) {
                onIsRecipeInNotebookCallback.onFailure(t);
            }
        });
    }

    @Override
    public void getRecipesFromNotebookId(@NonNull String notebookId, @NonNull NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback) {
        // Starts the chain at page 0; the private overload then keeps requesting pages until the
        // last one.
        getRecipesFromNotebookId(notebookId, FIRST_PAGE, DEFAULT_PAGE_SIZE, recipesCallback);
    }

    @Override
    public void deleteNotebook(@NonNull String notebookId, @NonNull final NotebookDefaultCallback notebookDefaultCallback) {
        mService.deleteCollection(notebookId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                notifyDefaultCallback(response, notebookDefaultCallback, "An error occurred during the notebook deletion call.");
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                notebookDefaultCallback.onFailure(t);
            }
        });
    }

    @Override
    public void renameNotebook(@NonNull String notebookId, @NonNull String notebookName, @NonNull final NotebookDefaultCallback notebookDefaultCallback) {
        NotebookRenamingBody renamingBody = new NotebookRenamingBody(notebookName);
        mService.renameCollection(notebookId, renamingBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                notifyDefaultCallback(response, notebookDefaultCallback, "An error occurred during the notebook renaming call.");
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                notebookDefaultCallback.onFailure(t);
            }
        });
    }

    /**
     * Removing every notebook is not supported remotely and throws; NotebookRepository sends this
     * call to its local source instead.
     */
    @Override
    public void deleteNotebooks(NotebookDefaultCallback notebookDefaultCallback) {
        throw new UnsupportedOperationException();
    }

    /**
     * Fetches one page and, on success, requests the next one itself, so a single call delivers
     * every page in order through separate onSuccess calls. With 3 total pages, pages 0, 1 and 2
     * are loaded, and after page 2 the check 3 < 3 is false, so the chain stops. Pages load one
     * after another, never in parallel.
     */
    private void getRecipesFromNotebookId(@NonNull final String notebookId, final int pageNumber, final int pageSize, @NonNull final NotebookPaginatedCallback<RecipesSearchRecipe> recipesCallback) {
        mService.getRecipesFromNotebookId(notebookId, mMarket, mLang, pageNumber, pageSize, getSearchBody()).enqueue(new Callback<NotebookRecipesBody>() {
            @Override
            public void onResponse(@NonNull Call<NotebookRecipesBody> call, @NonNull Response<NotebookRecipesBody> response) {
                NotebookRecipesBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    NotebookRecipesPage page = body.getPage();

                    RealmList<RecipesSearchRecipe> recipesSearchRecipes = body.getContent();
                    // Each page is reported with its own number, the overall element count and the
                    // page count, so the receiver can add results up and tell when the last page
                    // has arrived.
                    recipesCallback.onSuccess(recipesSearchRecipes, page.getTotalElements(), pageNumber, page.getTotalPages());

                    // A page whose total page count is 0 or 1 ends the chain at once.
                    if ((pageNumber + 1) < page.getTotalPages()) {
                        getRecipesFromNotebookId(notebookId, pageNumber + 1, pageSize, recipesCallback);
                    }
                } else {
                    // The failing page number is passed back, and no later page is requested, so
                    // pages already delivered stay valid and the rest never arrive.
                    recipesCallback.onFailure(new Exception("The body response is null"), pageNumber);
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotebookRecipesBody> call, @NonNull Throwable t) {
                // A transport error on any page also ends the chain at that page.
                recipesCallback.onFailure(t, pageNumber);
            }
        });
    }

    /**
     * Builds the search body sent with every notebook recipe page: the default alphabetical search
     * with the kitchenware filter removed, and a field list adjusted for notebook results.
     */
    private static RecipesSearchBody getSearchBody() {
        RecipesSearchBody searchBody = RecipesSearchApi.getInstance().getDefaultSearchBody(RecipesSearchSortType.ALPHABETICALLY);
        searchBody.removeFilter(FilterType.KITCHENWARE);

        // Three fields are removed from the default field list, and id plus the top recipe's media
        // are added; the edited set is then stored back on the body.
        final Set<String> modifiedFieldList = searchBody.getFieldList();
        modifiedFieldList.remove("identifier");
        modifiedFieldList.remove("resourceMedias");
        modifiedFieldList.remove("publicationDate");
        modifiedFieldList.add("id");
        modifiedFieldList.add("topRecipe.medias");
        searchBody.setFieldList(modifiedFieldList);

        return searchBody;
    }

    /**
     * Entry point the cache provider uses to load data: the query's appliance groups and top
     * recipe id go to getNotebooks, and the result passes straight through as the cached object.
     */
    @Override
    public void get(NotebookCacheQuery query, final DataProviderCallback<NotebookCacheError> dataProviderCallback) {
        getNotebooks(query.getApplianceGroupIds(), query.getTopRecipeId(), new NotebooksCallback() {
            @Override
            public void onSuccess(Notebooks response) {
                // The provider's callback may be null, and in that case the result is dropped
                // without error.
                if (dataProviderCallback != null) {
                    dataProviderCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (dataProviderCallback != null) {
                    // Only the message of the original error survives; its type and stack trace
                    // are not kept.
                    dataProviderCallback.onFail(new NotebookCacheError("Error:" + error.getMessage()));
                }
            }
        });
    }
}
