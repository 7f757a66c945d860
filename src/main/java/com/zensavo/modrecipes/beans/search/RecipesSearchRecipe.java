/*
 * One recipe as a search result lists it, a plain (not Realm-stored) counterpart of RecipesRecipe.
 * It reuses the detail classes for brand, community, marketing food and classifications. It gives
 * domain, privacy level, recipe type and creator as plain strings, where the detail recipe holds
 * objects. Nothing in the class sets its fields.
 */
package com.zensavo.modrecipes.beans.search;

import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesFood;
import io.realm.RealmList;

import java.util.Date;

public class RecipesSearchRecipe {

    /**
     * A plain string here, while the detail recipe wraps the grouping id in RecipesGroupingId.
     */
    private String groupingId;
    /**
     * Carries the functional id together with its source system and version, in place of the
     * detail recipe's fid.
     */
    private RecipesIdentifier identifier;
    private String title;
    private String market;
    private String lang;
    private Date publicationDate;
    private String tips;
    private String domain;
    private String privacyLevel;
    private String recipeType;
    private String creator;
    /**
     * A single cover with its media, where the detail recipe keeps a list of resource medias
     * flagged by isCover.
     */
    private RecipesCover cover;
    private RecipesCommunity community;
    private RecipesBrand brand;
    private RecipesFood marketingFood;
    private RealmList<RecipesClassification> coreClassifications;

    public String getGroupingId() {
        return groupingId;
    }

    public RecipesIdentifier getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getMarket() {
        return market;
    }

    public String getLang() {
        return lang;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public String getTips() {
        return tips;
    }

    public String getDomain() {
        return domain;
    }

    public String getPrivacyLevel() {
        return privacyLevel;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public String getCreator() {
        return creator;
    }

    public RecipesCover getCover() {
        return cover;
    }

    public RecipesCommunity getCommunity() {
        return community;
    }

    public RecipesBrand getBrand() {
        return brand;
    }

    public RecipesFood getMarketingFood() {
        return marketingFood;
    }

    public RealmList<RecipesClassification> getCoreClassifications() {
        return coreClassifications;
    }
}
