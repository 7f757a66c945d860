/*
 * Stores a cached list of notebooks in Realm, together with the appliance group ids it was fetched
 * for. Through CacheObject it also holds the cache date and cache policy id that the cache layer
 * reads and sets. The public constants name the stored fields as strings.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.modrecipes.utils.RealmUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

public class Notebooks extends RealmObject implements CacheObject {
    /**
     * Each constant matches the name of a field below, so field names can be passed as strings,
     * for example in Realm queries.
     */
    public static final String NOTEBOOKS_LIST = "notebooksList";
    public static final String APPLIANCE_GROUP_IDS = "applianceGroupIds";
    public static final String CACHE_POLICY_IDENTIFIER = "cachePolicyIdentifier";
    public static final String CACHE_DATE = "cacheDate";

    @PrimaryKey
    private String id;

    private RealmList<Notebook> notebooksList;
    private RealmList<String> applianceGroupIds;
    private String cachePolicyIdentifier;
    private Date cacheDate;

    public Notebooks() {}

    /**
     * Both lists are converted with RealmUtils so they can be stored as RealmList fields; id,
     * cache date and policy id stay null until set.
     */
    public Notebooks(List<Notebook> notebooks, List<String> applianceGroupIds) {
        this.notebooksList = RealmUtils.transformListToRealmList(notebooks);
        this.applianceGroupIds = RealmUtils.transformListToRealmList(applianceGroupIds);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<Notebook> getNotebooksList() {
        return notebooksList;
    }

    public RealmList<String> getApplianceGroupIds() {
        return applianceGroupIds;
    }

    @Override
    public Date getCacheDate() {
        return cacheDate;
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    @Override
    public String getCachePolicyIdentifier() {
        return cachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        this.cachePolicyIdentifier = cachePolicyIdentifier;
    }
}
