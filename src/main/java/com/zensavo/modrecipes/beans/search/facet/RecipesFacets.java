package com.zensavo.modrecipes.beans.search.facet;

public class RecipesFacets {
}
