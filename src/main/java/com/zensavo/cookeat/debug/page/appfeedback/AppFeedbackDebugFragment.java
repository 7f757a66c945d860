/*
 * Shows the app-feedback settings in a debug screen and offers two buttons that act on the shared
 * FeedbackManager singleton, one resetting the user's feedback preferences and one displaying the
 * rating thumb. When the view is built it reads every threshold once from ConfigurationService
 * into labels, so the labels do not refresh if the configuration changes while the screen is open.
 */
package com.zensavo.cookeat.debug.page.appfeedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.configuration.service.bean.feature.FeedbackFeature;
import com.zensavo.modappfeedback.service.FeedbackManager;

import org.koin.java.standalone.KoinJavaComponent;

public class AppFeedbackDebugFragment extends Fragment {

    private ConfigurationService mConfigurationService;

    public AppFeedbackDebugFragment() {
        // The service is taken from Koin in the constructor, so Koin must already provide a
        // ConfigurationService binding whenever the fragment is created, including when Android
        // recreates it.
        mConfigurationService = KoinJavaComponent.get(ConfigurationService.class);
    }

    public static AppFeedbackDebugFragment newInstance() {
        return new AppFeedbackDebugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_debug_appfeedback, container, false);

        ((Button) view.findViewById(R.id.bt_reset_feedback_pref)).setOnClickListener(v -> FeedbackManager.getInstance().resetUserPrefs());
        ((Button) view.findViewById(R.id.bt_display_feedback_item)).setOnClickListener(v -> FeedbackManager.getInstance().displayRatingThumb());

        // Each getter below is called on this one object, so a null feature would throw before any
        // label is filled.
        FeedbackFeature feedbackFeature = mConfigurationService.getFeedbackFeature();

        ((TextView) view.findViewById(R.id.tv_enabled)).setText(String.valueOf(mConfigurationService.isFeedbackEnabledForMarket()));
        ((TextView) view.findViewById(R.id.tv_min_launches)).setText(String.valueOf(feedbackFeature.getMinLaunches()));
        ((TextView) view.findViewById(R.id.tv_min_launches_interval)).setText(String.valueOf(feedbackFeature.getMinLaunchesInterval()));
        ((TextView) view.findViewById(R.id.tv_min_time_watching)).setText(String.valueOf(feedbackFeature.getMinTimeWatching()));
        ((TextView) view.findViewById(R.id.tv_min_rating)).setText(String.valueOf(feedbackFeature.getMinRating()));
        ((TextView) view.findViewById(R.id.tv_min_recipes_watched)).setText(String.valueOf(feedbackFeature.getMinRecipesWatched()));
        ((TextView) view.findViewById(R.id.tv_min_recipe_launches)).setText(String.valueOf(feedbackFeature.getMinRecipeLaunches()));
        ((TextView) view.findViewById(R.id.tv_min_shopping_list_created)).setText(String.valueOf(feedbackFeature.getMinShoppingListCreated()));
        ((TextView) view.findViewById(R.id.tv_min_collection_size)).setText(String.valueOf(feedbackFeature.getMinCollectionSize()));
        ((TextView) view.findViewById(R.id.tv_feedback_position_list)).setText(String.valueOf(feedbackFeature.getFeedbackPositionList()));
        ((TextView) view.findViewById(R.id.tv_feedback_email)).setText(mConfigurationService.getFeedbackEmail());

        return view;
    }
}
