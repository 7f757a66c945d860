package com.zensavo.modcore;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.Sort;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the module APIs: each module keeps its data in its own Realm and reaches its back end
 * through a Retrofit service built on the module configuration.
 *
 * @param <F> the filter its queries take
 * @param <T> the class its queries return
 */
public abstract class AbsGSCoreApi<F extends AbsGSFilter, T> {

    /**
     * The Retrofit service, an instance of {@link #getRetrofitInterfaceClass()}.
     */
    protected Object mService;

    private RealmConfiguration mRealmConfiguration;

    /**
     * Opens the Realm, then builds the service. Subclasses call it from their constructor.
     */
    protected void init() {
        initRealm();
        initService();
    }

    protected void initRealm() {
        Realm.init(getContext());
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .name(getRealmName())
                .modules(getRealmModule())
                .schemaVersion(getRealmSchemaVersion());
        RealmMigration migration = getDefaultRealmMigration();
        if (migration != null) {
            builder.migration(migration);
        } else {
            builder.deleteRealmIfMigrationNeeded();
        }
        mRealmConfiguration = builder.build();
    }

    /**
     * Builds the service on the current module configuration's base URL and HTTP client.
     */
    protected void initService() {
        OkHttpClient client = getModuleConfiguration().getOkHttpClient();
        OkHttpClient.Builder clientBuilder = client != null ? client.newBuilder() : new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(getInterceptorLogLevel());
        clientBuilder.addInterceptor(loggingInterceptor);
        mService = createRetrofitBuilder(clientBuilder.build()).build().create(getRetrofitInterfaceClass());
    }

    protected Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(getModuleConfiguration().getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGsonBuilder().create()));
    }

    protected GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    protected HttpLoggingInterceptor.Level getInterceptorLogLevel() {
        return HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Without a migration, a Realm whose schema changed is deleted.
     */
    protected RealmMigration getDefaultRealmMigration() {
        return null;
    }

    /**
     * Opens the module's Realm for the caller, who closes it when done, as with Realm.getInstance.
     */
    public Realm getRealm() {
        return Realm.getInstance(mRealmConfiguration);
    }

    /**
     * Deletes every object of the module's Realm.
     */
    public void deleteData() {
        Realm realm = getRealm();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    @NonNull
    public abstract String getRealmName();

    @NonNull
    public abstract Object getRealmModule();

    protected abstract int getRealmSchemaVersion();

    @NonNull
    public abstract Context getContext();

    @NonNull
    public abstract GSModuleConfig getModuleConfiguration();

    @NonNull
    public abstract Class getRetrofitInterfaceClass();

    public abstract void query(F filter, String sortKey, Sort sortOrder, GSQueryCallback<T> callback);
}
