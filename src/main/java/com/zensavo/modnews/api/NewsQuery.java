/*
 * Wraps a Realm query over the stored NewsObjects, taken from the NewsApi's Realm, and maps the
 * one filter key it knows to a Realm column so filters can narrow the query before getResult runs
 * it.
 */
package com.zensavo.modnews.api;

import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modnews.beans.NewsObjects;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * A query on the stored news.
 */
class NewsQuery extends AbsGSQuery<NewsObjects, NewsQuery> {

    NewsQuery() throws GSQueryException {
        if (NewsApi.getInstance().getRealm() == null) {
            throw new GSQueryException("The NewsApi must be initialized before querying");
        }
        mQuery = NewsApi.getInstance().getRealm().where(NewsObjects.class);
    }

    RealmResults<NewsObjects> getResult(String[] sortKeys, Sort[] sortOrders) {
        // Without sort keys the results keep Realm's own order; the key and order arrays go to
        // Realm as given.
        if (sortKeys != null) {
            mQuery.sort(sortKeys, sortOrders);
        }
        return mQuery.findAll();
    }

    @Override
    protected String getRealmColumn(String key) {
        return NewsFilter.KEY_APPLIANCES.equals(key) ? "applianceId" : null;
    }

    @Override
    protected FIELD_TYPE getRealmType(String key) {
        return NewsFilter.KEY_APPLIANCES.equals(key) ? FIELD_TYPE.SINGLE_OBJECT : null;
    }
}
