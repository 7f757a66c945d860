/*
 * Gives the news module one lazily built NewsApi. The overrides at the bottom supply the base
 * class with the Realm name, module, schema version, context, config and Retrofit interface.
 * initialize only records the context and config, so it must come before getInstance. sync swaps
 * the fetched feed into Realm, and the queries read only what is stored.
 */
package com.zensavo.modnews.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsPack;
import com.zensavo.modnews.beans.NewsRecipe;

import java.util.List;

import io.realm.Sort;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton over the news feed: {@link #sync(GSSyncCallback)} replaces the stored news with the
 * back end's for the configured market and language, and the queries read the stored ones.
 */
public final class NewsApi extends AbsGSCoreApi<NewsFilter, NewsObjects> {

    private static final String TAG = "NewsApi";
    private static final String REALM_NAME = "news.realm";
    private static final int REALM_SCHEMA_VERSION = 1;

    /**
     * Static so initialize can store them before any instance exists; getInstance refuses to build
     * one while either is null.
     */
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static NewsApi sNewsApi;

    private String mYoutubeApiKey;

    private NewsApi() {
        // This runs only after getInstance has checked that the context and config returned by the
        // overrides are set.
        init();
    }

    public static void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig) {
        // An instance built earlier keeps working and reads the new config here, because
        // getModuleConfiguration returns this field on each call.
        sContext = context;
        sModuleConfig = moduleConfig;
    }

    /**
     * synchronized, so two threads calling it first at the same time still build only one
     * instance.
     */
    public static synchronized NewsApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalStateException("NewsApi must be initialized before use");
        }
        if (sNewsApi == null) {
            sNewsApi = new NewsApi();
        }
        return sNewsApi;
    }

    /**
     * Takes a new configuration (another market or language): the service is rebuilt on it and the
     * news stored for the previous one are dropped.
     */
    public void resetAndReconfigure(@NonNull GSModuleConfig moduleConfig) {
        sModuleConfig = moduleConfig;
        // The stored news belong to the old market or language, so they are dropped; otherwise
        // they would keep showing until the next sync.
        initService();
        deleteData();
    }

    public void setYoutubeApiKey(String youtubeApiKey) {
        mYoutubeApiKey = youtubeApiKey;
    }

    public String getYoutubeApiKey() {
        return mYoutubeApiKey;
    }

    /** Fetches the news and, on success, stores them in place of the previous ones. */
    public void sync(final GSSyncCallback callback) {
        // The config is read at call time, so a sync after resetAndReconfigure asks for the new
        // market and language.
        GSModuleConfig config = getModuleConfiguration();
        ((NewsService) mService).getNews(config.getAPIVersion(), config.getSourceSystem(), config.getMarket(),
                config.getLang()).enqueue(new Callback<List<NewsObjects>>() {
            @Override
            public void onResponse(@NonNull Call<List<NewsObjects>> call, @NonNull Response<List<NewsObjects>> response) {
                final List<NewsObjects> news = response.body();
                // A non-2xx answer or a null body leaves the stored news as they are and reports
                // failure.
                if (!response.isSuccessful() || news == null) {
                    Log.w(TAG, "News sync failed with HTTP " + response.code());
                    callback.onSyncFail();
                    return;
                }
                // Clearing the three tables and writing the new list happen in one transaction, so
                // a reader sees the old feed or the new one, never a mix, and no recipe or pack is
                // left over from news that left the feed.
                getRealm().executeTransaction(realm -> {
                    realm.delete(NewsObjects.class);
                    realm.delete(NewsRecipe.class);
                    realm.delete(NewsPack.class);
                    realm.copyToRealmOrUpdate(news);
                });
                callback.onSyncFinish();
            }

            @Override
            public void onFailure(@NonNull Call<List<NewsObjects>> call, @NonNull Throwable t) {
                Log.w(TAG, "News sync failed", t);
                callback.onSyncFail();
            }
        });
    }

    public void query(NewsFilter filter, GSQueryCallback<NewsObjects> callback) {
        // The cast picks the String[] overload, because a bare null would be ambiguous between the
        // String and String[] versions.
        query(filter, (String[]) null, null, callback);
    }

    @Override
    public void query(NewsFilter filter, String sortKey, Sort sortOrder, GSQueryCallback<NewsObjects> callback) {
        // Wraps one key and its order into one-element arrays; a null key passes null for both
        // arrays, whatever the order.
        query(filter, sortKey == null ? null : new String[] {sortKey},
                sortKey == null ? null : new Sort[] {sortOrder}, callback);
    }

    /** The stored news matching the filter (all of them for a null filter), sorted by the keys. */
    public void query(NewsFilter filter, String[] sortKeys, Sort[] sortOrders, GSQueryCallback<NewsObjects> callback) {
        try {
            NewsQuery query = new NewsQuery();
            if (filter != null) {
                query.withFilter(filter);
            }
            // Only a GSQueryException reaches onQueryFail; any other exception thrown while
            // building or running the query is not caught here.
            callback.onQuerySuccess(query.getResult(sortKeys, sortOrders));
        } catch (GSQueryException e) {
            callback.onQueryFail(e);
        }
    }

    @NonNull
    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new NewsRealmModule();
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return NewsService.class;
    }
}
