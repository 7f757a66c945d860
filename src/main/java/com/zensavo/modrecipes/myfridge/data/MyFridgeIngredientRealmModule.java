package com.zensavo.modrecipes.myfridge.data;

import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import io.realm.annotations.RealmModule;

/**
 * Realm storage of my fridge ingredient beans
 */

@RealmModule(classes = {MarketingFood.class}, library = true)
public class MyFridgeIngredientRealmModule {}
