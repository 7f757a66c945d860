package com.zensavo.modrecipes.cache;

/**
 * Why the recipe cache could not give a recipe.
 */
public class RecipeCacheError {

    private final RecipeCacheErrorType mType;
    private final String mMessage;

    public RecipeCacheError(RecipeCacheErrorType type, String message) {
        mType = type;
        mMessage = message;
    }
}
