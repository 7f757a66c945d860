/*
 * Feeds program items to a RecyclerView and binds each one to an OptiGrillProgramItemsViewHolder
 * with one shared click listener. setData replaces the whole list and stores that listener.
 * setAllItemsEnable and selectItem change item flags in place and request a rebind, and the holder
 * reads those flags when it binds. Recycling a holder cancels its pending image load.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zensavo.cookeat.R

class OptiGrillProgramAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is assigned only in setData, and no binding can happen before then because the list is
     * empty until setData fills it.
     */
    private lateinit var onItemClickListener: OnProgramItemClickListener

    private val items = mutableListOf<OptiGrillProgramItemsBean>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        when (holder) {
            is OptiGrillProgramItemsViewHolder -> {
                holder.bind(item, onItemClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptiGrillProgramItemsViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_optigrill_program, parent, false)
        return OptiGrillProgramItemsViewHolder(v)
    }


    fun setData(newItems: List<OptiGrillProgramItemsBean>, listener: OnProgramItemClickListener) {
        items.clear()
        items.addAll(newItems)

        notifyDataSetChanged()

        onItemClickListener = listener
    }

    fun setAllItemsEnable(isEnable: Boolean) {
        items.forEach { it.isEnable = isEnable }

        notifyDataSetChanged()
    }

    fun selectItem(item: OptiGrillProgramItemsBean) {
        // Items are compared with !=, which here means reference identity because the bean does
        // not override equals. With A selected, calling selectItem(C) clears A and sets C, and
        // each is notified. B is left alone, and an item that is not in the list only clears the
        // selection.
        items.forEachIndexed({ index, optiGrillProgramItemsBean ->
            if (optiGrillProgramItemsBean != item) {
                if (optiGrillProgramItemsBean.isSelected) {
                    optiGrillProgramItemsBean.isSelected = false
                    notifyItemChanged(index)
                }
            } else {
                optiGrillProgramItemsBean.isSelected = true
                notifyItemChanged((index))
            }
        })
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is OptiGrillProgramItemsViewHolder) {
            holder.recycle()
        }
    }
}
