/*
 * Builds the pack search request body. It sorts by the chosen sort type's key and direction,
 * returns only the media, domain and name fields, and keeps published packs matching the given
 * language, market and domain.
 */
package com.zensavo.modrecipes.beans.search.body.helpers

import com.zensavo.modrecipes.beans.search.body.PacksFieldFilter
import com.zensavo.modrecipes.beans.search.body.PacksSearchBody
import com.zensavo.modrecipes.beans.search.body.RecipesSort
import com.zensavo.modrecipes.search.packs.filters.beans.PacksSearchSortType

object PacksSearchBodyHelper {
    @JvmStatic
    fun getPacksSearchBody(
        lang: String, market: String, domain: String,
        packsSearchSortType: PacksSearchSortType
    ): PacksSearchBody = PacksSearchBody().apply {
        sort = RecipesSort().apply {
            name = packsSearchSortType.key
            direction = packsSearchSortType.sortDirection
        }

        fieldList = setOf("medias", "domain", "name")

        fieldFilters = listOf(
            filter("name.lang", lang),
            filter("market.key", market),
            filter("domain.key", domain),
            filter("status.key", "PUBLISHED")
        )
    }

    /**
     * Wraps the single value in a set, so each filter matches one exact value for its field.
     */
    private fun filter(field: String, value: String): PacksFieldFilter {
        return PacksFieldFilter().apply {
            this.field = field
            values = setOf(value)
        }
    }
}
