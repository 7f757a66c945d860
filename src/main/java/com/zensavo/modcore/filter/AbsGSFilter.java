package com.zensavo.modcore.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions a module query applies, in the order they were added. Subclasses add one
 * {@link GSFilterItem} per condition.
 *
 * @param <T> the filter subclass, returned by the chained methods
 */
public abstract class AbsGSFilter<T extends AbsGSFilter<T>> implements Serializable {

    public enum CLAUSE {
        EQUALS
    }

    public enum OPERATOR {
        OR, AND
    }

    protected List<GSFilterItem> filters = new ArrayList<>();

    /**
     * Joins the next condition to the previous ones with OR.
     */
    @SuppressWarnings("unchecked")
    public T or() {
        filters.add(new GSFilterItem(null, OPERATOR.OR, null));
        return (T) this;
    }

    public List<GSFilterItem> getFilters() {
        return filters;
    }
}
