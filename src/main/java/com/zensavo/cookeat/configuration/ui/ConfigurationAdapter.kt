/*
 * RecyclerView adapter for configurable items, where each row shows the name, the current value
 * and an overridden marker, and passes row taps to the listener given at construction. The list is
 * replaced with clearItems then addItems, and neither call notifies the RecyclerView, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.zensavo.cookeat.configuration.ui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.configuration.ui.bean.ConfigurableItem

class ConfigurationAdapter(private val mOnConfigurableItemClickListener: OnConfigurableItemClickListener)
    : RecyclerView.Adapter<ConfigurationAdapter.ViewHolderConfiguration>() {

    /**
     * Read by getItemCount and onBindViewHolder, and adapter positions index straight into it.
     */
    private val mItemViews = ArrayList<ConfigurableItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderConfiguration {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_configurable_item, parent, false)

        return ViewHolderConfiguration(v)
    }

    override fun onBindViewHolder(holder: ViewHolderConfiguration, position: Int) {
        val configurableItem = mItemViews[position]
        holder.bind(configurableItem, mOnConfigurableItemClickListener)
    }

    override fun getItemCount(): Int = mItemViews.size

    fun clearItems() {
        mItemViews.clear()
    }

    /**
     * Finds the three TextViews once per holder, so rebinding a recycled row only updates the
     * text, the visibility and the click listener.
     */
    inner class ViewHolderConfiguration(v: View) : RecyclerView.ViewHolder(v) {
        private val tvItemOverride: TextView = v.findViewById(R.id.tv_item_overridden)
        private val tvItemName: TextView = v.findViewById(R.id.tv_item_name)
        private val tvItemValue: TextView = v.findViewById(R.id.tv_item_value)

        fun bind(configurableItem: ConfigurableItem, onConfigurableItemClickListener: OnConfigurableItemClickListener){
            // The listener is set again on every bind so that a recycled holder reports the item
            // now at its position.
            itemView.setOnClickListener {
                onConfigurableItemClickListener.onConfigurableItemClick(configurableItem)
            }

            if (configurableItem.isOverridden) {
                tvItemOverride.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the marker's space in the layout, so the row does not shift when
                // the item is not overridden.
                tvItemOverride.visibility = View.INVISIBLE
            }

            tvItemName.text = configurableItem.name
            tvItemValue.text = configurableItem.currentValue
        }
    }

    fun addItems(itemViews: List<ConfigurableItem>) {
        mItemViews.addAll(itemViews)
    }
}
