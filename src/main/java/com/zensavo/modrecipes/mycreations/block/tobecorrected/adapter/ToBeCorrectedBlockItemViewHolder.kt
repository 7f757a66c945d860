/*
 * Fills one row view from an item. bind fills the title and cover image only for EDIT_RECIPE
 * items, and sets the click listener for both kinds whenever one is given. recycle cancels the
 * cover load that was started on the row's image view.
 */
package com.zensavo.modrecipes.mycreations.block.tobecorrected.adapter

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zensavo.mod.imageloader.api.GSImageLoaderManager
import com.zensavo.mod.imageloader.bean.Resolution
import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.beans.get.RecipesRecipe
import com.zensavo.modrecipes.core.MediaInformations
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick

class ToBeCorrectedBlockItemViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
    private var tvRecipeName: AppCompatTextView? = null
    private var ivRecipeBackgroundImage: AppCompatImageView? = null
    fun bind(item: ToBeCorrectedBlockItemBean, onItemClickListener: OnAdapterItemClick?) {
        if (item.type == ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.name) {
            bindEditRecipeItem(item.recipe)
        }

        if (onItemClickListener != null) {
            itemView.setOnClickListener { onItemClickListener.onItemClick(itemView.context, item) }
        }
    }

    private fun bindEditRecipeItem(recipe: RecipesRecipe?) {
        // Views are looked up on each bind, so both fields stay null until the first EDIT_RECIPE
        // bind with a non-null recipe. Before that, loadImage and recycle do nothing.
        if (recipe != null) {
            tvRecipeName = view.findViewById(R.id.tv_item_title)
            setRecipeName(recipe.title)
            ivRecipeBackgroundImage = view.findViewById(R.id.iv_item_background)
            val coverMediaInformations = MediaInformations.getCoverMediaInformations(recipe.resourceMedias)
            // Every "thumb" in the URL is replaced, so .../thumb/a.jpg becomes .../{size}/a.jpg,
            // and the load asks for QUARTER resolution.
            if (coverMediaInformations.isValid) {
                // swap the thumbnail marker for the size placeholder resolved by the image loader
                loadImage(coverMediaInformations.mediaThumbnailUri.replace("thumb", "{size}"))
            }
        }
    }

    fun recycle() {
        cancelImageLoading()
    }

    fun loadImage(imageUrl: String) {
        ivRecipeBackgroundImage?.let {
            GSImageLoaderManager.getInstance().loadImage(itemView.context, it, imageUrl, Resolution.RESOLUTION_TYPE.QUARTER)
        }
    }

    private fun cancelImageLoading() {
        ivRecipeBackgroundImage?.let {
            GSImageLoaderManager.getInstance().cancelLoad(it)
        }
    }

    /**
     * The defaults of 0 and Integer.MAX_VALUE undo any line limits a reused view may still carry;
     * the only call passes no limits.
     */
    private fun setRecipeName(name: String, minLines: Int = 0, maxLines: Int = Integer.MAX_VALUE) {
        tvRecipeName?.apply {
            text = name
            this.minLines = minLines
            this.maxLines = maxLines
        }
    }
}
