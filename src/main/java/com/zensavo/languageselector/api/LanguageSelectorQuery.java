/*
 * Queries stored SettingJson objects in Realm, mapping the filter's id key to the id column as a
 * single-object field.
 */
package com.zensavo.languageselector.api;

import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.modcore.AbsGSQuery;
import com.zensavo.modcore.GSQueryException;

public class LanguageSelectorQuery extends AbsGSQuery<SettingJson, LanguageSelectorQuery> {

    public LanguageSelectorQuery() {
        super();
        try {
            mQuery = LanguageSelectorApi.getInstance().getRealm()
                    .where(SettingJson.class);
        } catch (IllegalArgumentException e) {
            throw new GSQueryException("Impossible to make query : The " + LanguageSelectorApi.class.getSimpleName() + " must be initialized before");
        }
    }

    @Override
    protected String getRealmColumn(String key) {
        String ret = null;
        // Keys other than id map to null.
        if (key.equals(LanguageSelectorFilter.ID))
            ret = "id";
        return ret;
    }

    @Override
    protected FIELD_TYPE getRealmType(String key) {
        FIELD_TYPE ret = null;
        if (key.equals(LanguageSelectorFilter.ID))
            ret = FIELD_TYPE.SINGLE_OBJECT;
        return ret;
    }
}
