/*
 * Shows a list of to-be-corrected items in a RecyclerView using two kinds of row. setData replaces
 * both the list and the click listener. getItemViewType turns each item's type string into
 * RECIPE_VIEW or UGC_CREATION_VIEW, and onCreateViewHolder inflates that kind's layout.
 * onBindViewHolder then hands the item and listener to ToBeCorrectedBlockItemViewHolder.bind.
 */
package com.zensavo.modrecipes.mycreations.block.tobecorrected.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick

class ToBeCorrectedBlockAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ToBeCorrectedBlockItemBean>()
    /**
     * Set only by setData, which is also the only way items get in, so it is always set by the
     * time any row is bound.
     */
    private lateinit var onItemClickListener: OnAdapterItemClick

    fun setData(newItems: List<ToBeCorrectedBlockItemBean>, listener: OnAdapterItemClick) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
        onItemClickListener = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RECIPE_VIEW -> ToBeCorrectedBlockItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.layoutId, parent, false))
            UGC_CREATION_VIEW -> ToBeCorrectedBlockItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE.layoutId, parent, false))
            else -> throw IllegalArgumentException("Unexpected view type requested: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        // The listener is also stored on the model, so binding through the model's own
        // configureViewHolder uses the same listener.
        model?.clickListener = onItemClickListener

        if (holder is ToBeCorrectedBlockItemViewHolder && model is ToBeCorrectedBlockItemBean) {
            holder.bind(model, onItemClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val type = items[position].type

        return when (type) {
            ToBeCorrectedBlockItemBean.TYPE.EDIT_RECIPE.name -> RECIPE_VIEW
            ToBeCorrectedBlockItemBean.TYPE.CREATE_RECIPE.name -> UGC_CREATION_VIEW
            else -> {
                // An unknown type falls back to the base value 0, and onCreateViewHolder throws
                // for it. For example, type "EDIT_RECIPE" maps to 1, which inflates the
                // to-be-corrected layout.
                super.getItemViewType(position)
            }
        }
    }

    companion object {
        const val RECIPE_VIEW = 1
        const val UGC_CREATION_VIEW = 2
    }
}
