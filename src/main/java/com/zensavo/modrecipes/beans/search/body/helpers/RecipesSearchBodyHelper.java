package com.zensavo.modrecipes.beans.search.body.helpers;

import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesGroup;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The search bodies the module sends. A "minimum" field filter keeps the recipes whose field is
 * at least its value.
 */
public final class RecipesSearchBodyHelper {

    /** The fields RecipesSearchRecipe reads. */
    static final String[] DEFAULT_FIELDS = {"groupingId", "identifier", "title", "market", "lang",
            "domain", "privacyLevel", "recipeType", "creator", "publicationDate", "tips",
            "resourceMedias", "community", "brand", "marketingFood", "coreClassifications"};
    static final String MINIMUM = "minimum";

    private RecipesSearchBodyHelper() {
    }

    /**
     * The search of the recipe list: the language's and market's recipes of the appliances,
     * public or community ones, none needing kitchenware the user lacks and no food cooking; brand
     * recipes only when user recipes (UGC) are not allowed.
     */
    public static RecipesSearchBody getDefaultBody(String lang, String market, RecipesSearchSortType sortType,
            boolean allowSearchOnUGC, Set<Appliance> appliances, Set<String> kitchenwareKeysFilter) {
        RecipesSearchBody body = getBody(lang, market, false);
        body.setSortType(sortType);
        body.setAppliancesGroupFilter(appliances);
        body.setKitchenwareKeysFilter(kitchenwareKeysFilter);
        body.getFieldFilters().add(filter(RecipesSearchBody.FOOD_COOKING_FIELD, new LinkedHashSet<>(Arrays.asList("false")), "inclusion"));
        if (!allowSearchOnUGC) {
            body.setFilterValue(FilterType.RECIPE_TYPE, "BRAND");
        }
        return body;
    }

    /**
     * The variants of these ids; myUniverse also finds the user's private ones.
     */
    public static RecipesSearchBody getSearchBodyForVariants(String lang, String market, Set<String> ids, boolean myUniverse) {
        RecipesSearchBody body = getBody(lang, market, myUniverse);
        body.getFieldFilters().add(filter("identifier.functionalId", ids, "inclusion"));
        return body;
    }

    /**
     * The variant of the recipe whose yield is nearest yieldValue (any, when null).
     */
    public static RecipesSearchBody getSearchBodyForVariant(String lang, String market, String recipeId, String yieldValue) {
        RecipesSearchBody body = getBody(lang, market, false);
        body.getFieldFilters().add(filter("groupingId", new LinkedHashSet<>(Arrays.asList(recipeId)), "inclusion"));
        if (yieldValue != null) {
            body.setGroup(yieldGroup(yieldValue));
        }
        return body;
    }

    /**
     * The default search of the recipes published since date and rated at least minRating, of
     * users (UGC) or of the brand.
     */
    public static RecipesSearchBody getSearchBodyFromModificationDateAndRating(String lang, String market,
            RecipesSearchSortType sortType, Set<Appliance> appliances, Set<String> kitchenwareKeysFilter,
            Date date, int minRating, boolean isUgc) {
        RecipesSearchBody body = getDefaultBody(lang, market, sortType, true, appliances, kitchenwareKeysFilter);
        body.setFilterValue(FilterType.RECIPE_TYPE, isUgc ? "UGC" : "BRAND");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        body.getFieldFilters().add(filter("publicationDate", new LinkedHashSet<>(Arrays.asList(format.format(date))), MINIMUM));
        if (minRating > 0) {
            body.getFieldFilters().add(filter("community.rating", new LinkedHashSet<>(Arrays.asList(String.valueOf(minRating))), MINIMUM));
        }
        return body;
    }

    /**
     * The recipes of the language and market; public and community ones unless myUniverse.
     */
    static RecipesSearchBody getBody(String lang, String market, boolean myUniverse) {
        RecipesSearchBody body = new RecipesSearchBody();
        body.setFieldList(new LinkedHashSet<>(Arrays.asList(DEFAULT_FIELDS)));
        body.getFieldFilters().add(filter("lang.key", new LinkedHashSet<>(Arrays.asList(lang)), "inclusion"));
        body.getFieldFilters().add(filter("market.key", new LinkedHashSet<>(Arrays.asList(market)), "inclusion"));
        if (!myUniverse) {
            body.getFieldFilters().add(filter(FilterType.PRIVACY_LEVEL.getKey(),
                    new LinkedHashSet<>(Arrays.asList("PUBLIC", "COMMUNITY")), "inclusion"));
        }
        return body;
    }

    /**
     * Ranks the variants by how near their yield is to yieldValue.
     */
    static RecipesGroup yieldGroup(String yieldValue) {
        RecipesSort sort = new RecipesSort();
        sort.setName(RecipesSearchSortType.YIELD_QUANTITY.getKey());
        sort.setDirection(RecipesSearchSortType.YIELD_QUANTITY.getSortDirection());
        sort.setType(RecipesSearchSortType.YIELD_QUANTITY.getType());
        sort.setParams(new RecipesSortParams(yieldValue));
        RecipesGroup group = new RecipesGroup();
        group.setSort(sort);
        return group;
    }

    static RecipesFieldFilter filter(String field, Set<String> values, String type) {
        RecipesFieldFilter filter = new RecipesFieldFilter();
        filter.setField(field);
        filter.setValues(values);
        filter.setType(type);
        return filter;
    }
}
