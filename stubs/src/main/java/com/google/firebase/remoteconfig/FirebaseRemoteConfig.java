// Stand-in for Firebase Remote Config: fetch asks the back end named by the application's string
// resource firebase_remote_config_url (the stand-in server: GET {url}?language) for the values of
// this device's language, on a background thread; activateFetched makes the last fetched values the
// active ones; getValue gives an active value (source REMOTE), else the static empty value. A fetch
// younger than the cache expiration is not repeated.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String STATIC_VALUE = "";
    private static final String URL_RESOURCE = "firebase_remote_config_url";

    private static FirebaseRemoteConfig sInstance;

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private FirebaseRemoteConfigSettings mConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> mFetched;
    private Map<String, String> mActive = new HashMap<>();
    private long mLastFetchMillis;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mConfigSettings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mConfigSettings);
    }

    /**
     * Fetches the values from the back end, unless the last successful fetch is younger than
     * cacheExpirationSeconds; fails when the back end can't be reached or answers an error.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        synchronized (this) {
            if (mLastFetchMillis > 0 && System.currentTimeMillis() - mLastFetchMillis < cacheExpirationSeconds * 1000) {
                return Tasks.forResult(null);
            }
        }
        return Tasks.call(mExecutor, () -> {
            Map<String, String> values = request(context);
            synchronized (this) {
                mFetched = values;
                mLastFetchMillis = System.currentTimeMillis();
            }
            return null;
        });
    }

    /** Makes the fetched values the active ones; false when nothing was fetched since the last activation. */
    public synchronized boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    /** The active value of the key, else the static empty value. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = mActive.get(key);
        return value == null ? new FirebaseRemoteConfigValue(STATIC_VALUE, VALUE_SOURCE_STATIC)
                : new FirebaseRemoteConfigValue(value, VALUE_SOURCE_REMOTE);
    }

    private static Map<String, String> request(Context context) throws IOException, JSONException {
        int id = context.getResources().getIdentifier(URL_RESOURCE, "string", context.getPackageName());
        if (id == 0) {
            throw new IOException("No " + URL_RESOURCE + " resource");
        }
        String url = Uri.parse(context.getString(id)).buildUpon()
                .appendQueryParameter("language", Locale.getDefault().getLanguage())
                .build().toString();
        Log.d(TAG, "fetch " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config fetch answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, read);
                }
            }
            JSONObject entries = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
