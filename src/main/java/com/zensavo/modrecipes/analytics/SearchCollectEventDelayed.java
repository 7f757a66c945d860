/*
 * Delays search analytics so that only the last search in a burst is recorded. Each new event
 * cancels the pending callback and posts a new one to run SEARCH_DELAY milliseconds later. When it
 * runs, that callback fetches the current collector and sends the event. One lazily created
 * instance holds the pending task and its flag.
 */
package com.zensavo.modrecipes.analytics;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.RecipesApi;

public class SearchCollectEventDelayed {

    /**
     * The delay is in milliseconds, so 5000 means five seconds.
     */
    private static final int SEARCH_DELAY = 5000;
    private static SearchCollectEventDelayed sInstance;
    /**
     * Created when the class loads, so it posts to the looper of the thread that first loads it.
     */
    private static final Handler HANDLER = new Handler();

    private boolean mHasPendingTask = false;
    private Runnable mLastTask;

    private SearchCollectEventDelayed() {
    }

    public static SearchCollectEventDelayed getInstance() {
        if (sInstance == null) {
            sInstance = new SearchCollectEventDelayed();
        }

        return sInstance;
    }

    void startDelayed(@Nullable RecipeSearchEvent recipeSearchEvent) {
        if (recipeSearchEvent == null) {
            return;
        }

        if (mHasPendingTask) {
            HANDLER.removeCallbacks(mLastTask);
        }
        // Only the latest search event is collected once the delay has elapsed
        initRunnable(recipeSearchEvent);
        HANDLER.postDelayed(mLastTask, SEARCH_DELAY);
        // The flag is cleared only after a send. If the collector is null at run time, the flag
        // stays true.
        mHasPendingTask = true;
    }

    private void initRunnable(RecipeSearchEvent recipeSearchEvent) {
        mLastTask = () -> {
            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            if (eventCollector == null) {
                return;
            }
            eventCollector.collectEvent(recipeSearchEvent);
            mHasPendingTask = false;
        };
    }
}
