/*
 * The kinds of reason a RecipeCacheError carries.
 */
package com.zensavo.modrecipes.cache;

public enum RecipeCacheErrorType {
    EMPTY_RESULT,
    PLACEHOLDER
}
