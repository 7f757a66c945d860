package com.zensavo.modrecipes.beans.search.facet.foodcooking;

public class RecipesFacetKey {
}
