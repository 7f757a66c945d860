package com.zensavo.modrecipes.beans.search.facet.foodcooking;

/**
 * The food cooking facet key for a yield; the code reads none of its fields yet.
 */
public class RecipesFacetKey {
}
