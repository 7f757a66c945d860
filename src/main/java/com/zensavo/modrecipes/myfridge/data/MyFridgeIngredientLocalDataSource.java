/*
 * Keeps the fridge ingredient list in the MyFridgeIngredientApi Realm. saveIngredients replaces
 * the stored list and carries over selected ids, and saveSelectedIngredientsStates upserts the
 * given items. getIngredients runs a sorted, filtered asynchronous query and delivers detached
 * copies, while isSelectedIngredientsStatesChanged compares the given selection flags with the
 * stored ones. Each method gets the Realm from MyFridgeIngredientApi.getInstance(), which throws
 * unless initialized, and closes it when done.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.utils.StringUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the my fridge ingredients data source. This is the local implementation, using the Realm api
 */
public class MyFridgeIngredientLocalDataSource implements MyFridgeIngredientDataSource {

    /**
     * Keeps pending async query results reachable until their first delivery. Touched only on
     * the main looper.
     */
    private final List<RealmResults<MarketingFood>> mPendingResults = new ArrayList<>();

    /**
     * Save locally the given ingredients list from the server. If an ingredient has already been selected locally by the user, then tag them
     * as selected based on their id.
     * @param ingredients latest ingredient list from the remote source
     */
    public void saveIngredients(@NonNull List<MarketingFood> ingredients) {
        // The merge, delete and insert all run in one transaction, committed together at the end.
        Realm realm = MyFridgeIngredientApi.getInstance().getRealm();
        realm.beginTransaction();

        RealmQuery<MarketingFood> realmQuery = realm.where(MarketingFood.class);
        realmQuery.equalTo("selected", true);

        RealmResults<MarketingFood> previouslySelectedResultList = realmQuery.findAll();
        if (!previouslySelectedResultList.isEmpty()) {

            for (MarketingFood food : ingredients) {

                for (MarketingFood previousFood : previouslySelectedResultList) {

                    // Ids are compared ignoring case. A match marks the incoming bean selected
                    // before it is copied in, so selections survive the delete below; for example,
                    // a stored selected "abc" marks an incoming "ABC".
                    if (food.getId().equalsIgnoreCase(previousFood.getId())) {
                        food.setSelected(true);
                    }
                }
            }
        }

        // Delete all local previous ingredients
        realm.where(MarketingFood.class).findAll().deleteAllFromRealm();

        realm.copyToRealm(ingredients);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void saveSelectedIngredientsStates(@NonNull List<MarketingFood> ingredients, @NonNull IngredientListCallback callback) {
        Realm realm = MyFridgeIngredientApi.getInstance().getRealm();
        realm.beginTransaction();
        for (MarketingFood marketingFood : ingredients) {
            // copyToRealmOrUpdate matches on the primary key, so existing rows are overwritten and
            // new ones are inserted.
            realm.copyToRealmOrUpdate(marketingFood);
        }
        realm.commitTransaction();
        realm.close();

        // Reports the same list that was passed in, not a reread from the Realm.
        callback.onSuccess(ingredients);
    }

    @Override
    public void getIngredients(@Nullable String ingredientNameFilter, @Nullable Boolean selectedFilter, @Nullable Boolean searchableFilter,
                               @NonNull final IngredientListCallback callback) {
        final Realm realm = MyFridgeIngredientApi.getInstance().getRealm();
        RealmQuery<MarketingFood> realmQuery = realm.where(MarketingFood.class).sort("name", Sort.ASCENDING);

        // Add search text filter
        if (ingredientNameFilter != null && !TextUtils.isEmpty(ingredientNameFilter)) {
            realmQuery.contains("normalizedName", StringUtils.normalizeString(ingredientNameFilter).trim(), Case.INSENSITIVE);
        }

        // Add selected filter
        if (selectedFilter != null) {
            realmQuery.equalTo("selected", selectedFilter);
        }

        // findAllAsync returns at once, and the listener below delivers the data when the query
        // completes.
        final RealmResults<MarketingFood> realmResults = realmQuery.findAllAsync();
        mPendingResults.add(realmResults);

        realmResults.addChangeListener(new RealmChangeListener<RealmResults<MarketingFood>>() {
            @Override
            public void onChange(@NonNull RealmResults<MarketingFood> marketingFoods) {
                // The listener unregisters itself and drops its pending entry on the first call,
                // so each query invokes the callback once.
                realmResults.removeChangeListener(this);
                mPendingResults.remove(realmResults);

                // The objects are copied out before the Realm closes, since managed objects cannot
                // be used after close.
                List<MarketingFood> ingredientList = realm.copyFromRealm(marketingFoods);
                realm.close();
                callback.onSuccess(ingredientList);
            }
        });
    }

    @Override
    public void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> ingredients,
                                                   @NonNull SelectedIngredientsStatesChangedCallback callback) {
        Realm realm = MyFridgeIngredientApi.getInstance().getRealm();
        for (MarketingFood ingredient : ingredients) {
            RealmQuery<MarketingFood> realmQuery = realm.where(MarketingFood.class);
            realmQuery.equalTo("id", ingredient.getId());
            realmQuery.equalTo("selected", ingredient.isSelected());

            RealmResults<MarketingFood> ingredientsFound = realmQuery.findAll();
            // No row with the same id and flag means the selection differs or the id is not
            // stored. The loop stops at the first such ingredient and reports true; an empty list
            // reports false.
            if (ingredientsFound.isEmpty()) {
                realm.close();
                callback.onSuccess(true);
                return;
            }
        }

        realm.close();
        callback.onSuccess(false);
    }
}
