/*
 * Keeps the configuration given to initialize in static fields. getInstance lazily builds the one
 * instance, which opens its private preferences and a Retrofit SavService made from the config's
 * base URL and OkHttp client. getContact asks for the contact of the configured market and
 * language. A good answer is stored as JSON and handed back. An HTTP error, an empty body or a
 * network failure all fall back to the last stored contact, and report the contact as not
 * available only when none is stored.
 */
package com.zensavo.mod_android_sav.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zensavo.modcore.GSModuleConfig;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton of the after-sales module: the market's after-sales contact, fetched from the back end
 * and kept on the device for when it cannot be reached.
 */
public final class SavApi {

    /**
     * This preferences file holds only the contact JSON, so clearing it forgets nothing else.
     */
    private static final String PREFS_NAME = "mod_sav_prefs";
    private static final String KEY_CONTACT = "contact";
    private static final Gson GSON = new Gson();

    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static String sProductReference;
    private static SavApi sInstance;

    private final SharedPreferences mPreferences;
    private SavService mService;

    /**
     * The contact, or why there is none.
     */
    public interface SavContactCallback {
        void onContactLoaded(SavContact contact);

        void onContactNotAvailable(Throwable throwable);
    }

    private SavApi() {
        mPreferences = sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        initService();
    }

    /**
     * @param productReference the product the user asks about, empty when none in particular
     */
    public static void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig, String productReference) {
        sContext = context.getApplicationContext();
        sModuleConfig = moduleConfig;
        sProductReference = productReference;
        // Dropping the instance makes the next getInstance build one with the new context and
        // config. A SavApi obtained earlier keeps its old service.
        sInstance = null;
    }

    /**
     * Being synchronized, two threads calling at once cannot each build an instance.
     */
    public static synchronized SavApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalStateException("SavApi must be initialized before use");
        }
        if (sInstance == null) {
            sInstance = new SavApi();
        }
        return sInstance;
    }

    public void resetAndReconfigure(@NonNull GSModuleConfig moduleConfig) {
        sModuleConfig = moduleConfig;
        // The stored contact is cleared before switching, so a failure under the new config cannot
        // fall back to the old market's contact.
        deleteData();
        initService();
    }

    private void initService() {
        // The config's client is used when given; otherwise a default OkHttpClient.
        OkHttpClient client = sModuleConfig.getOkHttpClient() != null ? sModuleConfig.getOkHttpClient() : new OkHttpClient();
        mService = new Retrofit.Builder()
                .baseUrl(sModuleConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SavService.class);
    }

    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    public String getProductReference() {
        return sProductReference;
    }

    /**
     * On Android, Retrofit delivers both outcomes on the main thread, so the callback may update
     * views directly.
     */
    public void getContact(SavContactCallback callback) {
        mService.getContact(sModuleConfig.getAPIVersion(), sModuleConfig.getMarket(), sModuleConfig.getLang())
                .enqueue(new Callback<SavContact>() {
                    @Override
                    public void onResponse(Call<SavContact> call, Response<SavContact> response) {
                        // A successful code with no body, such as 204, is treated as a failure.
                        if (response.isSuccessful() && response.body() != null) {
                            mPreferences.edit().putString(KEY_CONTACT, GSON.toJson(response.body())).apply();
                            callback.onContactLoaded(response.body());
                        } else {
                            // Routing through onFailure keeps one fallback path. On a 404 with a
                            // stored contact, the stored one is loaded; without one,
                            // onContactNotAvailable gets this exception with code 404.
                            onFailure(call, new Exception("No after-sales contact: HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SavContact> call, Throwable t) {
                        // This is the last successful answer, unless deleteData or
                        // resetAndReconfigure cleared it.
                        SavContact kept = getKeptContact();
                        if (kept != null) {
                            callback.onContactLoaded(kept);
                        } else {
                            callback.onContactNotAvailable(t);
                        }
                    }
                });
    }

    @Nullable
    private SavContact getKeptContact() {
        String json = mPreferences.getString(KEY_CONTACT, null);
        // Returns null when nothing was stored.
        return json == null ? null : GSON.fromJson(json, SavContact.class);
    }

    public void deleteData() {
        mPreferences.edit().clear().apply();
    }
}
