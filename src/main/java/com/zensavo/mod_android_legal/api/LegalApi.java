package com.zensavo.mod_android_legal.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.modcore.GSModuleConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Singleton of the legal module: the cookie notice of the market (fetched from the back end and
 * kept on the device), the user's choice for each kind of cookie and when it was made, and the
 * callbacks of the cookie dialog.
 */
public final class LegalApi {

    private static final String PREFS_NAME = "mod_legal_prefs";
    private static final String KEY_NOTICE = "cookies_notice";
    private static final String KEY_STATE_PREFIX = "cookie_state_";
    private static final String KEY_VALIDATION_DATE = "validation_date";
    private static final Gson GSON = new Gson();

    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static LegalApi sInstance;

    private final SharedPreferences mPreferences;
    private LegalService mService;
    @Nullable
    private LegalCookies mCookies;
    private LegalDialogCallback mLegalDialogCallback;
    private LegalDialogDismissCallback mLegalDialogDismissCallback;

    /**
     * Told when the cookie dialog closes, whatever the user chose.
     */
    public interface LegalDialogDismissCallback {
        void onDismiss();
    }

    private LegalApi() {
        mPreferences = sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        initService();
    }

    public static void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig) {
        sContext = context.getApplicationContext();
        sModuleConfig = moduleConfig;
        sInstance = null;
    }

    public static synchronized LegalApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalStateException("LegalApi must be initialized before use");
        }
        if (sInstance == null) {
            sInstance = new LegalApi();
        }
        return sInstance;
    }

    public void resetAndReconfigure(@NonNull GSModuleConfig moduleConfig) {
        sModuleConfig = moduleConfig;
        initService();
        syncCookies(null);
    }

    private void initService() {
        OkHttpClient client = sModuleConfig.getOkHttpClient() != null ? sModuleConfig.getOkHttpClient() : new OkHttpClient();
        mService = new Retrofit.Builder()
                .baseUrl(sModuleConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LegalService.class);
    }

    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    /**
     * Fetches the market's cookie notice and keeps it for the next {@link #loadCookies()}, then
     * tells the callback, if any, whether or not it came.
     */
    public void syncCookies(@Nullable Runnable onSynced) {
        mService.getCookies(sModuleConfig.getAPIVersion(), sModuleConfig.getMarket(), sModuleConfig.getLang())
                .enqueue(new Callback<LegalCookies>() {
                    @Override
                    public void onResponse(Call<LegalCookies> call, Response<LegalCookies> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            mPreferences.edit().putString(KEY_NOTICE, GSON.toJson(response.body())).apply();
                            if (mCookies == null) {
                                mCookies = response.body();
                            }
                        }
                        if (onSynced != null) {
                            onSynced.run();
                        }
                    }

                    @Override
                    public void onFailure(Call<LegalCookies> call, Throwable t) {
                        Timber.i(t);
                        if (onSynced != null) {
                            onSynced.run();
                        }
                    }
                });
    }

    /**
     * Reads the kept cookie notice, and asks the back end for a newer one.
     */
    public void loadCookies() {
        String json = mPreferences.getString(KEY_NOTICE, null);
        mCookies = json == null ? null : GSON.fromJson(json, LegalCookies.class);
        syncCookies(null);
    }

    @Nullable
    public LegalCookies getCookies() {
        return mCookies;
    }

    /**
     * Whether the market has a cookie notice with kinds of cookie to choose.
     */
    public boolean isCookiesAvailable() {
        return mCookies != null && mCookies.getCookies() != null && !mCookies.getCookies().isEmpty();
    }

    /**
     * Whether the user chose for every kind of cookie of the notice.
     */
    public boolean isSavedCookies() {
        if (!isCookiesAvailable()) {
            return false;
        }
        for (LegalCookies.Cookie cookie : mCookies.getCookies()) {
            if (!mPreferences.contains(KEY_STATE_PREFIX + cookie.getKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's choice for the kind of cookie; refused until chosen.
     */
    public boolean isCookiesAllowed(String key) {
        return mPreferences.getBoolean(KEY_STATE_PREFIX + key, false);
    }

    /**
     * Keeps the choices and when they were made.
     */
    public void saveCookiesStates(Map<String, Boolean> cookiesStates) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (Map.Entry<String, Boolean> state : cookiesStates.entrySet()) {
            editor.putBoolean(KEY_STATE_PREFIX + state.getKey(), state.getValue());
        }
        editor.putLong(KEY_VALIDATION_DATE, System.currentTimeMillis()).apply();
    }

    /**
     * The current choice for each kind of cookie of the notice.
     */
    public Map<String, Boolean> getCookiesStates() {
        Map<String, Boolean> states = new HashMap<>();
        if (isCookiesAvailable()) {
            for (LegalCookies.Cookie cookie : mCookies.getCookies()) {
                states.put(cookie.getKey(), isCookiesAllowed(cookie.getKey()));
            }
        }
        return states;
    }

    /**
     * Forgets every choice, so the user is asked again.
     */
    public void resetAllCookiesTrackers() {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : mPreferences.getAll().keySet()) {
            if (key.startsWith(KEY_STATE_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.remove(KEY_VALIDATION_DATE).apply();
    }

    /**
     * When the user last chose, in milliseconds; 0 when never.
     */
    public long getValidationDate() {
        return mPreferences.getLong(KEY_VALIDATION_DATE, 0);
    }

    public void setLegalDialogCallback(LegalDialogCallback legalDialogCallback) {
        mLegalDialogCallback = legalDialogCallback;
    }

    public LegalDialogCallback getLegalDialogCallback() {
        return mLegalDialogCallback;
    }

    public void setLegalDialogDismissCallback(LegalDialogDismissCallback legalDialogDismissCallback) {
        mLegalDialogDismissCallback = legalDialogDismissCallback;
    }

    public LegalDialogDismissCallback getLegalDialogDismissCallback() {
        return mLegalDialogDismissCallback;
    }

    /**
     * Forgets the notice and the choices.
     */
    public void deleteData() {
        mCookies = null;
        mPreferences.edit().clear().apply();
    }
}
