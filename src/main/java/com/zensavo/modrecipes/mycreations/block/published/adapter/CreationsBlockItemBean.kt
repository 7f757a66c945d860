/*
 * Wraps one RecipesRecipe as an AbsAdapterModel. It creates a CreationsBlockItemViewHolder for a
 * view, binds the recipe to it and tells it when it is recycled.
 */
package com.zensavo.modrecipes.mycreations.block.published.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick

private const val TYPE = "RECIPE"

/**
 * Bean for creation block recipe.
 */
class CreationsBlockItemBean(layoutId: Int, clickListener: OnAdapterItemClick?, val recipe: RecipesRecipe) : AbsAdapterModel(layoutId, clickListener) {

    /**
     * Every instance gets the same TYPE string as its inherited mType.
     */
    init {
        mType = TYPE
    }

    override fun initViewHolder(view: View): CreationsBlockItemViewHolder {
        return CreationsBlockItemViewHolder(view)
    }

    override fun configureViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as CreationsBlockItemViewHolder).hold(recipe)
    }

    /**
     * Lets the holder cancel its pending cover image load before the view is reused.
     */
    override fun onViewHolderRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as CreationsBlockItemViewHolder).recycle()
    }
}
