package com.zensavo.modrecipes.beans.search.body;

public class RecipesSearchBody {
}
