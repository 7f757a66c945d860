/*
 * Holds the recipes module's settings, built through the nested fluent builder. Each builder
 * setter stores one value and returns the builder, and build() hands the builder to the
 * constructor, which copies every field across. Most getters return stored values unchanged. The
 * two UGC url getters assemble a link from a configured base url by appending lang, platform,
 * appliance group and token query parameters in that order. Theme ids never set on the builder
 * stay at -1. setDomainKeyNameResId must receive a non-null map before build(), because the
 * constructor copies that map.
 */
package com.zensavo.modrecipes.api;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;

import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modrecipes.beans.Appliance;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Module Recipes configuration.
 */
public class RecipesModuleConfig extends GSModuleConfig {

    // URL for UGC
    private String mUgcCreateRecipeUrl;
    /**
     * Base url that the recipe id is appended to directly, with no separator added, before the
     * query parameters go on.
     */
    private String mUgcEditRecipeUrl;
    private String mUgcReportRecipeEmail;

    // Flag UGC
    private boolean mIsUgcEnabled;

    // Flag Autocomplete
    private boolean mSearchAutocompleteEnabled;

    // Themes
    @StyleRes private int mFoodCookingTheme;
    /**
     * Style resource ids copied from the builder, which defaults each one to -1 when its setter
     * was never called.
     */
    @StyleRes private int mVocalTheme;
    @StyleRes private int mPackTheme;
    @StyleRes private int mMyFridgeIngredientSelectionTheme;
    @StyleRes private int mKitchenwareDeclarationTheme;
    @StyleRes private int mSearchRecipesFiltersTheme;
    @StyleRes private int mNutritionalInformationTheme;

    /**
     * The config's own copy of the builder's map, so later changes to the map passed to the
     * builder do not reach it. The getter still hands out this copy itself, so callers can change
     * it.
     */
    private Map<String, Integer> mDomainKeyNameResId;

    private String mBrandLabel;

    private boolean mIsRemoteEnabled;

    /**
     * Query parameter names used by addUgcParameters, which passes the platform name inline
     * instead.
     */
    private static final String APPLIANCE_GROUP = "appliance_group";
    private static final String LANG = "lang";
    private static final String TOKEN = "token";

    /**
     * Copies each builder field. The builder object can be changed afterwards, but the scalar
     * fields are not affected and the map has been copied.
     */
    public RecipesModuleConfig(RecipesBuilder builder) {
        super(builder);
        mUgcCreateRecipeUrl = builder.ugcCreateRecipeUrl;
        mUgcEditRecipeUrl = builder.ugcEditRecipeUrl;
        mUgcReportRecipeEmail = builder.ugcReportRecipeEmail;
        mIsUgcEnabled = builder.isUgcEnabled;
        mIsRemoteEnabled = builder.isRemoteEnabled;
        mSearchAutocompleteEnabled = builder.searchAutocompleteEnabled;
        mFoodCookingTheme = builder.foodCookingTheme;
        mVocalTheme = builder.vocalTheme;
        mPackTheme = builder.packTheme;
        mMyFridgeIngredientSelectionTheme = builder.myFridgeIngredientSelectionTheme;
        mKitchenwareDeclarationTheme = builder.mKitchenwareDeclarationTheme;
        mSearchRecipesFiltersTheme = builder.searchRecipesFiltersTheme;
        mNutritionalInformationTheme = builder.nutritionalInformationTheme;
        // HashMap's copy constructor throws NullPointerException when given null, so build() fails
        // if setDomainKeyNameResId was never called or was given null.
        mDomainKeyNameResId = new HashMap<>(builder.domainKeyNameResId);
        mBrandLabel = builder.brandLabel;
    }

    /**
     * Returns null only when no create url was configured. Otherwise it returns the base url with
     * the UGC query parameters added. appliances must be non-null, because addUgcParameters calls
     * isEmpty on it.
     */
    @Nullable
    public String getUgcCreateRecipeUrl(Set<Appliance> appliances, @NonNull String token) {
        return mUgcCreateRecipeUrl == null ? null : addUgcParameters(mUgcCreateRecipeUrl, appliances, token);
    }

    @Nullable
    public String getUgcEditRecipeUrl(@NonNull String recipeId, Set<Appliance> appliances, @NonNull String token) {
        // The recipe id is concatenated straight onto the base url. For example, base "edit/" and
        // id "42" give "edit/42", and the parameters are then added to that.
        return mUgcEditRecipeUrl == null ? null : addUgcParameters(mUgcEditRecipeUrl + recipeId, appliances, token);
    }

    /**
     * Builds the url step by step, one parameter at a time. For example, base "create" with lang
     * "fr", an appliance whose group id is "g1" and token "t" becomes
     * "create?lang=fr&platform=android&appliance_group=g1&token=t". A parameter whose value is
     * empty or null is left out, and the others keep their order.
     */
    private String addUgcParameters(String url, Set<Appliance> appliances, @NonNull String token) {
        // The language comes from the superclass config. If it is empty or null, addQueryParameter
        // leaves the url unchanged and platform becomes the first parameter.
        url = addQueryParameter(url, LANG, this.getLang());
        url = addQueryParameter(url, "platform", "android");
        // Only the first element the set's iterator yields is used. For a set with no defined
        // order, which appliance that is can vary.
        if (!appliances.isEmpty()){
            String firstAppliance = appliances.iterator().next().getGroupId();
            // An appliance with a null or empty group id adds no appliance_group parameter. The
            // set is not searched for another appliance.
            if ((firstAppliance != null) && (!firstAppliance.isEmpty())) {
                url = addQueryParameter(url, APPLIANCE_GROUP, firstAppliance);
            }
        }
        // An empty token is skipped. A null token would throw here, so callers must pass a
        // non-null string.
        if (!token.isEmpty()) {
            url = addQueryParameter(url, TOKEN, token);
        }
        return url;
    }

    /**
     * Appends "name=value" and leaves the url unchanged when either the name or the value is null
     * or empty. Values are url-encoded.
     */
    private static String addQueryParameter(String url, String parameterName, String parameterValue) {
        // Uses TextUtils.isEmpty, so both null and "" count as missing. In that case the url comes
        // back unchanged rather than gaining a dangling "name=".
        if (!TextUtils.isEmpty(parameterName) && !TextUtils.isEmpty(parameterValue)) {
            String separator;
            // The whole url is searched, so the first parameter gets "?" and each later one gets
            // "&". A base url that already has a query, such as "x?a=1", receives "&" from the
            // first parameter on.
            if (url.contains("&") || url.contains("?")) {
                separator = "&";
            } else {
                separator = "?";
            }
            // Only the value is encoded with Uri.encode, for example a space becomes "%20". The
            // parameter name is appended as given, which is safe here because only the fixed names
            // in this class are passed.
            return url + separator + parameterName + "=" + Uri.encode(parameterValue);
        } else {
            return url;
        }
    }

    @Nullable
    public String getUgcReportRecipeEmail() {
        return mUgcReportRecipeEmail;
    }

    public boolean isUgcEnabled() {
        return mIsUgcEnabled;
    }

    public boolean isSearchAutocompleteEnabled() {
        return mSearchAutocompleteEnabled;
    }

    public int getFoodCookingTheme() {
        return mFoodCookingTheme;
    }

    public int getVocalTheme() {
        return mVocalTheme;
    }

    public int getMyFridgeIngredientSelectionTheme() {
        return mMyFridgeIngredientSelectionTheme;
    }

    public int getKitchenwareDeclarationTheme() {
        return mKitchenwareDeclarationTheme;
    }

    public int getSearchRecipesFiltersTheme() {
        return mSearchRecipesFiltersTheme;
    }

    public int getPackTheme() {
        return mPackTheme;
    }

    public int getNutritionalInformationTheme() {
        return mNutritionalInformationTheme;
    }

    /**
     * Returns the internal copy, not a fresh one, so changes made by a caller show in later calls.
     */
    public Map<String, Integer> getDomainKeyNameResId() {
        return mDomainKeyNameResId;
    }

    public String getBrandLabel() {
        return mBrandLabel;
    }

    public boolean isRemoteEnabled() {
        return mIsRemoteEnabled;
    }

    /**
     * Builder.
     */
    public static class RecipesBuilder extends GenericBuilder<RecipesBuilder> {

        private String ugcCreateRecipeUrl;
        private String ugcEditRecipeUrl;
        private String ugcReportRecipeEmail;
        private boolean isUgcEnabled;
        private boolean searchAutocompleteEnabled;
        private boolean isRemoteEnabled;

        /**
         * -1 is the default for every theme below, and the config keeps it when the matching
         * setter is not called.
         */
        @StyleRes private int foodCookingTheme = -1;
        @StyleRes private int vocalTheme = -1;
        @StyleRes private int packTheme = -1;
        @StyleRes private int myFridgeIngredientSelectionTheme = -1;
        @StyleRes private int mKitchenwareDeclarationTheme = -1;
        @StyleRes private int searchRecipesFiltersTheme = -1;
        @StyleRes private int nutritionalInformationTheme = -1;

        /**
         * Stays null until setDomainKeyNameResId is called. The config constructor needs a
         * non-null value here.
         */
        private Map<String, Integer> domainKeyNameResId;

        private String brandLabel;

        /**
         * The five required values go to GenericBuilder. Everything specific to recipes is
         * optional and set through the fluent setters below.
         */
        public RecipesBuilder(@NonNull String baseUrl,
                              @NonNull String sourceSystem,
                              @NonNull String market,
                              @NonNull String lang,
                              @NonNull String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        /**
         * Set search autocomplete enabled or disabled.
         *
         * @param isSearchAutocompleteEnabled search autocomplete enabled or not
         * @return RecipesBuilder
         */
        public RecipesBuilder setSearchAutocompleteEnabled(boolean isSearchAutocompleteEnabled) {
            this.searchAutocompleteEnabled = isSearchAutocompleteEnabled;
            return this;
        }

        /**
         * Set UGC enabled or disabled.
         *
         * @param isUgcEnabled UGC enabled or not
         * @return RecipesBuilder
         */
        public RecipesBuilder setUgcEnabled(boolean isUgcEnabled) {
            this.isUgcEnabled = isUgcEnabled;
            return this;
        }

        /**
         * Set Create Recipe link.
         *
         * @param ugcCreateRecipeUrl Create Recipe link
         * @return RecipesBuilder
         */
        public RecipesBuilder setUgcCreateRecipeUrl(String ugcCreateRecipeUrl) {
            this.ugcCreateRecipeUrl = ugcCreateRecipeUrl;
            return this;
        }

        /**
         * Set Edit Recipe link.
         *
         * @param ugcEditRecipeUrl Edit Recipe link
         * @return RecipesBuilder
         */
        public RecipesBuilder setUgcEditRecipeUrl(String ugcEditRecipeUrl) {
            this.ugcEditRecipeUrl = ugcEditRecipeUrl;
            return this;
        }

        /**
         * Set report recipe email.
         *
         * @param ugcReportRecipeEmail Report Recipe email
         * @return RecipesBuilder
         */
        public RecipesBuilder setUgcReportRecipeEmail(String ugcReportRecipeEmail) {
            this.ugcReportRecipeEmail = ugcReportRecipeEmail;
            return this;
        }

        /**
         * Set the Food & cooking theme.
         *
         * @param foodCookingTheme      theme
         * @return RecipesBuilder
         */
        public RecipesBuilder setFoodCookingTheme(@StyleRes int foodCookingTheme) {
            this.foodCookingTheme = foodCookingTheme;
            return this;
        }

        /**
         * Set the Vocal theme.
         *
         * @param vocalTheme            theme
         * @return RecipesBuilder
         */
        public RecipesBuilder setVocalTheme(@StyleRes int vocalTheme) {
            this.vocalTheme = vocalTheme;
            return this;
        }

        /**
         * Set My Fridge ingredient selection theme
         *
         * @param myFridgeIngredientSelectionTheme theme
         * @return RecipesBuilder
         */
        public RecipesBuilder setMyFridgeIngredientSelectionTheme(@StyleRes int myFridgeIngredientSelectionTheme) {
            this.myFridgeIngredientSelectionTheme = myFridgeIngredientSelectionTheme;
            return this;
        }

        /**
         * Set the Pack theme.
         *
         * @param packTheme pack Theme
         * @return RecipesBuilder
         */
        public RecipesBuilder setPackTheme(@StyleRes int packTheme) {
            this.packTheme = packTheme;
            return this;
        }

        /**
         * Set kitchenware declaration theme
         *
         * @param kitchenwareDeclarationTheme theme
         * @return RecipesBuilder
         */
        public RecipesBuilder setKitchenwareDeclarationTheme(@StyleRes int kitchenwareDeclarationTheme) {
            this.mKitchenwareDeclarationTheme = kitchenwareDeclarationTheme;
            return this;
        }

        /**
         * Stores the search filters theme style id, which otherwise stays -1.
         */
        public RecipesBuilder setSearchRecipesFiltersTheme(@StyleRes int searchRecipesFiltersTheme) {
            this.searchRecipesFiltersTheme = searchRecipesFiltersTheme;
            return this;
        }

        /**
         * Sets the nutritional information theme
         *
         * @param nutritionalInformationTheme theme
         * @return RecipesBuilder
         */
        public RecipesBuilder setNutritionalInformationTheme(@StyleRes int nutritionalInformationTheme) {
            this.nutritionalInformationTheme = nutritionalInformationTheme;
            return this;
        }

        /**
         * Mapping key to resIds string
         *
         * @param domainKeyNameResId : Map
         * @return RecipesBuilder
         */
        public RecipesBuilder setDomainKeyNameResId(Map<String, Integer> domainKeyNameResId) {
            // The map is stored by reference, and build() copies it into the config. Changes made
            // to the map before build() are therefore included, and changes made after it are not.
            this.domainKeyNameResId = domainKeyNameResId;
            return this;
        }

        /**
         * Set the brand label.
         *
         * @param brandLabel the brand label.
         * @return RecipesBuilder
         */
        public RecipesBuilder setBrandLabel(String brandLabel) {
            this.brandLabel = brandLabel;
            return this;
        }

        /**
         * Set remote mode enabled or disabled.
         *
         * @param isRemoteEnabled : true to enable remote mode, false otherwise
         * @return RecipesBuilder
         */
        public RecipesBuilder setRemoteEnabled(boolean isRemoteEnabled) {
            this.isRemoteEnabled = isRemoteEnabled;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        @Override
        public RecipesModuleConfig build() {
            return new RecipesModuleConfig(this);
        }

        /**
         * Returns the builder as RecipesBuilder, the type argument given to GenericBuilder.
         */
        @Override
        public RecipesBuilder getThis() {
            return this;
        }

    }
}
