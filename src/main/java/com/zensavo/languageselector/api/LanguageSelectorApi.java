/*
 * Singleton entry point for choosing a market and language from a remote settings document.
 * initialize must run first: it stores the context, module config and a snapshot of the system
 * locale in static fields, and registers this module's navigation dictionary. getInstance then
 * builds the single instance, which relies on the base class's init to open the Realm and create
 * the Retrofit service. sync fetches the settings (or takes a supplied copy), caches them in
 * memory, persists them to Realm, and reports through queued callbacks whether the stored
 * selection still exists. The selection itself is a LanguageApiConfiguration row read back as a
 * detached copy, and changes to it are broadcast to registered listeners.
 */
package com.zensavo.languageselector.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.interfaces.OnLanguageApiSync;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.api.jsonsetting.JsonSettingCallback;
import com.zensavo.languageselector.api.migration.LanguageSelectorRealmMigration;
import com.zensavo.languageselector.api.networking.RetrofitSettingInterface;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.Sort;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class LanguageSelectorApi extends AbsGSCoreApi<LanguageSelectorFilter,
        SettingJson> {

    private static final String TAG = "LanguageSelectorApi";

    private static final String REALM_NAME = "setting.realm";
    private static final int REALM_SCHEMA_VERSION = 2;

    /**
     * Static state written only by initialize (and, for the config, resetAndReconfigure);
     * getInstance refuses to build the singleton while the context or config is null.
     */
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    /**
     * Captured once at initialize time, so isDeviceMarketLangAvailable uses this snapshot even if
     * the default locale changes later.
     */
    private static Locale sDefSystemLanguage;

    /**
     * In-memory copy of the settings, written by both fetch methods and by saveSettingJson;
     * getSettingJson falls back to the Realm row only while this is null.
     */
    private static SettingJson sSettingJson;
    private static LanguageSelectorApi sLanguageSelectorApi;
    /**
     * Callbacks from every sync call made while a sync is running; all of them are notified when
     * that sync ends, then the set is emptied. A set keeps a callback registered twice from being
     * notified twice.
     */
    private final CopyOnWriteArraySet<OnLanguageApiSync> mSyncCallbacks = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<OnLanguageSelectionChanged> mLanguageListeners = new CopyOnWriteArraySet<>();
    /**
     * Guards against overlapping syncs; set in sync and cleared in both the failure and the save
     * path.
     */
    private boolean isSyncing;

    private LanguageSelectorApi() {
        // The base class's init is expected to set up the Realm and mService; getInstance verifies
        // both right after construction.
        init();
    }

    /**
     * @deprecated use initialize(@NonNull Context context, @NonNull LanguageSelectorModuleConfig moduleConfig) instead
     *
     * @param context a valid context
     * @param moduleConfig module configuration
     */
    @Deprecated
    public static void initialize(@NonNull Context context,
                                  @NonNull GSModuleConfig moduleConfig) {
        sContext = context;
        sModuleConfig = moduleConfig;
        sDefSystemLanguage = Locale.getDefault();
        // Configure navigation manager
        String appScheme = context.getString(R.string.app_scheme);
        String appHost = context.getString(R.string.app_host);
        // Scheme and host come from string resources, so the navigation manager is configured
        // before any link from this module is resolved.
        NavigationManager.init(appScheme, appHost);
        NavigationManager.getInstance().addNavigationDictionary(new LanguagesNavigationDictionary(context));
    }

    public static void initialize(@NonNull Context context,
                                  @NonNull LanguageSelectorModuleConfig moduleConfig) {
        sContext = context;
        sModuleConfig = moduleConfig;
        sDefSystemLanguage = Locale.getDefault();
        // Configure navigation manager
        String appScheme = context.getString(R.string.app_scheme);
        String appHost = context.getString(R.string.app_host);
        NavigationManager.init(appScheme, appHost);
        NavigationManager
                .getInstance()
                .addNavigationDictionary(new LanguagesNavigationDictionary(context));
    }

    @SuppressWarnings("ConstantConditions")
    public static synchronized LanguageSelectorApi getInstance() {
        // Fails fast when initialize was never called, before any instance (and its Realm) is
        // created.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the sLanguageSelectorApi. This " +
                    "class must be initialized before");
        }
        if (sLanguageSelectorApi == null) {
            // The method itself is synchronized on the class, so concurrent first calls still
            // create exactly one instance.
            synchronized (LanguageSelectorApi.class) {
                if (sLanguageSelectorApi == null) {
                    sLanguageSelectorApi = new LanguageSelectorApi();
                    if (sLanguageSelectorApi.getRealm() == null ||
                            sLanguageSelectorApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the " +
                                "sLanguageSelectorApi. This class must call AbsGSCoreApi" +
                                ".init(GSModuleConfig) in its constructor !");
                    }
                    // Loads previously stored settings from Realm into the static cache, so
                    // getSettingJson returns them without a network call.
                    sLanguageSelectorApi.getSettingJson();
                }
            }
        }
        return sLanguageSelectorApi;
    }

    public static boolean isInitialized() {
        // True after initialize alone; it does not mean getInstance has already built the
        // instance.
        return sContext != null && sModuleConfig != null;
    }

    public static Locale getDefSystemLanguage() {
        return sDefSystemLanguage;
    }

    @Override
    @NonNull
    public String getRealmName() {
        return REALM_NAME;
    }

    @Override
    @NonNull
    public Object getRealmModule() {
        return new LanguageSelectorRealmModule();
    }

    @Override
    @NonNull
    public Context getContext() {
        return sContext;
    }

    @Override
    @NonNull
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @Override
    @NonNull
    public Class getRetrofitInterfaceClass() {
        return RetrofitSettingInterface.class;
    }

    @Override
    protected Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient) {
        Retrofit.Builder builder = super.createRetrofitBuilder(okHttpClient);
        // Adding the RxJava2 adapter lets the service interface return Single, which
        // fetchJsonSettingRx depends on.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }

    @Override
    public void query(LanguageSelectorFilter filterObj, String sortKey, Sort sortOrder,
                      GSQueryCallback<SettingJson> callback) {
        try {
            // The query runs synchronously and its result goes straight to onQuerySuccess; a null
            // filter runs the unfiltered query with the same sort arguments.
            callback.onQuerySuccess(filterObj == null ?
                    new LanguageSelectorQuery().getResult(sortKey, sortOrder) :
                    new LanguageSelectorQuery().withFilter(filterObj)
                            .getResult(sortKey, sortOrder));
        } catch (GSQueryException e) {
            Log.e(TAG, "Query exception : " + e.getMessage());
            callback.onQueryFail(e);
        }
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @Override
    protected RealmMigration getDefaultRealmMigration() {
        return new LanguageSelectorRealmMigration();
    }

    @Override
    protected GsonBuilder getGsonBuilder() {
        GsonBuilder gsonBuilder = super.getGsonBuilder();
        // The settings JSON gives these lists as plain string arrays. The adapter wraps each
        // string in a bean, so ["fr","en"] becomes two AvailableLang objects named fr and en. Only
        // reading is implemented.
        TypeAdapter<RealmList<AvailableLang>> realmStringIntoAvailableLang = new TypeAdapter<RealmList<AvailableLang>>() {

            @Override
            public RealmList<AvailableLang> read(JsonReader reader) throws IOException {
                RealmList<AvailableLang> listAvailableLang = new RealmList<>();
                // Expects an array of strings; any other token makes the JsonReader throw, and
                // that exception propagates out of deserialization.
                reader.beginArray();
                while (reader.hasNext()) {
                    AvailableLang availableLang = new AvailableLang();
                    availableLang.setName(reader.nextString());
                    listAvailableLang.add(availableLang);
                }
                reader.endArray();
                return listAvailableLang;
            }

            @Override
            public void write(JsonWriter writer, RealmList<AvailableLang> value) {
                // No need to override this
            }
        };
        // The anonymous TypeToken subclass keeps the full generic type, so this adapter applies
        // only to RealmList<AvailableLang> fields and not to other RealmLists.
        gsonBuilder.registerTypeAdapter(new TypeToken<RealmList<AvailableLang>>() {
        }.getType(), realmStringIntoAvailableLang);

        TypeAdapter<RealmList<AuthorizedAppliance>> realmStringIntoAuthorizedAppliance = new TypeAdapter<RealmList<AuthorizedAppliance>>() {

            @Override
            public RealmList<AuthorizedAppliance> read(JsonReader reader) throws IOException {
                RealmList<AuthorizedAppliance> listAuthorizedAppliance = new RealmList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    AuthorizedAppliance authorizedAppliance = new AuthorizedAppliance();
                    authorizedAppliance.setValue(reader.nextString());
                    listAuthorizedAppliance.add(authorizedAppliance);
                }
                reader.endArray();
                return listAuthorizedAppliance;
            }

            @Override
            public void write(JsonWriter writer, RealmList<AuthorizedAppliance> value) {
                // No need to override this
            }
        };
        gsonBuilder.registerTypeAdapter(new TypeToken<RealmList<AuthorizedAppliance>>() {
        }.getType(), realmStringIntoAuthorizedAppliance);

        return gsonBuilder;
    }

    /**
     * Fetch the setting Json from the API and keep it in memory on success.
     */
    public void fetchJsonSetting(@NonNull final JsonSettingCallback callback) {
        ((RetrofitSettingInterface) mService)
                .getSettings(
                        sModuleConfig.getSourceSystem(),
                        sModuleConfig.getVersionCode())
                .enqueue(new Callback<SettingJson>() {
                    @Override
                    public void onResponse(@NotNull Call<SettingJson> call,
                                           @NotNull Response<SettingJson> response) {
                        SettingJson json = response.body();
                        // Both conditions are required: an error status, or a successful response
                        // with no body, goes to onFailure with the success flag in the message.
                        if (json != null && response.isSuccessful()) {
                            // Only the memory cache is updated here; persisting to Realm happens
                            // in saveSettingJson when this call comes from sync.
                            sSettingJson = json;
                            callback.onSuccess(json);
                        } else {
                            callback.onFailure(new Throwable("Response was either null or " +
                                    "unsuccessful : " + response.isSuccessful()));
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<SettingJson> call,
                                          @NotNull Throwable t) {
                        Log.e(TAG, "FetchJsonSetting FAILED " + t.toString());
                        callback.onFailure(t);
                    }
                });
    }

    /**
     * Returns the settings as a Single, with the request subscribed on the IO scheduler. A failed
     * request is replaced by the cached settings, so subscribers get the last known value instead
     * of the error. The first doOnSuccess rejects a null value before the second stores the result
     * in the cache, so the two must stay in this order. Unlike sync, this path never writes to
     * Realm.
     */
    public Single<SettingJson> fetchJsonSettingRx() {
        return ((RetrofitSettingInterface) mService)
                .getSettingsRx(
                        sModuleConfig.getSourceSystem(),
                        sModuleConfig.getVersionCode())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(throwable -> sSettingJson)
                .doOnSuccess(settingJson -> {
                    if (settingJson == null) {
                        throw new RuntimeException("Response failed");
                    }
                })
                .doOnSuccess(settingJson -> sSettingJson = settingJson);
    }

    /**
     * This method re-fetches the {@link SettingJson} and checks the api configuration
     *
     * @param callback to be notified between certain events
     */
    public void sync(OnLanguageApiSync callback) {
        this.sync(null, callback);
    }

    /**
     * Update the @SettingJson and the user configuration it depends on
     *
     * @param localSettingsJson An @SettingJson that would be saved directly to realm
     * @param callback          OnLanguageApiSync callback
     */
    public void sync(@Nullable SettingJson localSettingsJson, OnLanguageApiSync callback) {
        // The callback is queued before the busy check, so a caller arriving mid-sync is still
        // told the outcome. If A starts a sync and B calls during the fetch, B returns here but
        // both get onSyncFinish or onConfigInvalid when the save completes.
        mSyncCallbacks.add(callback);
        if (isSyncing) {
            Log.w(TAG, "LanguageSelectorApi.sync() called but we are already syncing..." +
                    " Stop spamming !");
            return;
        }
        // The flag is set before the fetch starts, so any further call during the network round
        // trip takes the early return above.
        isSyncing = true;

        if (localSettingsJson != null) {
            // A supplied settings object is saved on the calling thread, so the callbacks run
            // before sync returns.
            saveSettingJson(localSettingsJson);
        } else {
            fetchJsonSetting(new JsonSettingCallback() {
                @Override
                public void onSuccess(@NotNull SettingJson settingsJson) {
                    saveSettingJson(settingsJson);
                }

                @Override
                public void onFailure(@NotNull Throwable t) {
                    Log.e(TAG, "LanguageSelectorApi.sync() getting settings.json FAILED " + t.toString());
                    // The flag is cleared and the waiting callbacks are emptied after notifying
                    // them, so the next sync starts with a fresh request.
                    isSyncing = false;
                    for (OnLanguageApiSync onLanguageApiSync : mSyncCallbacks) {
                        onLanguageApiSync.onSyncFail(t);
                    }
                    mSyncCallbacks.clear();
                }
            });
        }
    }

    /**
     * Runs the conversion and the insert inside one Realm transaction and caches the converted
     * settings. It then checks the stored selection against the new markets. The sync flag is
     * cleared before the callbacks run.
     */
    private void saveSettingJson(@NonNull SettingJson settings) {
        getRealm().beginTransaction();

        // We need to preprocess the settings
        settings = LanguageSelectorApiUtils.convertSecondaryMarketToMarket(settings);

        sSettingJson = settings;
        getRealm().insertOrUpdate(sSettingJson);
        getRealm().commitTransaction();
        isSyncing = false;

        LanguageApiConfiguration languageApiConfiguration = getSelectedConfiguration();

        // With no stored selection yet, as on a first launch, every waiting callback gets
        // onConfigInvalid; this also happens when the selected market or language is missing from
        // the new settings.
        if (languageApiConfiguration != null && isConfigurationValid(sSettingJson, languageApiConfiguration)) {
            for (OnLanguageApiSync onLanguageApiSync : mSyncCallbacks) {
                onLanguageApiSync.onSyncFinish();
            }
        } else {
            for (OnLanguageApiSync onLanguageApiSync : mSyncCallbacks) {
                onLanguageApiSync.onConfigInvalid();
            }
        }
        mSyncCallbacks.clear();
    }

    /**
     * false is sent when the request left the selection unchanged or was rejected, true only after
     * a new selection was written.
     */
    private void broadcastLanguageSelectionChanged(boolean hasChanged) {
        for (OnLanguageSelectionChanged listener : mLanguageListeners) {
            listener.onLanguageSelectionChanged(hasChanged);
        }
    }

    @Nullable
    public SettingJson getSettingJson() {
        if (sSettingJson != null) {
            return sSettingJson;
        }
        // Settings are stored as a single row with id 0; copyFromRealm detaches it, so the cached
        // object stays usable after the Realm changes.
        SettingJson settingJson = getRealm().where(SettingJson.class).equalTo("id", 0)
                .findFirst();
        if (settingJson != null && settingJson.isValid()) {
            sSettingJson = getRealm().copyFromRealm(settingJson);
            return sSettingJson;
        }
        return null;
    }

    /**
     * Let's you listen to Market changes. Please note that the listener gives you a copy of the
     * object
     * and that IS NOT updated with new data fetched from the api !
     * <p>
     * To update the data a call to getMarket must be done again
     *
     * @param listener @RealmChangeListener an instance of RealmChangeListener
     */
    public void getMarket(final String marketName, final RealmChangeListener<Market> listener) {
        Realm realm = getRealm();

        // The query runs asynchronously. The listener is removed on the first change, so the
        // caller is notified once with a detached copy, or with null when no market matches.
        final Market market = realm.where(Market.class).equalTo("name", marketName).findFirstAsync();
        final RealmChangeListener<Market> callback = realmChangeEvent -> {
            market.removeAllChangeListeners();
            listener.onChange(realmChangeEvent.isValid() ? realm.copyFromRealm(realmChangeEvent) : null);
        };

        // The listener goes on the object returned by findFirstAsync, whose change event fires
        // once the asynchronous query has finished.
        market.addChangeListener(callback);
    }

    /**
     * Later fetches read the source system and version code from the new config; the cached
     * settings and the stored selection are kept.
     */
    public void resetAndReconfigure(GSModuleConfig config) {
        sModuleConfig = config;
        initService();
    }

    @Nullable
    public LanguageApiConfiguration getSelectedConfiguration() {
        Realm realm = getRealm();
        // The selection is a single row with id 0; a detached copy is returned, so editing it does
        // not touch Realm. Returns null until a selection has been saved.
        LanguageApiConfiguration configuration = realm.where(LanguageApiConfiguration.class)
                .equalTo("id", 0).findFirst();

        if (configuration != null) {
            return realm.copyFromRealm(configuration);
        }
        return null;
    }

    @Nullable
    public AvailableLang getSelectedLanguage() {
        LanguageApiConfiguration languageApiConfiguration = getSelectedConfiguration();
        if (languageApiConfiguration != null) {
            return languageApiConfiguration.getSelectedLang();
        }
        return null;
    }

    @Nullable
    public Market getSelectedMarket() {
        LanguageApiConfiguration languageApiConfiguration = getSelectedConfiguration();
        if (languageApiConfiguration != null) {
            return languageApiConfiguration.getSelectedMarket();
        }
        return null;
    }

    public void setSelectedLanguage(Market market, AvailableLang language) {
        if (market != null && language != null) {
            LanguageApiConfiguration languageApiConfiguration = getSelectedConfiguration();

            if (languageApiConfiguration != null) {
                // Names are compared, not objects: the stored copy and the caller's beans are
                // different instances, so only matching market and language names count as the
                // same selection.
                String marketName = languageApiConfiguration.getSelectedMarket().getName();
                String langName = languageApiConfiguration.getSelectedLang().getName();

                // If we are saving the same language, do nothing, and return false because we didn't change anything
                if (TextUtils.equals(market.getName(), marketName) &&
                        TextUtils.equals(language.getName(), langName)) {
                    broadcastLanguageSelectionChanged(false);
                    return;
                }
            }

            // The write happens before the broadcast, so listeners that call
            // getSelectedConfiguration read the new pair.
            saveConfiguration(market, language);
            Log.w(TAG, "setSelectedLanguage : market = " + market.getName() +
                    " & lang = " + language.getName());
            broadcastLanguageSelectionChanged(true);
        } else {
            Log.w(TAG, "setSelectedLanguage : market or lang is null !");
            broadcastLanguageSelectionChanged(false);
        }
    }

    private void saveConfiguration(Market market, AvailableLang language) {
        getRealm().beginTransaction();
        LanguageApiConfiguration languageApiConfiguration = LanguageSelectorApiUtils.createConfiguration(market, language);
        getRealm().insertOrUpdate(languageApiConfiguration);
        getRealm().commitTransaction();
    }

    public void setDefaultCountryAndLanguage() {
        // Does nothing, and broadcasts nothing, until settings are in memory through a fetch, a
        // sync or getSettingJson.
        if (sSettingJson != null) {
            LanguageApiConfiguration config = LanguageSelectorApiUtils.getBestMatchingSettingConfiguration(sSettingJson);
            setSelectedLanguage(config.getSelectedMarket(), config.getSelectedLang());
        }
    }

    /**
     * Matching ignores letter case: a stored market gs_fr with language FR matches a market GS_FR
     * that lists fr. A null market or language list counts as no match, so an empty settings
     * document is always invalid.
     */
    private boolean isConfigurationValid(@NonNull SettingJson settingJson, @NonNull LanguageApiConfiguration languageApiConfiguration) {
        if (settingJson.getMarkets() != null) {
            for (Market market : settingJson.getMarkets()) {
                if (market.getAvailableLang() != null) {
                    for (AvailableLang availableLang : market.getAvailableLang()) {
                        if (languageApiConfiguration.getSelectedMarket().getName().equalsIgnoreCase(market.getName())
                                && languageApiConfiguration.getSelectedLang().getName().equalsIgnoreCase(availableLang.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isDeviceMarketLangAvailable() {
        Locale defLocale = getDefSystemLanguage();
        // Built from the locale snapshot, for example a French locale in France gives market GS_FR
        // and language fr.
        String market = "GS_" + defLocale.getCountry().toUpperCase();
        String lang = defLocale.getLanguage();

        // Queries Realm rather than the memory cache, so this is true only after settings have
        // been persisted by a sync.
        return !getRealm().where(Market.class)
                .equalTo("name", market)
                .equalTo("availableLang.name", lang)
                .findAll()
                .isEmpty();
    }

    public void addOnLanguageChangedListener(OnLanguageSelectionChanged listener) {
        // A listener added twice is stored once, so it receives each broadcast once.
        mLanguageListeners.add(listener);
    }

    public void removeOnLanguageChangedListener(OnLanguageSelectionChanged listener) {
        mLanguageListeners.remove(listener);
    }

    // Maps a secondary market name to its reference market, or returns the given name unchanged
    public String getSelectedMarketFromSecondaryMarket(String selectedMarket) {
        SettingJson settingJson = getSettingJson();
        if (settingJson != null && settingJson.getSecondaryMarkets() != null) {
            for (SecondaryMarket secondaryMarket : settingJson.getSecondaryMarkets()) {
                // The first secondary market whose name matches wins. Without settings, or with no
                // match, the given name comes back unchanged.
                if (TextUtils.equals(secondaryMarket.getName(), selectedMarket)) {
                    selectedMarket = secondaryMarket.getReferenceMarket();
                    break;
                }
            }
        }
        return selectedMarket;
    }
}
