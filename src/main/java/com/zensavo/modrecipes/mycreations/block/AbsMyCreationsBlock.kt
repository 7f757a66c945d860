/*
 * Gives My Creations blocks a search body limited to user-generated recipes with one moderation
 * status. It also holds the paging constants they share, which ask for the first page of up to 50
 * results with an empty search text.
 */
package com.zensavo.modrecipes.mycreations.block

import com.zensavo.modrecipes.api.RecipesSearchApi
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody
import com.zensavo.modrecipes.mycreations.MyCreationsUIBlockFactory
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType

abstract class AbsMyCreationsBlock(private val recipesSearchApi: RecipesSearchApi) {

  fun getSearchBody(type: MyCreationsUIBlockFactory.TYPE): RecipesSearchBody {
    // The UGC filter is set on this block's own body; the Recipes tab's body is left alone.
    val searchBody = recipesSearchApi.getDefaultSearchBody()
    searchBody.setFilterValue(FilterType.RECIPE_TYPE, "UGC")

    // The status filter holds only this type's value. For example, MY_CREATIONS_PUBLISHED adds
    // STATUS = {"VALIDATED_MARKET"} to the body's field filters, alongside RECIPE_TYPE = "UGC".
    val statusFilterValues = HashSet<String>()
    statusFilterValues.add(type.value)
    val statusFilter = RecipesFieldFilter()
    statusFilter.field = FilterType.STATUS.getKey()
    statusFilter.values = statusFilterValues
    searchBody.fieldFilters.add(statusFilter)
    return searchBody
  }

  companion object {
    const val PAGE_NUMBER = 0
    const val PAGE_SIZE = 50
    const val SEARCH_TEXT = ""
  }
}
