package com.zensavo.modrecipes.beans.search.body.helpers;

public class RecipesSearchBodyHelper {
}
