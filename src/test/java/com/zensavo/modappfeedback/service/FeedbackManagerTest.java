/*
 * Checks FeedbackManager's decision on whether the recipes list gets the feedback card. The
 * configuration asks for 3 launches, an interval of 2 launches after a dismissal, a minimum rating
 * of 4 and a minimum list size of 4. setUp initialises the singleton and registers a listener that
 * writes one word per callback into told, so each test can check exactly which callbacks fired.
 */
package com.zensavo.modappfeedback.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensavo.modappfeedback.utils.FeedbackConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FeedbackManager set up as InitHelper.initModAppFeedback does it, logged to as CktRecipesActivity
 * and the comments listener do, and asked as CktRecipesActivity asks whether the recipes list gets
 * the feedback card.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackManagerTest {

    /**
     * Callback words in call order, compared as one list string.
     */
    private final List<String> told = new ArrayList<>();
    private FeedbackManager manager;

    @Before
    public void setUp() {
        FeedbackManager.init(RuntimeEnvironment.getApplication(), new FeedbackModuleConfig.Builder()
                .setMinLaunches(3)
                .setMinLaunchesInterval(2)
                .setMinRating(4)
                .setMinCollectionSize(4)
                .build());
        manager = FeedbackManager.getInstance();
        manager.addFeedBackListener(new FeedbackManager.FeedbackListener() {
            @Override
            public void onFeedbackItemTriggered() {
                told.add("triggered");
            }

            @Override
            public void onFeedbackDismissed() {
                told.add("dismissed");
            }

            @Override
            public void onFeedbackItemHasToBeTriggered() {
                told.add("show");
            }

            @Override
            public void onFeedbackItemHasToBeRemoved() {
                told.add("remove");
            }
        });
    }

    /**
     * Logs one USER_LAUNCHED_APP action per iteration, the way each app start does.
     */
    private void launch(int times) {
        for (int i = 0; i < times; i++) {
            manager.logAction(FeedbackConstants.Scenario.USER_LAUNCHED_APP);
        }
    }

    @Test
    public void theCardComesAfterTheLaunchesInALongEnoughListAndAgainOnlyAfterTheInterval() {
        // Two launches are below the minimum of 3, so even a list of 10 gets no card. After the
        // third launch, a list of 3 is still below the minimum size of 4, while a list of 4
        // qualifies.
        launch(2);
        assertFalse(manager.shouldTriggerCustomBehavior(10));
        launch(1);
        assertFalse(manager.shouldTriggerCustomBehavior(3));
        assertTrue(manager.shouldTriggerCustomBehavior(4));

        // After a dismissal the interval of 2 applies: one further launch is not enough, but the
        // second one is. Of all these steps, only the dismissal reaches the listener.
        manager.onFeedbackDismissed();
        launch(1);
        assertFalse(manager.shouldTriggerCustomBehavior(10));
        launch(1);
        assertTrue(manager.shouldTriggerCustomBehavior(10));
        assertEquals("[dismissed]", told.toString());
    }

    @Test
    public void aHighRecipeRatingShowsTheCardAtOnceALowOneDoesNot() {
        // A rating of 3 is below the minimum of 4, so the card stays off. A rating of 4 fires the
        // show callback at once, even with no launches logged.
        manager.logAction(FeedbackConstants.Scenario.USER_RATED_RECIPE, 3);
        assertFalse(manager.shouldTriggerCustomBehavior(10));

        manager.logAction(FeedbackConstants.Scenario.USER_RATED_RECIPE, 4);
        assertEquals("[show]", told.toString());
        assertTrue(manager.shouldTriggerCustomBehavior(10));
    }
}
