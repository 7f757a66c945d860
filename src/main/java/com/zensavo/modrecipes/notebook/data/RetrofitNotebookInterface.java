/*
 * Declares the notebook HTTP calls for Retrofit. They list, create, delete and rename notebooks,
 * and add, remove, check and search the recipes in them. Most calls pass market and lang as query
 * parameters. The recipe check, notebook delete and rename calls send no market or lang. Calls
 * that change data return Call<Void>, so only the response status matters to them.
 */
package com.zensavo.modrecipes.notebook.data;

import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCheck;
import com.zensavo.modrecipes.notebook.data.bean.NotebookCreationBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRecipesBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookRenamingBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdBody;
import com.zensavo.modrecipes.notebook.data.bean.NotebookTopRecipeIdsBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service of the user's notebooks (recipe collections).
 */
public interface RetrofitNotebookInterface {

    /** The notebooks, each flagged with whether it holds the recipe recipeId (when given). */
    @GET("/common-api/notebooks")
    Call<List<Notebook>> getNotebooks(@Query("market") String market, @Query("lang") String lang,
                                      @Query("recipeId") String recipeId, @Query("appliances") List<String> appliances);

    @POST("/common-api/notebooks")
    Call<Void> createNotebook(@Query("market") String market, @Query("lang") String lang, @Body NotebookCreationBody body);

    @POST("/common-api/notebooks/{notebookId}/recipes")
    Call<Void> addRecipeToNotebook(@Path("notebookId") String notebookId, @Query("market") String market,
                                   @Query("lang") String lang, @Body NotebookTopRecipeIdBody body);

    @HTTP(method = "DELETE", path = "/common-api/notebooks/{notebookId}/recipes", hasBody = true)
    Call<Void> deleteRecipeToNotebook(@Path("notebookId") String notebookId, @Query("market") String market,
                                      @Query("lang") String lang, @Body NotebookTopRecipeIdsBody body);

    @GET("/common-api/notebooks/recipes/{recipeId}")
    Call<NotebookCheck> isRecipeInNotebook(@Path("recipeId") String recipeId);

    /**
     * A POST because the search filters travel in the body; page and size pick the slice returned,
     * and the totals come back in the response's page part.
     */
    @POST("/common-api/notebooks/{notebookId}/recipes/search")
    Call<NotebookRecipesBody> getRecipesFromNotebookId(@Path("notebookId") String notebookId, @Query("market") String market,
                                                       @Query("lang") String lang, @Query("page") int page,
                                                       @Query("size") int size, @Body RecipesSearchBody body);

    /**
     * Deletes the whole notebook, not just its recipes.
     */
    @DELETE("/common-api/notebooks/{notebookId}")
    Call<Void> deleteCollection(@Path("notebookId") String notebookId);

    @PUT("/common-api/notebooks/{notebookId}")
    Call<Void> renameCollection(@Path("notebookId") String notebookId, @Body NotebookRenamingBody body);
}
