package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The body of a recipe search: the fields asked for, the field and facet filters, the sort, the
 * yield group and the ingredients picked in the search (name to weighed quantity, null while not
 * weighed). A filter of a FilterType is a facet filter when the type says so, else a field filter
 * on the type's key; an exclusion type excludes its values.
 */
public class RecipesSearchBody {

    public static final String APPLIANCE_GROUPS_FIELD = "applianceGroups.reference.key";
    public static final String FOOD_COOKING_FIELD = "classifications.key_FOOD_COOKING";
    static final String INCLUSION = "inclusion";
    static final String EXCLUSION = "exclusion";

    /** Filters of the search's context, not picked by the user. */
    private static final Set<String> DEFAULT_FILTER_FIELDS = new HashSet<>(Arrays.asList(
            APPLIANCE_GROUPS_FIELD, "lang.key", "market.key", FOOD_COOKING_FIELD,
            "id.sourceSystem.key", "privacyLevel.key"));

    private Set<String> fieldList = new LinkedHashSet<>();
    private List<RecipesFieldFilter> fieldFilters = new ArrayList<>();
    private List<RecipesFacetFilter> facetFilters = new ArrayList<>();
    @JsonAdapter(IngredientsSelectedAdapter.class)
    private Map<String, String> ingredientsSelectedNestedFieldFiltersGroups = new LinkedHashMap<>();
    private RecipesSort sort;
    private RecipesGroup group;

    /** The picked ingredients, which the weighing fills in; rebuilt from the groups when null. */
    private transient List<RecipesWeighingIngredient> ingredientsSelected;
    private transient RecipesSearchSortType savedSort;

    public Set<String> getFieldList() {
        return fieldList;
    }

    public void setFieldList(Set<String> fieldList) {
        this.fieldList = fieldList;
    }

    public List<RecipesFieldFilter> getFieldFilters() {
        return fieldFilters;
    }

    public List<RecipesFacetFilter> getFacetFilters() {
        return facetFilters;
    }

    public void setGroup(RecipesGroup group) {
        this.group = group;
    }

    public void setSortType(RecipesSearchSortType sortType) {
        RecipesSort recipesSort = new RecipesSort();
        recipesSort.setName(sortType.getKey());
        recipesSort.setDirection(sortType.getSortDirection());
        recipesSort.setType(sortType.getType());
        sort = recipesSort;
    }

    /**
     * The sort type the body sorts by; the default one when it has no sort of a known type.
     */
    public RecipesSearchSortType getActiveSort() {
        if (sort != null && sort.getName() != null) {
            for (RecipesSearchSortType sortType : RecipesSearchSortType.values()) {
                if (sort.getName().equals(sortType.getKey())) {
                    return sortType;
                }
            }
        }
        return RecipesSearchSortType.getDefaultSortType();
    }

    /**
     * Keeps the active sort, e.g. while a text query sorts by relevance.
     */
    public void saveSort() {
        savedSort = getActiveSort();
    }

    /**
     * The sort kept by saveSort, null when none was kept.
     */
    public RecipesSearchSortType getSavedSort() {
        return savedSort;
    }

    /**
     * Only recipes of these appliances' groups; no appliance lifts the filter.
     */
    public void setAppliancesGroupFilter(Set<Appliance> appliances) {
        Set<String> groups = new LinkedHashSet<>();
        if (appliances != null) {
            for (Appliance appliance : appliances) {
                if (appliance.getGroupId() != null) {
                    groups.add(appliance.getGroupId());
                }
            }
        }
        setFieldFilter(APPLIANCE_GROUPS_FIELD, groups, INCLUSION);
    }

    /**
     * No recipe needing one of these kitchenware; no key lifts the filter.
     */
    public void setKitchenwareKeysFilter(Set<String> kitchenwareKeys) {
        setFieldFilter(FilterType.KITCHENWARE.getKey(),
                kitchenwareKeys == null ? new LinkedHashSet<>() : new LinkedHashSet<>(kitchenwareKeys), EXCLUSION);
    }

    public void addFilterValue(FilterType filterType, String value) {
        if (filterType.isFacetFilter()) {
            if (!containsFilterValue(filterType, value)) {
                RecipesFacetFilter facetFilter = new RecipesFacetFilter(filterType.getKey(), value, typeOf(filterType));
                facetFilters.add(facetFilter);
            }
            return;
        }
        RecipesFieldFilter fieldFilter = findFieldFilter(filterType.getKey());
        if (fieldFilter == null) {
            setFieldFilter(filterType.getKey(), new LinkedHashSet<>(Arrays.asList(value)), typeOf(filterType));
        } else {
            fieldFilter.getValues().add(value);
        }
    }

    /**
     * The filter keeps this value alone.
     */
    public void setFilterValue(FilterType filterType, String value) {
        removeFilter(filterType);
        addFilterValue(filterType, value);
    }

    /**
     * A filter left without values goes.
     */
    public void removeFilterValue(FilterType filterType, String value) {
        if (filterType.isFacetFilter()) {
            Iterator<RecipesFacetFilter> iterator = facetFilters.iterator();
            while (iterator.hasNext()) {
                RecipesFacetFilter facetFilter = iterator.next();
                if (filterType.getKey().equals(facetFilter.getFacet()) && equal(value, facetFilter.getKey())) {
                    iterator.remove();
                }
            }
            return;
        }
        RecipesFieldFilter fieldFilter = findFieldFilter(filterType.getKey());
        if (fieldFilter != null) {
            fieldFilter.getValues().remove(value);
            if (fieldFilter.getValues().isEmpty()) {
                fieldFilters.remove(fieldFilter);
            }
        }
    }

    public void removeFilter(FilterType filterType) {
        if (filterType.isFacetFilter()) {
            Iterator<RecipesFacetFilter> iterator = facetFilters.iterator();
            while (iterator.hasNext()) {
                if (filterType.getKey().equals(iterator.next().getFacet())) {
                    iterator.remove();
                }
            }
        } else {
            RecipesFieldFilter fieldFilter = findFieldFilter(filterType.getKey());
            if (fieldFilter != null) {
                fieldFilters.remove(fieldFilter);
            }
        }
    }

    public boolean containsFilterValue(FilterType filterType, String value) {
        Set<String> values = getFilterValues(filterType);
        return values != null && values.contains(value);
    }

    /**
     * The values of the type's filter, or null when the body has none.
     */
    public Set<String> getFilterValues(FilterType filterType) {
        if (filterType.isFacetFilter()) {
            Set<String> keys = new LinkedHashSet<>();
            for (RecipesFacetFilter facetFilter : facetFilters) {
                if (filterType.getKey().equals(facetFilter.getFacet())) {
                    keys.add(facetFilter.getKey());
                }
            }
            return keys.isEmpty() ? null : keys;
        }
        RecipesFieldFilter fieldFilter = findFieldFilter(filterType.getKey());
        return fieldFilter == null ? null : fieldFilter.getValues();
    }

    /**
     * Whether a filter with values is set, or an ingredient picked. With ignoreDefaultFilters,
     * the context filters (appliance groups, language, market, kitchenware, source system,
     * privacy, food cooking) don't count.
     */
    public boolean hasActiveFilters(boolean ignoreDefaultFilters) {
        if (!facetFilters.isEmpty() || !ingredientsSelectedNestedFieldFiltersGroups.isEmpty()) {
            return true;
        }
        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if (fieldFilter.getValues() == null || fieldFilter.getValues().isEmpty()) {
                continue;
            }
            if (!ignoreDefaultFilters || !isDefaultFilter(fieldFilter.getField())) {
                return true;
            }
        }
        return false;
    }

    /**
     * How many filters the user set: facets, picked ingredients and the field filters with
     * values other than the context ones.
     */
    public int getActiveFiltersCount() {
        int count = facetFilters.size() + ingredientsSelectedNestedFieldFiltersGroups.size();
        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if (fieldFilter.getValues() != null && !fieldFilter.getValues().isEmpty()
                    && !isDefaultFilter(fieldFilter.getField())) {
                count++;
            }
        }
        return count;
    }

    public List<RecipesWeighingIngredient> getIngredientsSelected() {
        if (ingredientsSelected == null) {
            ingredientsSelected = new ArrayList<>();
            for (String name : ingredientsSelectedNestedFieldFiltersGroups.keySet()) {
                ingredientsSelected.add(new RecipesWeighingIngredient(name, name));
            }
        }
        return ingredientsSelected;
    }

    public Map<String, String> getIngredientsSelectedNestedFieldFiltersGroups() {
        return ingredientsSelectedNestedFieldFiltersGroups;
    }

    public void setIngredientsSelectedNestedFieldFiltersGroups(Map<String, String> groups) {
        ingredientsSelectedNestedFieldFiltersGroups = new LinkedHashMap<>(groups);
        ingredientsSelected = null;
    }

    /**
     * Picks an ingredient; quantity is the weighed quantity in grams, or null.
     */
    public void addIngredientSelectedNestedFieldFiltersGroup(String name, String quantity) {
        // The search's ingredient view may have listed it already.
        boolean listed = false;
        for (RecipesWeighingIngredient ingredient : getIngredientsSelected()) {
            listed |= equal(name, ingredient.getName());
        }
        if (!listed) {
            getIngredientsSelected().add(new RecipesWeighingIngredient(name, name));
        }
        ingredientsSelectedNestedFieldFiltersGroups.put(name, quantity);
    }

    public void updateIngredientSelectedNestedFieldFiltersGroup(String name, String quantity) {
        if (ingredientsSelectedNestedFieldFiltersGroups.containsKey(name)) {
            ingredientsSelectedNestedFieldFiltersGroups.put(name, quantity);
        }
    }

    public void removeIngredientSelectedNestedFieldFiltersGroup(String name) {
        ingredientsSelectedNestedFieldFiltersGroups.remove(name);
        Iterator<RecipesWeighingIngredient> iterator = getIngredientsSelected().iterator();
        while (iterator.hasNext()) {
            if (equal(name, iterator.next().getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * The same search restricted to food cooking recipes.
     */
    public RecipesSearchBody copyForFoodCooking() {
        RecipesSearchBody copy = new RecipesSearchBody();
        copy.fieldList = new LinkedHashSet<>(fieldList);
        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            copy.setFieldFilter(fieldFilter.getField(), new LinkedHashSet<>(fieldFilter.getValues()), fieldFilter.getType());
        }
        copy.facetFilters = new ArrayList<>(facetFilters);
        copy.ingredientsSelectedNestedFieldFiltersGroups = new LinkedHashMap<>(ingredientsSelectedNestedFieldFiltersGroups);
        copy.sort = sort;
        copy.group = group;
        copy.setFieldFilter(FOOD_COOKING_FIELD, new LinkedHashSet<>(Arrays.asList("true")), INCLUSION);
        return copy;
    }

    /**
     * Sets the filter on the field, or removes it when there are no values.
     */
    void setFieldFilter(String field, Set<String> values, String type) {
        RecipesFieldFilter fieldFilter = findFieldFilter(field);
        if (fieldFilter != null) {
            fieldFilters.remove(fieldFilter);
        }
        if (values == null || values.isEmpty()) {
            return;
        }
        RecipesFieldFilter newFilter = new RecipesFieldFilter();
        newFilter.setField(field);
        newFilter.setValues(values);
        newFilter.setType(type);
        fieldFilters.add(newFilter);
    }

    private RecipesFieldFilter findFieldFilter(String field) {
        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if (field.equals(fieldFilter.getField())) {
                return fieldFilter;
            }
        }
        return null;
    }

    private static boolean isDefaultFilter(String field) {
        return DEFAULT_FILTER_FIELDS.contains(field) || FilterType.KITCHENWARE.getKey().equals(field);
    }

    private static String typeOf(FilterType filterType) {
        return filterType.isExclusionFilter() ? EXCLUSION : INCLUSION;
    }

    private static boolean equal(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * The picked ingredients as an object of name to quantity, an ingredient not weighed yet
     * going out with a null quantity (Gson leaves out null values unless told).
     */
    static final class IngredientsSelectedAdapter extends TypeAdapter<Map<String, String>> {

        @Override
        public void write(JsonWriter out, Map<String, String> groups) throws IOException {
            if (groups == null) {
                out.nullValue();
                return;
            }
            boolean serializeNulls = out.getSerializeNulls();
            out.setSerializeNulls(true);
            out.beginObject();
            for (Map.Entry<String, String> group : groups.entrySet()) {
                out.name(group.getKey()).value(group.getValue());
            }
            out.endObject();
            out.setSerializeNulls(serializeNulls);
        }

        @Override
        public Map<String, String> read(JsonReader in) throws IOException {
            Map<String, String> groups = new LinkedHashMap<>();
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return groups;
            }
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    groups.put(name, null);
                } else {
                    groups.put(name, in.nextString());
                }
            }
            in.endObject();
            return groups;
        }
    }
}
