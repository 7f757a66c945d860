/*
 * Hosts a panel of debug buttons. Most of them flip a boolean flag held by a module API singleton
 * or helper and then relabel themselves as "<name> : <flag>" from a fresh read. Other buttons
 * navigate to a screen or clear the vocal preferences. The recipes debug/marketing toggles and the
 * RCU toggle then navigate with NEW_TASK|CLEAR_TASK, restarting at the recipes screen or the
 * splash screen on a cleared task. scheduleNotification posts a test notification on Android O and
 * later.
 */
package com.zensavo.cookeat.debug.page.common;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.cookeat.utils.module.InitHelper;
import com.zensavo.cookeat.utils.module.mapper.RcuHelper;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

import java.util.UUID;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class CommonDebugFragment extends Fragment {

    /**
     * inject returns a Lazy, so InitHelper is resolved only at the first getValue() in the RCU
     * handler; ConfigurationService, by contrast, is resolved when the fragment is constructed.
     */
    private Lazy<InitHelper> mInitHelper = KoinJavaComponent.inject(InitHelper.class);
    private ConfigurationService mConfigurationManager = KoinJavaComponent.get(ConfigurationService.class);

    public static CommonDebugFragment newInstance() {

        return new CommonDebugFragment();
    }

    /**
     * Button labels are built by concatenating literal text with flag values, which this
     * suppression covers.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug_common, container, false);


        Button demoButton = (Button) rootView.findViewById(R.id.bt_activity_debug_charte_demo);
        demoButton.setOnClickListener((View v) -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DemoPath.TAG));

        Button recipesDebugMode = (Button) rootView.findViewById(R.id.bt_activity_debug_recipes_debug_mode);
        // The label is set from the current flag; after each click it is read again, so it shows
        // the stored value rather than an assumed one.
        recipesDebugMode.setText("Recipes Debug Mode : " + RecipesApi.getInstance().isDebugModeEnabled());
        recipesDebugMode.setOnClickListener((View v) -> {
            RecipesApi.getInstance().setIsDebugModeEnabled(!RecipesApi.getInstance().isDebugModeEnabled());
            recipesDebugMode.setText("Recipes Debug Mode : " + RecipesApi.getInstance().isDebugModeEnabled());
            // Clearing the task restarts the recipes screen on a fresh stack after the mode
            // change.
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.CktRecipesPath.TAG, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });

        Button recipesMarketingMode = (Button) rootView.findViewById(R.id.bt_activity_debug_recipes_marketing_mode);
        recipesMarketingMode.setText("Recipes Marketing Mode : " + RecipesApi.getInstance().isMarketingModeEnabled());
        recipesMarketingMode.setOnClickListener((View v) -> {
            RecipesApi.getInstance().setMarketingModeEnabled(!RecipesApi.getInstance().isMarketingModeEnabled());
            recipesMarketingMode.setText("Recipes Marketing Mode : " + RecipesApi.getInstance().isMarketingModeEnabled());
            // Same toggle, relabel and restart sequence as the debug-mode button, applied to the
            // marketing flag.
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.CktRecipesPath.TAG, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });

        Button scheduleNotification = (Button) rootView.findViewById(R.id.bt_activity_debug_show_notification);
        scheduleNotification.setOnClickListener((View v) -> {
            // NotificationChannel needs API 26, so on older devices this click does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A random UUID per click gives a fresh notification id, so repeated clicks
                // usually post separate notifications instead of replacing one.
                scheduleNotification(UUID.randomUUID());
            }
        });

        Button configurationButton = (Button) rootView.findViewById(R.id.bt_configuration);
        configurationButton.setOnClickListener((View v) -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.ConfigurationPath.TAG));

        Button vocalResetPrefsButton = (Button) rootView.findViewById(R.id.bt_vocal_reset_prefs);
        // Clears the vocal preferences immediately, without confirmation and without changing the
        // label.
        vocalResetPrefsButton.setOnClickListener((View v) -> RecipeVocalPrefHelper.clearAllPrefs());

        Button dynamicLinkDebugMode = (Button) rootView.findViewById(R.id.bt_activity_debug_dynamic_link_debug_mode);
        dynamicLinkDebugMode.setText("Dynamic Link Debug Mode : " + DynamicLinkApi.getInstance().isDebugModeEnabled());
        dynamicLinkDebugMode.setOnClickListener((View v) -> {
            DynamicLinkApi.getInstance().setDebugModeEnabled(!DynamicLinkApi.getInstance().isDebugModeEnabled());
            dynamicLinkDebugMode.setText("Dynamic Link Debug Mode : " + DynamicLinkApi.getInstance().isDebugModeEnabled());
        });

        Button rcuMode = (Button) rootView.findViewById(R.id.bt_rcu_debug_mode);
        rcuMode.setText("RCU Debug Mode : " + RcuHelper.isRcuEnabledMode());
        // Order on each click: flip the RCU mode, hard-logout the user, relabel, refresh module
        // configs through the lazily resolved InitHelper, then restart at the splash screen on a
        // cleared task.
        rcuMode.setOnClickListener((View v) -> {
            RcuHelper.setRcuEnabledMode(!RcuHelper.isRcuEnabledMode());
            GSUserManager.getInstance().logoutHard();
            rcuMode.setText("RCU Debug Mode : " + RcuHelper.isRcuEnabledMode());
            mInitHelper.getValue().refreshModsConfig();
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.SplashScreenPath.TAG, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });

        Button notebookMode = (Button) rootView.findViewById(R.id.bt_debug_notebook_debug_mode);
        notebookMode.setText("Notebook Debug Mode : " + NotebookApi.getInstance().isDebugModeEnabled());
        notebookMode.setOnClickListener((View v) -> {
            NotebookApi.getInstance().setIsDebugModeEnabled(!NotebookApi.getInstance().isDebugModeEnabled());
            notebookMode.setText("Notebook Debug Mode : " + NotebookApi.getInstance().isDebugModeEnabled());
        });

        Button chuckEnabled = (Button) rootView.findViewById(R.id.bt_debug_chuck);
        chuckEnabled.setText("Chuck : " + mConfigurationManager.isChuckEnabled());
        chuckEnabled.setOnClickListener((View v) -> {
            // Unlike the other buttons, toggling is delegated to toggleChuckNotification, and the
            // label is then re-read from isChuckEnabled.
            mConfigurationManager.toggleChuckNotification();
            chuckEnabled.setText("Chuck : " + mConfigurationManager.isChuckEnabled());
        });

        Button myFridgeDebugMode = (Button) rootView.findViewById(R.id.bt_debug_myfridge_debug_mode);
        myFridgeDebugMode.setText("MyFridge Debug Mode : " + MyFridgeIngredientApi.getInstance().isDebugModeEnabled());
        myFridgeDebugMode.setOnClickListener((View v) -> {
            MyFridgeIngredientApi.getInstance().setDebugModeEnabled(!MyFridgeIngredientApi.getInstance().isDebugModeEnabled());
            myFridgeDebugMode.setText("MyFridge Debug Mode : " + MyFridgeIngredientApi.getInstance().isDebugModeEnabled());
        });

        return rootView;

    }

    /**
     * Posts the notification immediately; nothing is deferred. Callers must be on API 26+, which
     * the click handler checks before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void scheduleNotification(@NonNull UUID requestId) {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getActivity());
        // Adding the parent stack builds the back navigation declared for SettingsActivity, so
        // leaving it from the notification does not simply exit the app.
        stackBuilder.addNextIntentWithParentStack(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras instead of creating a new one each time.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the NotificationChannel
        CharSequence name = "Debug";

        // The channel id is the package name plus ".channel.debug", so every call targets the same
        // channel; re-creating a channel with an existing id does not add a duplicate.
        NotificationChannel notificationChannel = new NotificationChannel(getActivity().getPackageName() + ".channel.debug", name, NotificationManager.IMPORTANCE_DEFAULT);

        // The builder only carries the channel id; on O and later a notification is shown only if
        // that channel exists, which is why createNotificationChannel runs before notify below.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getActivity(), notificationChannel.getId())
                        .setContentTitle("Title")
                        .setContentText("Message")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notification);

        NotificationManager mNotificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system returns no NotificationManager, neither the channel nor the notification
        // is created.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
            // The UUID's int hashCode is the notification id; notifying again with the same id
            // would replace the earlier notification.
            mNotificationManager.notify(requestId.hashCode(), mBuilder.build());
        }
    }

}
