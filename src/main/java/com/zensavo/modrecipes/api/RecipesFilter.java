package com.zensavo.modrecipes.api;

import com.zensavo.modcore.filter.AbsGSFilter;

/**
 * Conditions of a query on the recipes stored by RecipesApi.
 */
public class RecipesFilter extends AbsGSFilter<RecipesFilter> {
}
