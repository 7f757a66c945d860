// Stand-in for Firebase's FirebaseApp: initializeApp keeps the default app locally and connects to nothing.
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

    /** Creates the default app on the first call and returns it on later ones. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefaultApp == null) {
            sDefaultApp = new FirebaseApp(context.getApplicationContext());
            Log.i(TAG, "Default FirebaseApp initialized for " + sDefaultApp.mApplicationContext.getPackageName());
        }
        return sDefaultApp;
    }
}
