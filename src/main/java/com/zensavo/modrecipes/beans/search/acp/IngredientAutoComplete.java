package com.zensavo.modrecipes.beans.search.acp;

public class IngredientAutoComplete {
}
