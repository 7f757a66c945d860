package com.zensavo.modcore.callback;

import com.zensavo.modcore.GSQueryException;

import io.realm.RealmResults;

/**
 * Answer of a module query on its Realm.
 *
 * @param <T> the queried class
 */
public interface GSQueryCallback<T> {

    void onQuerySuccess(RealmResults<T> result);

    void onQueryFail(GSQueryException exception);
}
