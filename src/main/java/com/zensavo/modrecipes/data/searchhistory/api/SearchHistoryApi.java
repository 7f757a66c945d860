/*
 * Keeps the recent-search list as a single JSON array string in a private SharedPreferences file,
 * read and rewritten through Gson on each call. initialize creates the one instance and
 * getInstance hands it out; getInstance throws until initialize has run, and calling initialize
 * again replaces the instance. addSearchHistory reads the list, moves the trimmed query to the
 * front, cuts the tail to MAX_ENTRIES and writes the result back with apply.
 */
package com.zensavo.modrecipes.data.searchhistory.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavo.modcore.GSModuleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts the user searched recipes with, most recent first, without repeats and at most
 * {@link #MAX_ENTRIES} of them, kept on the device.
 */
public class SearchHistoryApi {

    /* package */ static final int MAX_ENTRIES = 10;
    private static final String PREFS_NAME = "com.zensavo.modrecipes.searchhistory";
    private static final String KEY_HISTORY = "search_history";

    private static SearchHistoryApi sInstance;

    private final SharedPreferences mPreferences;
    private final GSModuleConfig mModuleConfig;

    private SearchHistoryApi(Context context, GSModuleConfig moduleConfig) {
        // The application context is used so the singleton does not keep a reference to a
        // short-lived context such as an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mModuleConfig = moduleConfig;
    }

    public static synchronized void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig) {
        sInstance = new SearchHistoryApi(context, moduleConfig);
    }

    public static synchronized SearchHistoryApi getInstance() {
        if (sInstance == null) {
            throw new IllegalArgumentException("Impossible to get the SearchHistoryApi. This class must be initialized before");
        }
        return sInstance;
    }

    /**
     * Puts the query first in the history; an empty query is not kept.
     */
    public void addSearchHistory(String query) {
        // The second check skips whitespace-only queries such as three spaces, which would
        // otherwise be stored as an empty entry.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            return;
        }
        String entry = query.trim();
        List<String> history = getSearchHistory();
        // Removing first keeps entries unique: searching soup again moves it to index 0 instead of
        // adding a second copy. Matching is exact, so Soup and soup are separate entries.
        history.remove(entry);
        history.add(0, entry);
        // With 10 entries stored, adding a new one gives 11, and the loop drops the oldest at the
        // end.
        while (history.size() > MAX_ENTRIES) {
            history.remove(history.size() - 1);
        }
        mPreferences.edit().putString(KEY_HISTORY, new Gson().toJson(history)).apply();
    }

    @NonNull
    public List<String> getSearchHistory() {
        String json = mPreferences.getString(KEY_HISTORY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    public void deleteData() {
        mPreferences.edit().remove(KEY_HISTORY).apply();
    }
}
