package com.zensavo.modrecipes.beans.search.facet;

/**
 * A facet of a search answer; the code reads none of its fields yet.
 */
public class RecipesFacets {
}
