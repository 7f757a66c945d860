/*
 * Keeps an in-memory list of adapter models and shows each one in the item_recipes layout through
 * a CreationsBlockItemViewHolder. setItems swaps the whole list and redraws every row. Binding
 * fills a row only when the model at that position is a CreationsBlockItemBean.
 */
package com.zensavo.modrecipes.mycreations.block.published.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel

/**
 * The adapter for creations block recipes items.
 */
class CreationsBlockItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = mutableListOf<AbsAdapterModel>()

    val items: List<AbsAdapterModel>
        get() = itemList

    /**
     * Clears and refills the same backing list, so callers reading items afterwards see only the
     * new entries.
     */
    fun setItems(list: List<AbsAdapterModel>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * getItemViewType is not overridden, so every row gets this one layout and holder type, which
     * is why onBindViewHolder can cast the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreationsBlockItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_recipes, parent, false)
        return CreationsBlockItemViewHolder(itemView)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        // Any model that is not a CreationsBlockItemBean returns here without touching the holder.
        when (model) {
            is CreationsBlockItemBean -> (holder as CreationsBlockItemViewHolder).hold(model.recipe)
            else -> return
        }
    }
}
