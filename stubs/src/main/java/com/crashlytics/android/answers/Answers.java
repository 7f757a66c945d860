// Stand-in for Answers: writes each event to the Android log and sends nothing.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "Custom event: " + event);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, "Content view: " + event);
    }
}
