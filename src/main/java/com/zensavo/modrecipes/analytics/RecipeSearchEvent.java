/*
 * Analytics event for one recipe search. The constructor sets only the type, and each setter
 * writes its string under a fixed key of the inherited map. Each getter reads the key its setter
 * writes.
 */
package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * A recipe search: its keywords, and its included and excluded filters as JSON objects.
 */
public class RecipeSearchEvent extends GSEvent {

    public static final String TYPE = "SEARCH";
    private static final String KEYWORDS = "keywords";
    /**
     * The filter keys put "filters_" first, the reverse of the constant names, so the key sent is
     * filters_included, not included_filters.
     */
    private static final String INCLUDED_FILTERS = "filters_included";
    private static final String EXCLUDED_FILTERS = "filters_excluded";

    public RecipeSearchEvent() {
        super(TYPE);
    }

    public String getKeywords() {
        return map.get(KEYWORDS);
    }

    public void setKeywords(String keywords) {
        map.put(KEYWORDS, keywords);
    }

    public String getIncludedFilters() {
        return map.get(INCLUDED_FILTERS);
    }

    /**
     * The filters arrive already turned into JSON text, and this class stores them without parsing
     * or checking them.
     */
    public void setIncludedFilters(String includedFilters) {
        map.put(INCLUDED_FILTERS, includedFilters);
    }

    public String getExcludedFilters() {
        return map.get(EXCLUDED_FILTERS);
    }

    public void setExcludedFilters(String excludedFilters) {
        map.put(EXCLUDED_FILTERS, excludedFilters);
    }
}
