/*
 * Runs the recipes screen and, when the market configuration enables feedback, places an
 * app-feedback card in the recipes list whose tap opens a feedback dialog. onCreate registers the
 * activity with the FeedbackManager singleton, and onDestroy unregisters it. Both steps depend on
 * isFeedbackEnabledForMarket. FeedbackManager then drives the add/remove callbacks, which share
 * one duplicate guard based on the APP_FEEDBACK item type. Opening the dialog hides the recipes
 * list and bottom tab from TalkBack, and a back press with back stack entries exposes them again.
 * The base context is swapped for one carrying the selected language.
 */
package com.zensavo.cookeat.recipes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.appfeedback.AppFeedbackAdapterModel;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.utils.module.mapper.FeedbackUtils;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modappfeedback.ui.fragments.FeedbackDialogBuilder;
import com.zensavo.modappfeedback.utils.FeedbackConstants;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.recipes.RecipesActivity;
import com.zensavo.modrecipes.recipes.RecipesFragment;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class CktRecipesActivity extends RecipesActivity implements FeedbackManager.FeedbackListener {

    /**
     * Resolved lazily through Koin. getValue() is called again each time the flag, feedback email
     * or minimum collection size is needed.
     */
    private Lazy<ConfigurationService> mConfigurationManager = KoinJavaComponent.inject(ConfigurationService.class);

    /**
     * Set in onCreate only when feedback is enabled for the market, the same condition under which
     * this activity registers as a feedback listener.
     */
    private AppFeedbackAdapterModel mAppFeedbackAdapterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mConfigurationManager.getValue().isFeedbackEnabledForMarket()) {
            final CktRecipesActivity activity = this;

            // Undone in onDestroy, which re-reads the same configuration flag.
            FeedbackManager.getInstance().addFeedBackListener(this);

            // The click handler builds a Bundle naming the dialog container and parent fragment
            // tag, creates the dialog with the configured feedback email and shows it.
            mAppFeedbackAdapterModel = new AppFeedbackAdapterModel(R.layout.app_feedback_grid_item, (view, position) -> {

                final Bundle dialogContainerBundle = new Bundle();
                dialogContainerBundle.putInt("KEY_CONTAINER_ID", R.id.fl_dialog_container);
                dialogContainerBundle.putString("KEY_PARENT_FLAG", RecipesFragment.TAG);

                final FeedbackDialogBuilder feedbackDialog =
                        FeedbackUtils.createFeedbackDialog(
                                activity,
                                mConfigurationManager.getValue().getFeedbackEmail(),
                                dialogContainerBundle,
                                true);

                // On tablets the dialog is shown through show(). On phones it is added into
                // fl_dialog_container under RecipesFragment.TAG.
                if (CompatibilityUtil.isTablet(activity)) {
                    feedbackDialog.show(activity.getSupportFragmentManager());
                } else {
                    feedbackDialog.add(activity.getSupportFragmentManager(),
                            R.id.fl_dialog_container, RecipesFragment.TAG);
                }

                // hide the recipes list and the bottom tab from talkback while the dialog is shown
                if (activity.mRecipesFragment != null && activity.mRecipesFragment.getView() != null) {
                    activity.mRecipesFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    // Requires a fragment in fr_bottom with a view; only the recipes fragment view
                    // is checked before this line.
                    activity.getSupportFragmentManager().findFragmentById(R.id.fr_bottom).getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }

            }, this);

            // Runs each time recipes are shown. The card is added only if FeedbackManager accepts
            // the current item count and no APP_FEEDBACK item is present, so repeated calls never
            // stack a second card.
            mRecipesFragment.setOnRecipesShownListener(() -> {
                if (FeedbackManager.getInstance().shouldTriggerCustomBehavior(activity.mRecipesFragment.getItemsCount()) && !activity.mRecipesFragment.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
                    activity.mRecipesFragment.addItemToRecyclerView(activity.mAppFeedbackAdapterModel, activity.mConfigurationManager.getValue().getFeedbackFeature().getMinCollectionSize());
                }
            });

            // onCreate runs again whenever the activity is recreated, so this launch action is
            // logged once per creation.
            FeedbackManager.getInstance().logAction(FeedbackConstants.Scenario.USER_LAUNCHED_APP);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // updateContextWithLanguage can return null. The original context is then attached, so
        // super.attachBaseContext is called exactly once either way.
        Context newContextWithLanguage = LanguageSelectorApiUtils.updateContextWithLanguage(newBase);

        if (newContextWithLanguage != null) {
            super.attachBaseContext(newContextWithLanguage);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mConfigurationManager.getValue().isFeedbackEnabledForMarket()) {
            // Balances the registration made in onCreate under the same flag.
            FeedbackManager.getInstance().removeFeedbackListener(this);
        }
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onFeedbackItemTriggered() {
        // not implemented
    }

    @Override
    public void onFeedbackDismissed() {
        // Removes the card with the configured minimum collection size without first checking that
        // an APP_FEEDBACK item is present.
        mRecipesFragment.removeItemToRecyclerView(mConfigurationManager.getValue().getFeedbackFeature().getMinCollectionSize());
    }

    @Override
    public void onFeedbackItemHasToBeTriggered() {
        // Same guard as the recipes-shown listener: a count accepted by FeedbackManager and no
        // card already in the list.
        if (FeedbackManager.getInstance().shouldTriggerCustomBehavior(mRecipesFragment.getItemsCount()) && !mRecipesFragment.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
            mRecipesFragment.addItemToRecyclerView(mAppFeedbackAdapterModel, mConfigurationManager.getValue().getFeedbackFeature().getMinCollectionSize());
        }
    }

    @Override
    public void onFeedbackItemHasToBeRemoved() {
        // Removes only when a card is present, so an extra removal request leaves the list
        // unchanged.
        if (mRecipesFragment.hasAtLeastOneInstanceOfItemType("APP_FEEDBACK")) {
            mRecipesFragment.removeItemToRecyclerView(mConfigurationManager.getValue().getFeedbackFeature().getMinCollectionSize());
        }
    }

    @Override
    public void onBackPressed() {
        // With back stack entries, the recipes list and the bottom tab, hidden from talkback when the
        // dialog opened, are exposed again before the pop. Both branches end in the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The fr_bottom fragment view must exist here too, because only the recipes fragment
            // view is null-checked.
            if (mRecipesFragment != null && mRecipesFragment.getView() != null) {
                    /* make the recipes list and the bottom tab visible to talkback again */

                mRecipesFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                getSupportFragmentManager().findFragmentById(R.id.fr_bottom).getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }
}
