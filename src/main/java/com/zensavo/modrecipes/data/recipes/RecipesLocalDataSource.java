/*
 * Keeps recipe-module data in the Realm fetched from RecipesApi on each call. The unit list is
 * swapped whole in one transaction, and a unit is looked up by its name field and reported to a
 * success or failure callback. A recipe is inserted or updated, and any runtime exception from
 * that write goes to the callback instead of being thrown.
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;

import io.realm.Realm;

import java.util.List;

/**
 * The recipes module's Realm store: synchronised units and saved recipes.
 */
public class RecipesLocalDataSource {

    private Realm getRealm() {
        return RecipesApi.getInstance().getRealm();
    }

    /**
     * Replaces the stored units with these.
     */
    public void saveUnits(@NonNull final List<RecipesUnit> recipesUnits) {
        getRealm().executeTransaction(realm -> {
            realm.delete(RecipesUnit.class);
            realm.copyToRealm(recipesUnits);
        });
    }

    public void getUnit(@NonNull String unitKey, @NonNull RecipesDataSource.GetRecipesUnitCallback callback) {
        RecipesUnit unit = getRealm().where(RecipesUnit.class).equalTo("name", unitKey).findFirst();
        if (unit != null) {
            callback.onSuccess(unit);
        } else {
            // A missing unit comes back as a failure carrying the key, never as a null success.
            callback.onFailure(new Throwable("No unit " + unitKey));
        }
    }

    public void saveRecipe(RecipesRecipe savedRecipe, RecipesDataSource.SaveRecipeCallback callBack) {
        try {
            getRealm().executeTransaction(realm -> realm.copyToRealmOrUpdate(savedRecipe));
            callBack.onSuccess();
        } catch (RuntimeException e) {
            callBack.onFailure(e);
        }
    }
}
