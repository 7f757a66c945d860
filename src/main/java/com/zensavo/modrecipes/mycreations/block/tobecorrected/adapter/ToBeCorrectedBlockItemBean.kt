/*
 * Describes one row and carries the recipe it shows. Its TYPE picks the layout id given to
 * AbsAdapterModel and the name string stored as its type. The three overrides send view holder
 * creation, binding and recycling to ToBeCorrectedBlockItemViewHolder.
 */
package com.zensavo.modrecipes.mycreations.block.tobecorrected.adapter

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel

class ToBeCorrectedBlockItemBean(type: ToBeCorrectedBlockItemBean.TYPE, var recipe: RecipesRecipe?) : AbsAdapterModel(type.layoutId, null) {
    override fun initViewHolder(view: View): ToBeCorrectedBlockItemViewHolder {
        // The inflated root view must be a CardView, or this cast throws.
        return ToBeCorrectedBlockItemViewHolder(view as CardView)
    }

    override fun configureViewHolder(vh: RecyclerView.ViewHolder?) {
        (vh as ToBeCorrectedBlockItemViewHolder).bind(this, clickListener)
    }

    override fun onViewHolderRecycled(vh: RecyclerView.ViewHolder?) {
        (vh as ToBeCorrectedBlockItemViewHolder).recycle()
    }

    init {
        mType = type.name
    }

    enum class TYPE(val layoutId: Int) {
        EDIT_RECIPE(R.layout.item_creations_to_be_corrected),
        CREATE_RECIPE(R.layout.item_creations_create_ugc_recipe),
    }
}
