/*
 * Holds the thresholds FeedbackManager reads, fixed by Builder.build. Minimum launches and launch
 * interval gate showings by the launch count. Minimum rating lets a rating force the item. Minimum
 * collection size gates by the length of the list. The event collector is handed out through
 * FeedbackManager.getEventCollector.
 */
package com.zensavo.modappfeedback.service;

import com.zensavo.gsmodeventcollector.GSEventCollector;

/**
 * When the feedback item may be shown. A threshold below 0 sets no condition.
 */
public class FeedbackModuleConfig {

    private final int mMinLaunches;
    private final int mMinLaunchesInterval;
    private final int mMinRating;
    private final int mMinCollectionSize;
    private final GSEventCollector mEventCollector;

    /**
     * Values are copied when the config is built, so later changes to the Builder do not reach a
     * config already built.
     */
    private FeedbackModuleConfig(Builder builder) {
        mMinLaunches = builder.minLaunches;
        mMinLaunchesInterval = builder.minLaunchesInterval;
        mMinRating = builder.minRating;
        mMinCollectionSize = builder.minCollectionSize;
        mEventCollector = builder.eventCollector;
    }

    public int getMinLaunches() {
        return mMinLaunches;
    }

    public int getMinLaunchesInterval() {
        return mMinLaunchesInterval;
    }

    public int getMinRating() {
        return mMinRating;
    }

    public int getMinCollectionSize() {
        return mMinCollectionSize;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public static class Builder {
        /**
         * With minLaunches 3, shouldTriggerCustomBehavior answers false at launch 2 and may answer
         * true from launch 3, unless the item was forced.
         */
        private int minLaunches = -1;
        private int minLaunchesInterval = -1;
        private int minTimeWatching = -1;
        private int minRating = -1;
        private int minRecipesWatched = -1;
        private int minRecipeLaunches = -1;
        private int minShoppingListCreated = -1;
        private int minCollectionSize = -1;
        private int feedbackPositionList = -1;
        private GSEventCollector eventCollector;

        /** Launches of the application before the item is shown. */
        public Builder setMinLaunches(int minLaunches) {
            this.minLaunches = minLaunches;
            return this;
        }

        /** Launches between two showings of the item. */
        public Builder setMinLaunchesInterval(int minLaunchesInterval) {
            // With an interval of 5 and a showing dismissed at launch 10, the item is due again
            // from launch 15. A value below 0 shows it at every check.
            this.minLaunchesInterval = minLaunchesInterval;
            return this;
        }

        public Builder setMinTimeWatching(int minTimeWatching) {
            this.minTimeWatching = minTimeWatching;
            return this;
        }

        /** A recipe rated at least this shows the item at once. */
        public Builder setMinRating(int minRating) {
            // With 4, a rating of 4 or 5 forces the item and 3 does not. A value of 0 lets any
            // rating of 0 or more force it.
            this.minRating = minRating;
            return this;
        }

        public Builder setMinRecipesWatched(int minRecipesWatched) {
            this.minRecipesWatched = minRecipesWatched;
            return this;
        }

        public Builder setMinRecipeLaunches(int minRecipeLaunches) {
            this.minRecipeLaunches = minRecipeLaunches;
            return this;
        }

        public Builder setMinShoppingListCreated(int minShoppingListCreated) {
            this.minShoppingListCreated = minShoppingListCreated;
            return this;
        }

        /** Items a list must hold before the feedback item is put among them. */
        public Builder setMinCollectionSize(int minCollectionSize) {
            // This is checked first, so even a forced item is kept out of a short list. With 6, a
            // list of 5 items gets no item.
            this.minCollectionSize = minCollectionSize;
            return this;
        }

        public Builder setFeedbackPositionList(int feedbackPositionList) {
            this.feedbackPositionList = feedbackPositionList;
            return this;
        }

        /**
         * Left unset, the collector is null, and FeedbackManager.getEventCollector returns null.
         */
        public Builder setEventCollector(GSEventCollector eventCollector) {
            this.eventCollector = eventCollector;
            return this;
        }

        /**
         * No value is checked here; any int is accepted, and every negative value means no
         * condition.
         */
        public FeedbackModuleConfig build() {
            return new FeedbackModuleConfig(this);
        }
    }
}
