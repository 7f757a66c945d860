package com.zensavo.modrecipes.api;

import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Query on the recipes stored in RecipesApi's Realm. {@link RecipesFilter} defines no keys, so
 * any filter key is unknown.
 */
public class RecipesQuery extends AbsGSQuery<RecipesRecipe, RecipesQuery> {

    public RecipesQuery() {
        super();
        try {
            mQuery = RecipesApi.getInstance().getRealm().where(RecipesRecipe.class);
        } catch (IllegalArgumentException e) {
            throw new GSQueryException("Impossible to make query : The " + RecipesApi.class.getSimpleName() + " must be initialized before");
        }
    }

    @Override
    protected String getRealmColumn(String key) {
        return null;
    }

    @Override
    protected FIELD_TYPE getRealmType(String key) {
        return null;
    }
}
