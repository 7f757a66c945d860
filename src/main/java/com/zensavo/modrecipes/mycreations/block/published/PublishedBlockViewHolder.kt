/*
 * Shows the published creations as a staggered vertical grid with a count line, and turns a tile
 * click into a request to open that recipe's detail screen. The init block sets up the layout
 * manager, adapter and click listener once. bind then stores the navigation listener, replaces the
 * adapter's items and updates the count text. Clicks reach processTypeRecipe, which navigates only
 * after bind has supplied a listener.
 */
package com.zensavo.modrecipes.mycreations.block.published

import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView

import com.zensavo.gsmodnavigation.bean.NavigationParameter
import com.zensavo.modrecipes.R
import com.zensavo.modrecipes.mycreations.block.published.adapter.CreationsBlockItemAdapter
import com.zensavo.modrecipes.mycreations.block.published.adapter.CreationsBlockItemBean
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel
import com.zensavo.modrecipes.recipes.adapter.StaggeredGridLayoutManagerWrapper
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder

class PublishedBlockViewHolder(view: View) : UIBlockViewHolder<List<AbsAdapterModel>>(view) {

  private val context = view.context

  private val rvCreations = view.findViewById<View>(R.id.rv_creations_list) as FamiliarRecyclerView
  private val blockItemAdapter: CreationsBlockItemAdapter
  private val tvCreationsNumber = view.findViewById<View>(R.id.tv_creations_number) as TextView
  private var activityListener: OnGoToActivityListener? = null

  init {
    // Display a Grid layout
    val gridColumnCount = context.resources.getInteger(R.integer.recipes_published_creations_recyclerview_column_count)
    rvCreations.layoutManager = StaggeredGridLayoutManagerWrapper(gridColumnCount, StaggeredGridLayoutManager.VERTICAL)
    // Tells the RecyclerView that changes to the adapter's content do not change its own size.
    rvCreations.setHasFixedSize(true)

    // Init & set the adapter
    blockItemAdapter = CreationsBlockItemAdapter()
    rvCreations.adapter = blockItemAdapter

    // Set the item click listener
    rvCreations.setOnItemClickListener(object : FamiliarRecyclerView.OnItemClickListener {
      override fun onItemClick(recyclerView: FamiliarRecyclerView, itemView: View, position: Int) {
        // The position indexes the adapter's current items. Only CreationsBlockItemBean models
        // lead to navigation; other models are ignored.
        val model = blockItemAdapter.items[position]
        if (model is CreationsBlockItemBean) {
          processTypeRecipe(model)
        }
      }
    })
  }

  override fun bind(items: List<AbsAdapterModel>, onGoToActivityListener: OnGoToActivityListener) {
    this.activityListener = onGoToActivityListener
    blockItemAdapter.setItems(items)

    val numberOfCreations = items.size

    // Exactly 1 picks the singular string; 0, 2 or more pick the plural one, and the count is
    // formatted into either.
    val textId: Int = if (numberOfCreations == 1) {
      R.string.recipes_mycreations_published_recipes_singular
    } else {
      R.string.recipes_mycreations_published_recipes_plural
    }
    tvCreationsNumber.text = context.getString(textId, numberOfCreations)
  }

  private fun processTypeRecipe(item: CreationsBlockItemBean) {
    val recipesRecipe = item.recipe
    if (activityListener != null) {
      // The detail screen receives the recipe's grouping id as topRecipeId, its own fid as
      // variantId, and its domain key as EXTRA_DOMAIN.
      activityListener!!.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
          *arrayOf<NavigationParameter>(
              NavigationParameter("topRecipeId", recipesRecipe.groupingId.functionalId),
              NavigationParameter("variantId", recipesRecipe.fid.functionalId),
              NavigationParameter("EXTRA_DOMAIN", recipesRecipe.domain.key)
          ))
    }
  }

}
