/*
 * Loads the user's published creations and exposes them as adapter models for the published view
 * holder. load builds the status-filtered search body from AbsMyCreationsBlock and requests page 0
 * of up to 50 recipes. It turns each RecipesRecipe into a CreationsBlockItemBean tied to the
 * recipe tile layout and stores them in items, which getData hands out directly. The caller learns
 * the outcome only through LoadBlockCallback. onCreateViewHolder inflates the list layout that
 * PublishedBlockViewHolder binds these items into.
 */
package com.zensavo.modrecipes.mycreations.block.published

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesSearchApi
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.beans.search.RecipesPage
import com.zensavo.modrecipes.mycreations.MyCreationsUIBlockFactory
import com.zensavo.modrecipes.mycreations.block.AbsMyCreationsBlock
import com.zensavo.modrecipes.mycreations.block.published.adapter.CreationsBlockItemBean
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder
import com.zensavo.modrecipes.uiblock.block.UIBlock

import timber.log.Timber

class PublishedBlock(private val recipesApi: RecipesApi, recipesSearchApi: RecipesSearchApi) : AbsMyCreationsBlock(recipesSearchApi), UIBlock<MyCreationsUIBlockFactory.TYPE, List<AbsAdapterModel>, UIBlockViewHolder<List<AbsAdapterModel>>> {

  private var items = arrayListOf<AbsAdapterModel>()

  /**
   * MY_CREATIONS_PUBLISHED is the first TYPE entry, so this returns 0.
   */
  override fun getPrimitiveType(): Int =
    MyCreationsUIBlockFactory.TYPE.MY_CREATIONS_PUBLISHED.ordinal

  override fun getType(): MyCreationsUIBlockFactory.TYPE =
    MyCreationsUIBlockFactory.TYPE.MY_CREATIONS_PUBLISHED

  /**
   * Returns the same list object that load refills, so a caller holding it sees the contents of
   * later loads.
   */
  override fun getData(): ArrayList<AbsAdapterModel> =
    items

  /**
   * Results replace what items held, so each successful load shows only its own recipes.
   */
  override fun load(callback: UIBlock.LoadBlockCallback?, isPreviousDisplayed: Boolean) {
    val searchBody = getSearchBody(type)

    recipesApi.recipesDataSource.searchRecipes(PAGE_NUMBER, PAGE_SIZE, SEARCH_TEXT, true, searchBody,
        false, object : RecipesApi.RecipeListCallback<List<RecipesRecipe>> {
      override fun onResponse(recipes: List<RecipesRecipe>?, page: RecipesPage?, isSuccess: Boolean, httpCode: Int) {
        // The cases are checked in order. A failed request reports onFailure, and a successful but
        // null or empty list reports onSuccess(false). Only a non-empty list replaces items and
        // reports onSuccess(true).
        when {
          !isSuccess -> callback?.onFailure()
          recipes.isNullOrEmpty() -> callback?.onSuccess(false)
          else -> {
            items.clear()
            // recipes is non-null here because the previous branch catches null.
            items.addAll(getRecipesModelListFromRecipesRecipesList(recipes!!))
            callback?.onSuccess(true)
          }
        }
      }

      override fun onFailure(throwable: Throwable) {
        Timber.e(throwable, "Error when trying to get published recipes")
        callback?.onFailure()
      }
    })
  }

  private fun getRecipesModelListFromRecipesRecipesList(recipes: List<RecipesRecipe>): List<AbsAdapterModel> {
    val recipesItems = ArrayList<AbsAdapterModel>()

    for (recipe in recipes) {
      recipesItems.add(getRecipesItemFromRecipesRecipes(recipe))
    }

    return recipesItems
  }

  private fun getRecipesItemFromRecipesRecipes(recipe: RecipesRecipe): CreationsBlockItemBean {
    return CreationsBlockItemBean(R.layout.view_recipe_tile, null, recipe)
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup?): UIBlockViewHolder<List<AbsAdapterModel>> {
    return PublishedBlockViewHolder(inflater.inflate(R.layout.fragment_creations_list, container, false))
  }
}
