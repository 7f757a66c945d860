package com.zensavo.modappfeedback.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modappfeedback.utils.FeedbackConstants;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Decides when the app feedback item is shown, from what the application logs (launches, recipe
 * ratings) and the configured thresholds, and tells the registered screens.
 */
public final class FeedbackManager {

    private static final String PREFS_NAME = "mod_app_feedback_prefs";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_LAST_DISPLAY_LAUNCH = "last_display_launch";
    private static final String KEY_FORCED = "forced";

    private static FeedbackManager sInstance;

    private final SharedPreferences mPreferences;
    private final FeedbackModuleConfig mConfig;
    private final CopyOnWriteArraySet<FeedbackListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * What a screen showing the feedback item is told.
     */
    public interface FeedbackListener {
        void onFeedbackItemTriggered();

        void onFeedbackDismissed();

        void onFeedbackItemHasToBeTriggered();

        void onFeedbackItemHasToBeRemoved();
    }

    private FeedbackManager(Context context, FeedbackModuleConfig config) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mConfig = config;
    }

    public static void init(@NonNull Context context, @NonNull FeedbackModuleConfig config) {
        sInstance = new FeedbackManager(context, config);
    }

    public static FeedbackManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("FeedbackManager must be initialized before use");
        }
        return sInstance;
    }

    public GSEventCollector getEventCollector() {
        return mConfig.getEventCollector();
    }

    public void addFeedBackListener(FeedbackListener listener) {
        mListeners.add(listener);
    }

    public void removeFeedbackListener(FeedbackListener listener) {
        mListeners.remove(listener);
    }

    public void logAction(FeedbackConstants.Scenario scenario) {
        logAction(scenario, 0);
    }

    /**
     * A launch is counted; a recipe rated at least the minimum rating asks the screens to show the
     * item.
     */
    public void logAction(FeedbackConstants.Scenario scenario, int value) {
        switch (scenario) {
            case USER_LAUNCHED_APP:
                mPreferences.edit().putInt(KEY_LAUNCHES, getLaunches() + 1).apply();
                break;
            case USER_RATED_RECIPE:
                if (mConfig.getMinRating() >= 0 && value >= mConfig.getMinRating()) {
                    mPreferences.edit().putBoolean(KEY_FORCED, true).apply();
                    for (FeedbackListener listener : mListeners) {
                        listener.onFeedbackItemHasToBeTriggered();
                    }
                }
                break;
        }
    }

    private int getLaunches() {
        return mPreferences.getInt(KEY_LAUNCHES, 0);
    }

    /**
     * Whether a list of that many items gets the feedback item: the list is long enough, and either
     * it was asked for, or the launches reach the minimum and, after a showing, the interval.
     */
    public boolean shouldTriggerCustomBehavior(int itemsCount) {
        if (mConfig.getMinCollectionSize() >= 0 && itemsCount < mConfig.getMinCollectionSize()) {
            return false;
        }
        if (mPreferences.getBoolean(KEY_FORCED, false)) {
            return true;
        }
        int launches = getLaunches();
        if (mConfig.getMinLaunches() >= 0 && launches < mConfig.getMinLaunches()) {
            return false;
        }
        int lastDisplay = mPreferences.getInt(KEY_LAST_DISPLAY_LAUNCH, -1);
        return lastDisplay < 0 || mConfig.getMinLaunchesInterval() < 0
                || launches - lastDisplay >= mConfig.getMinLaunchesInterval();
    }

    /**
     * The feedback dialog was opened.
     */
    public void onFeedbackItemTriggered() {
        for (FeedbackListener listener : mListeners) {
            listener.onFeedbackItemTriggered();
        }
    }

    /**
     * The user answered or closed the feedback: it is shown again only after the interval.
     */
    public void onFeedbackDismissed() {
        mPreferences.edit()
                .putInt(KEY_LAST_DISPLAY_LAUNCH, getLaunches())
                .putBoolean(KEY_FORCED, false)
                .apply();
        for (FeedbackListener listener : mListeners) {
            listener.onFeedbackDismissed();
        }
    }

    /**
     * Shows the item now, whatever the thresholds (debug).
     */
    public void displayRatingThumb() {
        mPreferences.edit().putBoolean(KEY_FORCED, true).apply();
        for (FeedbackListener listener : mListeners) {
            listener.onFeedbackItemHasToBeTriggered();
        }
    }

    /**
     * Forgets the launches and showings (debug); screens remove the item.
     */
    public void resetUserPrefs() {
        mPreferences.edit().clear().apply();
        for (FeedbackListener listener : mListeners) {
            listener.onFeedbackItemHasToBeRemoved();
        }
    }
}
