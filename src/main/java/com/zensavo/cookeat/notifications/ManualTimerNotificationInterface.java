/*
 * Builds timer notifications that either reopen a recipe at a given step or, when no recipe or no
 * valid step is known, use manual-mode wording and open the recipes section. The three-argument
 * method chooses the body text and passes it on to the four-argument method. That method fills in
 * a missing manual-mode title, picks the link and builds the GSTimerNotification on the cooking
 * channel. The appliance name used in the manual-mode body is looked up once and then kept in the
 * instance.
 */
package com.zensavo.cookeat.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modtimer.GSTimerNotification;

import java.util.List;

public class ManualTimerNotificationInterface extends TimerNotificationInterfaceImpl {

    /**
     * Name of the first user appliance, set on the first manual-mode call. An empty string records
     * that the list was empty, so later calls reuse it instead of querying ApplianceApi again.
     */
    private String mApplianceName;

    public ManualTimerNotificationInterface(@NonNull Context context) {
        super(context);
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume, String notificationTitle) {
        // A recipe counts only with a step of 0 or more; a recipe with step -1 takes the
        // manual-mode branch.
        if (activeRecipe != null && stepToResume >= 0) {
            return createTimerNotification(activeRecipe, stepToResume, notificationTitle, activeRecipe.getTitle());
        } else {
            if (mApplianceName == null) {
                List<UserAppliance> applianceList = ApplianceApi.getInstance().getUserAppliances();
                if (!applianceList.isEmpty()) {
                    mApplianceName = applianceList.get(0).getAppliance().getName();
                } else {
                    mApplianceName = "";
                }
            }
            // The cached name goes into the manual-mode body format; when the user has no
            // appliance it is inserted as an empty string.
            return createTimerNotification(activeRecipe, stepToResume, notificationTitle, mContext.getString(R.string.common_notification_manualmode_body, mApplianceName));
        }
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume, String notificationTitle, String notificationContent) {
        Uri uri;
        int smallIcon = R.drawable.ic_notification;
        String action = Intent.ACTION_VIEW;
        int accentColor = CharteUtils.getAccentColor(mContext);
        int soundId = R.raw.sound_alarm;
        // Same test as in the three-argument method, so the body text and the link always describe
        // the same mode.
        if (activeRecipe != null && stepToResume >= 0) {
            // The 0-based step index, as in the base class.
            uri = NavigationManager.getInstance().buildUri(
                    RecipeNavigationDictionary.RecipeDetailPath.TAG,
                    new NavigationParameter("variantId", activeRecipe.getFunctionalId()),
                    new NavigationParameter("EXTRA_CURRENT_STEP_INDEX", stepToResume),
                    new NavigationParameter("EXTRA_DOMAIN", activeRecipe.getDomain().getKey()));
        } else {
            // Only the manual-mode branch replaces a null title; in the recipe branch a null title
            // is passed through unchanged.
            if (notificationTitle == null) {
                // It's okay, that's the manual mode, we know the title.
                notificationTitle = mContext.getString(R.string.common_notification_manualmode_title);
            }
            // Manual mode has no recipe or step to resume, so the link carries no parameters.
            uri = NavigationManager.getInstance().buildUri(CookeatNavigationDictionary.CktRecipesPath.TAG);
        }
        return new GSTimerNotification(mContext, notificationTitle, notificationContent, smallIcon, accentColor, soundId, action, uri, NotificationChannelsUtils.getCookingChannelId(mContext));
    }
}
