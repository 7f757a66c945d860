package com.zensavo.modrecipes.events;

/**
 * The state of the recipe running on an appliance, posted on the EventBus.
 */
public class RecipeEvent {

    public enum RecipeState {
        INACTIVE,
        ACTIVE,
        COOKING
    }

    public final RecipeState recipeState;

    public RecipeEvent(RecipeState recipeState) {
        this.recipeState = recipeState;
    }
}
