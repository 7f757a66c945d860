/*
 * Fetches the user's recipes that match a search body built for this block's type and turns them
 * into tiles: one edit tile per recipe followed by one create tile. The view holder made here
 * receives the block itself as click listener, so taps come back to onItemClick. onItemClick
 * builds an edit or create URL from the module configuration, opens it with a view intent and
 * records a touched event when an event collector is present. items is the state shared by load
 * and getData, so the block shows an empty list until a load succeeds.
 */
package com.zensavo.modrecipes.mycreations.block.tobecorrected

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.gsmodeventcollector.GSEventCollector
import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.analytics.MyCreationsTileTouchedEvent
import com.zensavo.modrecipes.api.RecipesApi
import com.zensavo.modrecipes.api.RecipesSearchApi
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.beans.search.RecipesPage
import com.zensavo.modrecipes.mycreations.MyCreationsUIBlockFactory
import com.zensavo.modrecipes.mycreations.block.AbsMyCreationsBlock
import com.zensavo.modrecipes.mycreations.block.tobecorrected.adapter.ToBeCorrectedBlockItemBean
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder
import com.zensavo.modrecipes.uiblock.block.UIBlock

import timber.log.Timber

class ToBeCorrectedBlock(
    private val recipesApi: RecipesApi,
    recipesSearchApi: RecipesSearchApi
) : AbsMyCreationsBlock(recipesSearchApi), UIBlock<MyCreationsUIBlockFactory.TYPE, List<ToBeCorrectedBlockItemBean>, UIBlockViewHolder<List<ToBeCorrectedBlockItemBean>>>, OnAdapterItemClick {

    /**
     * Only a successful load changes this list; after a failure it keeps whatever it held before.
     * getData returns this same instance, so a later load also changes what earlier callers hold.
     */
    private var items: MutableList<ToBeCorrectedBlockItemBean> = mutableListOf()

    override fun getType(): MyCreationsUIBlockFactory.TYPE = MyCreationsUIBlockFactory.TYPE.MY_CREATION_TO_BE_CORRECTED

    /**
     * The view type comes from the enum ordinal, so reordering TYPE changes this number.
     */
    override fun getPrimitiveType(): Int = type.ordinal

    /**
     * Passing this block as the click listener routes every tile tap to onItemClick.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            ToBeCorrectedBlockViewHolder(inflater.inflate(R.layout.view_block_to_be_corrected_creations, parent, false), this)

    override fun getData(): List<ToBeCorrectedBlockItemBean> = items

    override fun load(callback: UIBlock.LoadBlockCallback?, isPreviousDisplayed: Boolean) {
        // The filter comes from AbsMyCreationsBlock and is chosen by this block's type.
        val searchBody = getSearchBody(this.type)
        this.recipesApi.recipesDataSource
            .searchRecipes(PAGE_NUMBER, PAGE_SIZE, SEARCH_TEXT, true, searchBody, false, object : RecipesApi.RecipeListCallback<List<RecipesRecipe>> {
                override fun onResponse(recipes: List<RecipesRecipe>?, page: RecipesPage?, isSuccess: Boolean, httpCode: Int) {
                    // A success flag with a null list counts as a failure. An empty list still
                    // succeeds and yields only the create tile.
                    if (isSuccess && recipes != null) {
                        // Recipes replace what items already holds.
                        items.clear()
                        // For example, three recipes give four items: three EDIT_RECIPE tiles,
                        // then the CREATE_RECIPE tile last.
                        items.addAll(recipes.map { ToBeCorrectedBlockItemBean(ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE, it) })
                        // The create tile has no recipe and is always at the end, which the view
                        // holder's span rule relies on.
                        items.add(ToBeCorrectedBlockItemBean(ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE, null))
                        callback?.onSuccess(true)
                    } else {
                        // The HTTP code is not looked at; any unsuccessful response takes the same
                        // failure path without logging.
                        callback?.onFailure()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable, "Error when trying to get the need to be corrected recipes")
                    // Thrown errors are logged and then reported the same way as an unsuccessful
                    // response.
                    callback?.onFailure()
                }
            })
    }

    /**
     * The tile is matched by comparing its type string with the enum names, and any other type
     * throws.
     */
    override fun onItemClick(context: Context, selectedObject: AbsAdapterModel) {
        val selectedAppliances = recipesApi.selectedAppliances
        val userToken: String = recipesApi.onUserInformationListener.userToken

        when {
            selectedObject.type == ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.name -> {
                val functionalId: String? = (selectedObject as ToBeCorrectedBlockItemBean).recipe?.fid?.functionalId
                // An edit tile without a recipe or functional id opens nothing and sends no event.
                if (functionalId != null) {
                    val ugcEditRecipeUrl: String? = recipesApi.getModuleConfiguration()
                        .getUgcEditRecipeUrl(functionalId, selectedAppliances, userToken)
                    // When the configuration gives no URL, nothing opens, but the touched event is
                    // still sent.
                    ugcEditRecipeUrl?.let { openUrl(context, it) }
                    sendTouchedEvent("mycreations_edit_recipe")
                }
            }
            selectedObject.type == ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE.name -> {
                val ugcCreateRecipeUrl: String? = recipesApi.getModuleConfiguration()
                    .getUgcCreateRecipeUrl(selectedAppliances, userToken)
                ugcCreateRecipeUrl?.let { openUrl(context, it) }
                sendTouchedEvent("mycreations_create_recipe")
            }
            else -> throw IllegalArgumentException("Unexpected item type: " + selectedObject.type)
        }
    }

    private fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // startActivity throws ActivityNotFoundException when no installed app can handle the URL.
        context.startActivity(intent)
    }

    private fun sendTouchedEvent(action: String) {
        val eventCollector: GSEventCollector? = this.recipesApi.getModuleConfiguration().eventCollector

        // Without an event collector the tap is simply not recorded.
        if (eventCollector != null) {
            val event = MyCreationsTileTouchedEvent()
            event.setAction(action)
            eventCollector.collectEvent(event)
        }
    }
}
