// Stand-in for the Batch push SDK: keeps its setup, opt-in state and user data in memory, logs, sends nothing.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Batch {

    private static final String TAG = "Batch";

    private static Config sConfig;
    private static boolean sOptedOut;

    private Batch() {
    }

    public static synchronized void setConfig(Config config) {
        sConfig = config;
        Log.i(TAG, "Configured" + (config.getApiKey() == null ? " without an API key" : ""));
    }

    public static synchronized void optIn(Context context) {
        // The opt-in state lives only in this process, so a new process starts opted in, unlike
        // Batch, which keeps the opt-out state across launches.
        sOptedOut = false;
        Log.i(TAG, "Opted in");
    }

    public static synchronized void optOut(Context context) {
        sOptedOut = true;
        Log.i(TAG, "Opted out");
    }

    public static synchronized boolean isOptedOut(Context context) {
        return sOptedOut;
    }

    /** Starts a session for the activity when Batch is configured and the user has not opted out. */
    public static synchronized void onStart(Activity activity) {
        // Only logs; Batch itself starts a session here and talks to its servers, which this stub
        // never contacts.
        if (sConfig != null && !sOptedOut) {
            Log.d(TAG, "Session started by " + activity.getClass().getSimpleName());
        }
    }

    public static synchronized void onStop(Activity activity) {
        if (sConfig != null && !sOptedOut) {
            Log.d(TAG, "Session stopped by " + activity.getClass().getSimpleName());
        }
    }

    /** Notification appearance; only logged, as no notification arrives here. */
    public static final class Push {

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            Log.d(TAG, "Notification small icon: " + resourceId);
        }

        public static void setNotificationsColor(int color) {
            Log.d(TAG, "Notification color: #" + Integer.toHexString(color));
        }
    }

    /** The user's data, changed through an editor. */
    public static final class User {

        private static String sLanguage;
        private static String sIdentifier;
        private static final Map<String, String> sAttributes = new HashMap<>();

        private User() {
        }

        public static Editor editor() {
            return new Editor();
        }

        /** Collects changes; save() applies them all at once. */
        public static final class Editor {

            private boolean mLanguageSet;
            private String mLanguage;
            private boolean mIdentifierSet;
            private String mIdentifier;
            private final Map<String, String> mAttributes = new HashMap<>();

            private Editor() {
            }

            public Editor setLanguage(String language) {
                mLanguageSet = true;
                mLanguage = language;
                return this;
            }

            public Editor setIdentifier(String identifier) {
                mIdentifierSet = true;
                mIdentifier = identifier;
                return this;
            }

            public Editor setAttribute(String key, String value) {
                mAttributes.put(key, value);
                return this;
            }

            public void save() {
                synchronized (User.class) {
                    if (mLanguageSet) {
                        sLanguage = mLanguage;
                    }
                    if (mIdentifierSet) {
                        sIdentifier = mIdentifier;
                    }
                    sAttributes.putAll(mAttributes);
                    // Merges the changes into memory and logs them; Batch sends the saved user
                    // data to its servers, which this stub never does.
                    Log.d(TAG, "User saved: language=" + sLanguage + ", identifier=" + sIdentifier
                            + ", attributes=" + sAttributes);
                }
            }
        }
    }
}
