package com.zensavo.modappfeedback.utils;

/**
 * What the application tells the feedback module, and the kinds of feedback dialog.
 */
public final class FeedbackConstants {

    private FeedbackConstants() {
    }

    public enum Scenario {
        /** The application was launched. */
        USER_LAUNCHED_APP,
        /** The user rated a recipe; the action's value is the rating. */
        USER_RATED_RECIPE
    }

    public enum FeedbackType {
        APP_FEEDBACK
    }
}
