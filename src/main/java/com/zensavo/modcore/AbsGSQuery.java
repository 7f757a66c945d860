package com.zensavo.modcore;

import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSFilterItem;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * A query on a module's Realm. Subclasses set {@link #mQuery} on their class and map the filter
 * keys to Realm columns.
 *
 * @param <T> the queried class
 * @param <Q> the query subclass
 */
public abstract class AbsGSQuery<T, Q extends AbsGSQuery<T, Q>> {

    public enum FIELD_TYPE {
        SINGLE_OBJECT
    }

    protected RealmQuery<T> mQuery;

    /**
     * Adds the filter's conditions to the query. An item's operator joins it to the condition
     * before it; several values in one item match any of them.
     */
    @SuppressWarnings("unchecked")
    public Q withFilter(AbsGSFilter<?> filter) throws GSQueryException {
        boolean joined = true;
        for (GSFilterItem item : filter.getFilters()) {
            if (!joined) {
                join(item.getOperator());
            }
            // An item without a key only joins the next condition.
            if (item.getKey() == null) {
                joined = true;
                continue;
            }
            String column = getRealmColumn(item.getKey());
            if (column == null || getRealmType(item.getKey()) == null) {
                throw new GSQueryException("Unknown filter key : " + item.getKey());
            }
            String[] values = item.getValues();
            if (values.length == 1) {
                mQuery.equalTo(column, values[0]);
            } else {
                mQuery.in(column, values);
            }
            joined = false;
        }
        return (Q) this;
    }

    public RealmResults<T> getResult(String sortKey, Sort sortOrder) throws GSQueryException {
        if (sortKey != null) {
            mQuery.sort(sortKey, sortOrder);
        }
        return mQuery.findAll();
    }

    private void join(AbsGSFilter.OPERATOR operator) {
        if (operator == AbsGSFilter.OPERATOR.OR) {
            mQuery.or();
        } else {
            mQuery.and();
        }
    }

    protected abstract String getRealmColumn(String key);

    protected abstract FIELD_TYPE getRealmType(String key);
}
