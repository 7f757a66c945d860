/*
 * Shows the block's tiles in a grid RecyclerView inside one block row. The column count comes from
 * a resource, and the span lookup reads the adapter's current item count, so it follows whatever
 * list the last bind set. Each bind passes the new list and the block's click listener to the
 * adapter.
 */
package com.zensavo.modrecipes.mycreations.block.tobecorrected

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.mycreations.block.tobecorrected.adapter.ToBeCorrectedBlockAdapter
import com.zensavo.modrecipes.mycreations.block.tobecorrected.adapter.ToBeCorrectedBlockItemBean
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder

/**
 * Number of spans (columns) for the regular items
 */
private const val DEFAULT_ITEM_SPAN = 1

class ToBeCorrectedBlockViewHolder(
    itemView: View,
    private val onAdapterItemClick: OnAdapterItemClick
) : UIBlockViewHolder<List<ToBeCorrectedBlockItemBean>>(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_creations_list)
    /**
     * Created once per view holder and reused across binds, so the span lookup always sees the
     * list the adapter currently shows.
     */
    private val blockAdapter: ToBeCorrectedBlockAdapter = ToBeCorrectedBlockAdapter()

    init {
        val context = itemView.context
        val numberOfSpans = context.resources.getInteger(R.integer.recipes_to_be_corrected_creations_recyclerview_column_count)
        val layoutManager = GridLayoutManager(context, numberOfSpans).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapterItemCount = blockAdapter.itemCount
                    // A trailing item left alone on its row takes the whole width
                    return if (position == adapterItemCount - 1 && adapterItemCount % 2 != 0) {
                        numberOfSpans
                    } else {
                        DEFAULT_ITEM_SPAN
                    }
                }
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = blockAdapter
    }

    override fun bind(item: List<ToBeCorrectedBlockItemBean>, onGoToActivityListener: OnGoToActivityListener) {
        // Each bind replaces the adapter's data and hands it the block's click handler, which
        // opens the edit or create page.
        blockAdapter.setData(item, onAdapterItemClick)
    }
}
