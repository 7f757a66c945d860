package com.zensavo.modnews.api;

import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modcore.filter.GSFilterItem;

/**
 * Conditions of a news query. An empty filter gives every news.
 */
public class NewsFilter extends AbsGSFilter<NewsFilter> {

    static final String KEY_APPLIANCES = "appliances";

    /**
     * News of one of these appliances; a single null value stands for the news of no appliance
     * (shown whatever the user's appliances).
     */
    public NewsFilter appliances(CLAUSE clause, String... applianceIds) {
        filters.add(new GSFilterItem(KEY_APPLIANCES, OPERATOR.AND, clause, applianceIds));
        return this;
    }
}
