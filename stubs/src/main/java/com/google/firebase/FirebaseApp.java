// Stand-in for Firebase's FirebaseApp: initializeApp keeps the default app locally and connects to nothing;
// the other stand-ins read the application's resources through it, as Firebase reads its configuration.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {

    private static final String TAG = "FirebaseApp";

    private static FirebaseApp sDefaultApp;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * Creates the default app on the first call and returns it on later ones; another application
     * (a new process of a JVM that runs one app after another) gets its own.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefaultApp == null || sDefaultApp.mApplicationContext != context.getApplicationContext()) {
            sDefaultApp = new FirebaseApp(context.getApplicationContext());
            Log.i(TAG, "Default FirebaseApp initialized for " + sDefaultApp.mApplicationContext.getPackageName());
        }
        return sDefaultApp;
    }

    /** The default app; initializeApp must have run. */
    public static synchronized FirebaseApp getInstance() {
        if (sDefaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return sDefaultApp;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
