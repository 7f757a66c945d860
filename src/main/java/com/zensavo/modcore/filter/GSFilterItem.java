package com.zensavo.modcore.filter;

import java.io.Serializable;

/**
 * One condition of a filter: the key's column must match the values by the clause. The operator
 * joins the condition to the one before it.
 */
public class GSFilterItem implements Serializable {

    private String mKey;
    private AbsGSFilter.OPERATOR mOperator;
    private AbsGSFilter.CLAUSE mClause;
    private String[] mValues;

    public GSFilterItem(String key, AbsGSFilter.OPERATOR operator, AbsGSFilter.CLAUSE clause, String... values) {
        mKey = key;
        mOperator = operator;
        mClause = clause;
        mValues = values;
    }

    public String getKey() {
        return mKey;
    }

    public AbsGSFilter.OPERATOR getOperator() {
        return mOperator;
    }

    public AbsGSFilter.CLAUSE getClause() {
        return mClause;
    }

    public String[] getValues() {
        return mValues;
    }
}
