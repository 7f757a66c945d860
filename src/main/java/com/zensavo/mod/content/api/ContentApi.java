/*
 * Builds one module instance on first use. The instance opens a named Realm that holds only
 * ContentObject, creates the Retrofit content service from the module configuration, and joins
 * both in a ContentRepository with a one-day refresh and a thirty-day expiry. initialize has to
 * run first, storing the application context and the configuration that getInstance builds with.
 * Reconfiguring deletes the stored contents and drops the instance, so the next getInstance
 * rebuilds everything with the new configuration. Opening a content's screen goes through a static
 * navigator that needs no instance.
 */
package com.zensavo.mod.content.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.data.ContentRepository;
import com.zensavo.mod.content.data.local.ContentLocalDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.remote.ContentRemoteDataSource;
import com.zensavo.mod.content.data.remote.ContentService;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.modcore.GSModuleConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton of the content module: the contents repository over the "content.realm" store and
 * the back end, and the navigation to a content's screen.
 */
public final class ContentApi {

    private static final String REALM_NAME = "content.realm";
    /**
     * With deleteRealmIfMigrationNeeded, a schema that no longer matches wipes the store instead
     * of migrating it.
     */
    private static final int REALM_SCHEMA_VERSION = 1;
    /** Cached contents older than this are synced again. */
    private static final long REFRESH_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);
    /** After a failed sync, cached contents are still shown until this age. */
    private static final long EXPIRATION_INTERVAL_MS = TimeUnit.DAYS.toMillis(30);

    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static ContentApi sInstance;
    /**
     * Created with the class, so getContentNavigator works even before initialize.
     */
    private static final ContentNavigator sContentNavigator = new ContentNavigator();

    private final Realm mRealm;
    private final ContentRepository mRepository;

    private ContentApi() {
        // Realm.init must run before any Realm is opened; here it runs each time an instance is
        // built.
        Realm.init(sContext);
        // The Realm stays open for the instance's lifetime, and, being a Realm, it may be used
        // only on the thread that built the instance.
        mRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(new ContentRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build());
        // A client from the configuration is reused with its settings; otherwise a default client
        // is created.
        OkHttpClient client = sModuleConfig.getOkHttpClient() != null ? sModuleConfig.getOkHttpClient() : new OkHttpClient();
        ContentService service = new Retrofit.Builder()
                .baseUrl(sModuleConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build()
                .create(ContentService.class);
        // The two intervals go to the repository: after one day the contents are synced again, and
        // after a failed sync they are still shown up to thirty days old.
        mRepository = new ContentRepository(new ContentLocalDataSource(mRealm),
                new ContentRemoteDataSource(service, sModuleConfig), REFRESH_INTERVAL_MS, EXPIRATION_INTERVAL_MS);
    }

    public static void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig) {
        sContext = context.getApplicationContext();
        sModuleConfig = moduleConfig;
        // Dropping the instance makes the next getInstance rebuild with this context and
        // configuration.
        sInstance = null;
        NavigationManager.getInstance().addNavigationDictionary(new ContentNavigationDictionary(context));
    }

    public static synchronized ContentApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            // Throws when initialize has not run, rather than building with a null context or
            // configuration.
            throw new IllegalStateException("ContentApi must be initialized before use");
        }
        if (sInstance == null) {
            sInstance = new ContentApi();
        }
        return sInstance;
    }

    /**
     * Later calls use the new market, language and back end; the cached contents are dropped.
     */
    public void resetAndReconfigure(@NonNull GSModuleConfig moduleConfig) {
        // Deletes through the current Realm before the instance is dropped; the next getInstance
        // opens the store again with the new configuration.
        deleteData();
        sModuleConfig = moduleConfig;
        sInstance = null;
    }

    public ContentRepository getContentsRepository() {
        return mRepository;
    }

    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    public void deleteData() {
        // Removes every ContentObject in one transaction; executeTransaction runs on the calling
        // thread and returns when it is done.
        mRealm.executeTransaction(realm -> realm.delete(ContentObject.class));
    }

    public static ContentNavigator getContentNavigator() {
        return sContentNavigator;
    }

    /**
     * Opens contents through the navigation paths of {@link ContentNavigationDictionary}.
     */
    public static class ContentNavigator {

        public void startContentDetailActivity(Activity activity, ContentType type, String id, String title) {
            // All three values go through as strings; the type is sent as its enum constant name.
            NavigationManager.getInstance().goTo(activity, ContentNavigationDictionary.ContentDetailPath.TAG,
                    new NavigationParameter("type", type.name()),
                    new NavigationParameter("id", id),
                    new NavigationParameter("title", title));
        }
    }

    /**
     * library = true lets this module list its own classes, so this Realm's schema holds only
     * ContentObject.
     */
    @RealmModule(library = true, classes = {ContentObject.class})
    static class ContentRealmModule {
    }
}
