package com.zensavo.modnews.api;

import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRecipe;

import io.realm.annotations.RealmModule;

/**
 * The news module's Realm schema.
 */
@RealmModule(library = true, classes = {NewsObjects.class, NewsRecipe.class, NewsPack.class})
public class NewsRealmModule {
}
