package com.zensavo.modrecipes.beans.search.acp;

/**
 * The answer of the ingredient completion; the code reads none of its fields yet.
 */
public class IngredientAutoComplete {
}
