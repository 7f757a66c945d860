package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

/**
 * Default implementation of the untyped setPresenter of the contract View.
 */
public final class RecipesWeighingIngredientsContract$View$_CC {
    /**
     * Forwards the untyped presenter to the typed setter. A non-Presenter object throws
     * ClassCastException.
     */
    public static void $default$setPresenter(RecipesWeighingIngredientsContract.View view, Object presenter) {
        view.setPresenter((RecipesWeighingIngredientsContract.Presenter) presenter);
    }
}
