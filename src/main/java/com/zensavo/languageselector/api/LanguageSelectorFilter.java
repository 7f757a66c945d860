/*
 * Builds a list of filter items on the id key; each call appends one item and returns this so
 * calls chain.
 */
package com.zensavo.languageselector.api;

import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSFilterItem;

import java.util.ArrayList;

public class LanguageSelectorFilter extends AbsGSFilter<LanguageSelectorFilter> {

    public static final String ID = "id";

    public LanguageSelectorFilter() {
        super();
        filters = new ArrayList<>();
    }

    // ID
    // ================================================================================================

    public LanguageSelectorFilter id(CLAUSE clause, String... values) {
        filters.add(new GSFilterItem(ID, OPERATOR.OR, clause, values));
        return this;
    }

    public LanguageSelectorFilter id(OPERATOR operator, CLAUSE clause, String... values) {
        filters.add(new GSFilterItem(ID, operator, clause, values));
        return this;
    }
}
