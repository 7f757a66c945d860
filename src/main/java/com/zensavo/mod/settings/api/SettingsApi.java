/*
 * Public entry point for the settings module: it initialises Realm, builds a Retrofit service with
 * a custom Gson converter, and wires a SettingsRepository over a local and a remote data source.
 * configure must run, directly or through the three-argument constructor, before loads do more
 * than report error 10001; getApplicationSettings and the listener methods do not check it. After
 * each successful load the settings hash is compared with the one kept in
 * SettingsSharedPreferences, and registered listeners are told about changed settings and,
 * separately, about a changed RCU base URL.
 */
package com.zensavo.mod.settings.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.SettingsRepository;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.local.SettingsLocalDataSource;
import com.zensavo.mod.settings.data.local.SettingsSharedPreferences;
import com.zensavo.mod.settings.data.model.SettingsRealmString;
import com.zensavo.mod.settings.data.remote.SettingsInterface;
import com.zensavo.mod.settings.data.remote.SettingsRemoteDataSource;
import com.zensavo.mod.settings.listeners.SettingsChangedListener;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettingsApi {

    /**
     * Pattern Gson uses for Date fields in both directions; it has a literal T separator and no
     * time-zone part.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Copy-on-write list: each notify loop iterates a snapshot, so a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException; duplicates are kept,
     * so adding one listener twice notifies it twice.
     */
    private CopyOnWriteArrayList<SettingsChangedListener> mSettingsChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Last RCU base URL announced to listeners; held only in memory, so it starts null for each
     * new instance and any non-null URL in the first changed load counts as new.
     */
    private String mRcuBaseUrlValue = null;
    private SettingsSharedPreferences mSharedPreferences;
    private SettingsRepository mSettingsRepository;

    /**
     * Set only at the end of configure, once the repository exists; loadApplicationSettings and
     * resetData check it before touching the repository.
     */
    private boolean isConfigured = false;

    /**
     * Leaves the API unconfigured; configure must be called before loads reach the network or the
     * cache.
     */
    public SettingsApi(@NonNull Context context) {
        // Init Realm
        Realm.init(context);
        mSharedPreferences = new SettingsSharedPreferences(context);
    }

    public SettingsApi(@NonNull Context context, @NonNull String baseUrl, @NonNull OkHttpClient client) {
        // Init Realm
        Realm.init(context);
        mSharedPreferences = new SettingsSharedPreferences(context);
        configure(baseUrl, client);
    }

    /**
     * Builds a fresh converter, Retrofit service and repository on each call, so calling it again
     * replaces the repository and its sources. Retrofit's baseUrl throws on a malformed URL, which
     * happens before any field is assigned, so the previous state stays in place.
     */
    public void configure(@NonNull String baseUrl, @NonNull OkHttpClient client) {
        Converter.Factory gsonConverterFactory = createGsonConverter();
        SettingsInterface retrofitInterface = createRetrofitInterface(baseUrl, client, gsonConverterFactory);
        mSettingsRepository = new SettingsRepository(new SettingsLocalDataSource(),
                new SettingsRemoteDataSource(retrofitInterface));
        isConfigured = true;
    }

    private SettingsInterface createRetrofitInterface(@NonNull String baseUrl, @NonNull OkHttpClient client, @NonNull Converter.Factory gsonConverterFactory) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory)
                .client(client)
                .build()
                .create(SettingsInterface.class);
    }

    /**
     * Makes Gson map a RealmList of SettingsRealmString to a plain JSON array of strings and back;
     * for example ["a","b"] reads into a two-element list whose values are "a" and "b".
     */
    private Converter.Factory createGsonConverter() {
        return GsonConverterFactory.create(new GsonBuilder().setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(
                        new TypeToken<RealmList<SettingsRealmString>>() {
                        }.getType(),
                        new TypeAdapter<RealmList<SettingsRealmString>>() {
                            @Override public void write(JsonWriter out, RealmList<SettingsRealmString> value) throws IOException {
                                out.beginArray();
                                // A null list is written as an empty array rather than as JSON
                                // null.
                                if (value != null) {
                                    for (SettingsRealmString origin : value) {
                                        out.value(origin.getValue());
                                    }
                                }
                                out.endArray();
                            }

                            // Expects an array token; a JSON null or an object here makes
                            // beginArray throw.
                            @Override public RealmList<SettingsRealmString> read(JsonReader in)throws IOException {
                                RealmList<SettingsRealmString> list = new RealmList<>();
                                in.beginArray();
                                while (in.hasNext()) {
                                    SettingsRealmString elem = new SettingsRealmString();
                                    elem.setValue(in.nextString());
                                    list.add(elem);
                                }
                                in.endArray();
                                return list;
                            }
                        }
                ).create());
    }


    public void addSettingsChangedListener(SettingsChangedListener listener) {
        mSettingsChangedListeners.add(listener);
    }

    public void removeSettingsChangedListener(SettingsChangedListener listener) {
        mSettingsChangedListeners.remove(listener);
    }


    /**
     * Wraps the caller's callback so the caller hears the result first and listeners second. An
     * unconfigured call never touches the repository and reports only through a callback, if one
     * was given.
     */
    public void loadApplicationSettings(@NonNull String market, @NonNull String lang, @Nullable final SettingsDataSource.GetSettingsCallback callback) {
        if(isConfigured) {
            mSettingsRepository.load(market, lang, new SettingsDataSource.GetSettingsCallback() {
                                         @Override
                                         public void onSettingsLoaded(ApplicationSettings mAppSettings) {
                                             if (callback != null) {
                                                 callback.onSettingsLoaded(mAppSettings);
                                             }

                                             // Listeners fire only when the hash differs from the
                                             // stored one, so loading unchanged settings,
                                             // including a cache fallback from the repository,
                                             // stores nothing and notifies nobody. Example: both
                                             // sub-settings null gives hash 17, so a stored 17
                                             // means no notification.
                                             if (mAppSettings != null
                                                     && mAppSettings.hashCode() != mSharedPreferences.getSettingsHashCode()) {
                                                 mSharedPreferences.setSettingsHashCode(mAppSettings.hashCode());
                                                 notifyNewSettingsLoaded(mAppSettings);

                                                 // This check sits inside the changed-hash branch, so
                                                 // a new URL is announced only together with a
                                                 // settings change, and only when it is non-null and
                                                 // differs from mRcuBaseUrlValue.
                                                 if (mAppSettings.getRcuSettings() != null
                                                         && mAppSettings.getRcuSettings().getBaseUrl() != null
                                                         && !mAppSettings.getRcuSettings().getBaseUrl().equals(mRcuBaseUrlValue)) {

                                                     mRcuBaseUrlValue = mAppSettings.getRcuSettings().getBaseUrl();
                                                     notifyRcuBaseUrlChanged(mRcuBaseUrlValue);
                                                 }
                                             }
                                         }

                                         // Errors reach only the caller; listeners and the stored
                                         // hash are left alone.
                                         @Override
                                         public void onSettingsLoadedError(SettingsError error, int code) {
                                             if (callback != null) {
                                                 callback.onSettingsLoadedError(error, code);
                                             }
                                         }
                                     }
            );
        } else {
            if(callback != null) {
                // 10001: the API has not been configured
                callback.onSettingsLoadedError(SettingsError.GENERIC_ERROR, 10001);
            }
        }
    }

    /**
     * Reads only the repository's local copy; the repository throws SettingsIllegalAccessException
     * when nothing is cached for this market and lang.
     */
    public ApplicationSettings getApplicationSettings(@NonNull String market, @NonNull String lang) {
        return mSettingsRepository.getSettings(market, lang);
    }

    /**
     * The stored hash is removed whether or not the API is configured; mRcuBaseUrlValue stays as
     * it was, so a later changed load with the same RCU URL does not announce it again.
     */
    public void resetData() {
        if(isConfigured) {
            mSettingsRepository.resetData();
        }
        mSharedPreferences.removeSettingsHashCode();
    }

    private void notifyNewSettingsLoaded(ApplicationSettings mAppSettings) {
        for (SettingsChangedListener listener : mSettingsChangedListeners) {
            listener.onSettingsLoaded(mAppSettings);
        }
    }

    private void notifyRcuBaseUrlChanged(String rcuBaseUrlValue) {
        for (SettingsChangedListener listener : mSettingsChangedListeners) {
            listener.onRcuBaseUrlChanged(rcuBaseUrlValue);
        }
    }

    /**
     * Uses a stored hash of 0 as the marker for never loaded, so the answer comes from
     * preferences, not from the repository.
     */
    public boolean isApplicationSettingsLoaded() {
        return mSharedPreferences.getSettingsHashCode() != 0;
    }
}
