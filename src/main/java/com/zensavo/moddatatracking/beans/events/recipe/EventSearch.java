/*
 * Builds the SEARCH tracking event from the search's keywords and its included and excluded
 * filters. Each setter stores one string under its own key.
 */
package com.zensavo.moddatatracking.beans.events.recipe;

import com.zensavo.moddatatracking.EventParamKey;
import com.zensavo.moddatatracking.EventType;
import com.zensavo.moddatatracking.beans.events.AbsEvent;

/**
 * A recipe search: keywords and the included and excluded filters, each as one string.
 */
public class EventSearch extends AbsEvent {

    @Override
    public EventType getType() {
        return EventType.SEARCH;
    }

    /**
     * Takes the included filters already joined into one string; nothing here splits them or
     * checks their format.
     */
    public void setFiltersIncluded(final String filtersIncluded) {
        this.addParam(EventParamKey.SEARCH_FILTERS_INCLUDED, filtersIncluded);
    }

    public void setFiltersExcluded(final String filtersExcluded) {
        this.addParam(EventParamKey.SEARCH_FILTERS_EXCLUDED, filtersExcluded);
    }

    public void setKeywords(final String keywords) {
        this.addParam(EventParamKey.SEARCH_KEYWORDS, keywords);
    }
}
