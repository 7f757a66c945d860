/*
 * Shows how many of the user's recipes are waiting for moderation, as one block on the "my
 * creations" screen. load runs one recipe search for this block's type and stores how many recipes
 * came back. It then reports to the caller's callback, and getData hands the stored count to
 * WaitingValidationBlockViewHolder for display. load must succeed before getData returns anything
 * but the initial zero.
 */
package com.zensavo.modrecipes.mycreations.block.waitingvalidation

import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesSearchApi
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.beans.search.RecipesPage
import com.zensavo.modrecipes.mycreations.MyCreationsUIBlockFactory
import com.zensavo.modrecipes.mycreations.block.AbsMyCreationsBlock
import com.zensavo.modrecipes.uiblock.block.UIBlock

import timber.log.Timber

/**
 * Block displaying the number of recipes waiting for validation of the user
 */
class WaitingValidationBlock(private val recipesApi: RecipesApi,
                             recipesSearchApi: RecipesSearchApi) :
        AbsMyCreationsBlock(recipesSearchApi), UIBlock<MyCreationsUIBlockFactory.TYPE, Int, WaitingValidationBlockViewHolder> {

    /**
     * Written only by a successful load and read by getData; it stays 0 until then.
     */
    private var numberOfWaitingForValidationRecipes: Int = 0

    override fun getType(): MyCreationsUIBlockFactory.TYPE {
        return MyCreationsUIBlockFactory.TYPE.MY_CREATIONS_WAITING_FOR_MODERATION
    }

    override fun getPrimitiveType(): Int {
        return MyCreationsUIBlockFactory.TYPE.MY_CREATIONS_WAITING_FOR_MODERATION.ordinal
    }

    override fun load(callback: UIBlock.LoadBlockCallback?, isPreviousDisplayed: Boolean) {
        // The search filter comes from the base class and is built from this block's own type,
        // MY_CREATIONS_WAITING_FOR_MODERATION.
        val searchBody = getSearchBody(type)
        recipesApi.getRecipesDataSource().searchRecipes(
                PAGE_NUMBER,
                PAGE_SIZE,
                SEARCH_TEXT,
                true,
                searchBody,
                false,
                object : RecipesApi.RecipeListCallback<List<RecipesRecipe>> {
                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable, "Error when trying to get the number of waiting for validation recipes")
                        callback?.onFailure()
                    }

                    override fun onResponse(recipes: List<RecipesRecipe>?, page: RecipesPage?, isSuccess: Boolean, httpCode: Int) {
                        // A null or empty list is treated like an unsuccessful response, so zero
                        // waiting recipes is never reported through onSuccess. The count is the
                        // size of the returned list, not any total carried in page.
                        if (isSuccess && !recipes.isNullOrEmpty()) {
                            // recipes is non-null here because isNullOrEmpty returned false.
                            numberOfWaitingForValidationRecipes = recipes!!.size
                            callback?.onSuccess(true)
                        } else {
                            callback?.onFailure()
                        }
                    }
                })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, container: ViewGroup): WaitingValidationBlockViewHolder {
        val view = inflater.inflate(R.layout.item_creations_waiting_validation, container, false)
        return WaitingValidationBlockViewHolder(view)
    }

    /**
     * Returns 0 if called before a successful load.
     */
    override fun getData(): Int {
        return numberOfWaitingForValidationRecipes
    }
}
