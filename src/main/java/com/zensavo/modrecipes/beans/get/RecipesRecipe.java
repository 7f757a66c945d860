/*
 * Holds the full data of one recipe variant and is stored in Realm, so its fields are nested
 * RealmObjects, RealmLists or plain values. Most nested parts, such as steps, ingredients, packs
 * and nutrition, have getters only, so nothing in the class replaces them once the object is
 * built. The four CacheObject methods let a cache stamp the recipe with the policy that keeps it
 * and the time it was stored. getFirstApplianceGroupKey is the only method that derives a value
 * instead of returning a field.
 */
package com.zensavo.modrecipes.beans.get;

import com.zensavo.mod.cache.contract.CacheObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A recipe variant as the detail endpoint gives it. functionalId is the variant id, copied from fid
 * once fetched, and keys the stored copy; the cache fields are set by the cache it is kept in.
 */
public class RecipesRecipe extends RealmObject implements CacheObject {

    /**
     * Realm keeps at most one stored recipe per value of this field, so two recipes with the same
     * id cannot both be stored.
     */
    @PrimaryKey
    private String functionalId;
    private RecipesFid fid;
    private RecipesGroupingId groupingId;
    private String title;
    private String summary;
    private String lang;
    private String market;
    private Date publicationDate;
    private String tips;
    private RecipesDomain domain;
    private RecipesDifficulty difficulty;
    private RecipesDuration durations;
    private RecipesPrivacyLevel privacyLevel;
    private RecipesRecipeType recipeType;
    private RecipesCreator creator;
    private RecipesBrand brand;
    private RecipesCommunity communityTopRecipe;
    private RealmList<RecipesResourceMedia> resourceMedias;
    private RecipesFood marketingFood;
    private RealmList<RecipesClassification> classifications;
    /**
     * Has no getter; it is read only through getFirstApplianceGroupKey.
     */
    private RealmList<RecipesApplianceGroup> applianceGroups;
    private RecipesYield yield;
    /**
     * Variants listed with this recipe, each with its own fid and yield, which can differ from
     * this recipe's yield.
     */
    private RealmList<RecipesVariant> variants;
    private RealmList<RecipesCourses> courses;
    private RealmList<RecipesPack> packs;
    private RealmList<RecipesIngredient> ingredients;
    private RealmList<RecipesKitchenware> kitchenwares;
    private RealmList<RecipesStep> steps;
    /**
     * Binaries at recipe level; each pack in packs also carries its own list of binaries.
     */
    private RealmList<RecipesBinary> binaries;
    /**
     * Detected nutrition and nutrition are two separate objects, and each getter returns its own
     * one as stored, without any merging.
     */
    private RecipesDetectedNutrition detectedNutrition;
    private RecipesNutrition nutrition;
    /**
     * The name of the cache policy that stored this recipe; it stays null until a cache calls
     * setCachePolicyIdentifier.
     */
    private String cachePolicyIdentifier;
    /**
     * When a cache stored the recipe; it stays null on a copy that no cache has stamped yet.
     */
    private Date cacheDate;

    public String getFunctionalId() {
        return functionalId;
    }

    /**
     * Realm refuses a change of primary key on an object it already manages, so set the id before
     * the recipe is stored.
     */
    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public RecipesFid getFid() {
        return fid;
    }

    public void setFid(RecipesFid fid) {
        this.fid = fid;
    }

    public RecipesGroupingId getGroupingId() {
        return groupingId;
    }

    public void setGroupingId(RecipesGroupingId groupingId) {
        this.groupingId = groupingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public RecipesDifficulty getDifficulty() {
        return difficulty;
    }

    public RecipesDuration getDurations() {
        return durations;
    }

    public RecipesDomain getDomain() {
        return domain;
    }

    public void setDomain(RecipesDomain domain) {
        this.domain = domain;
    }

    public RecipesPrivacyLevel getPrivacyLevel() {
        return privacyLevel;
    }

    public void setPrivacyLevel(RecipesPrivacyLevel privacyLevel) {
        this.privacyLevel = privacyLevel;
    }

    public RecipesRecipeType getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(RecipesRecipeType recipeType) {
        this.recipeType = recipeType;
    }

    public RecipesCreator getCreator() {
        return creator;
    }

    public void setCreator(RecipesCreator creator) {
        this.creator = creator;
    }

    public RecipesBrand getBrand() {
        return brand;
    }

    public void setBrand(RecipesBrand brand) {
        this.brand = brand;
    }

    public RecipesCommunity getCommunityTopRecipe() {
        return communityTopRecipe;
    }

    public void setCommunityTopRecipe(RecipesCommunity communityTopRecipe) {
        this.communityTopRecipe = communityTopRecipe;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public void setMarketingFood(RecipesFood marketingFood) {
        this.marketingFood = marketingFood;
    }

    public RealmList<RecipesClassification> getClassifications() {
        return classifications;
    }

    public void setClassifications(RealmList<RecipesClassification> classifications) {
        this.classifications = classifications;
    }

    public RecipesYield getYield() {
        return yield;
    }

    public RealmList<RecipesVariant> getVariants() {
        return variants;
    }

    public RealmList<RecipesCourses> getCourses() {
        return courses;
    }

    public RealmList<RecipesPack> getPacks() {
        return packs;
    }

    public RealmList<RecipesIngredient> getIngredients() {
        return ingredients;
    }

    public RealmList<RecipesKitchenware> getKitchenwares() {
        return kitchenwares;
    }

    public RealmList<RecipesStep> getSteps() {
        return steps;
    }

    public RealmList<RecipesBinary> getBinaries() {
        return binaries;
    }

    public RecipesDetectedNutrition getDetectedNutrition() {
        return detectedNutrition;
    }

    public RecipesNutrition getNutrition() {
        return nutrition;
    }

    /**
     * The four CacheObject methods only store and return the two cache fields; no expiry check
     * happens here.
     */
    @Override
    public String getCachePolicyIdentifier() {
        return cachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        this.cachePolicyIdentifier = cachePolicyIdentifier;
    }

    @Override
    public Date getCacheDate() {
        return cacheDate;
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    /**
     * The key of the first appliance group the recipe is written for, or null when it names none.
     */
    public String getFirstApplianceGroupKey() {
        // For example, groups [A, B] give A's key. A null or empty list gives null and skips
        // get(0), which would throw on an empty list.
        return applianceGroups == null || applianceGroups.isEmpty() ? null : applianceGroups.get(0).getKey();
    }
}
