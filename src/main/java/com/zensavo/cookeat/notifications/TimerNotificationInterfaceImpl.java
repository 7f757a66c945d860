/*
 * Default TimerNotificationInterface, whose notifications link to the recipe detail screen at the
 * step to resume. The overloads chain from fewest to most arguments, each filling in one default:
 * a title built from the step number, then content taken from the recipe title. The four-argument
 * method then builds the link and the notification with the shared icon, accent color, alarm sound
 * and cooking channel.
 */
package com.zensavo.cookeat.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.TimerNotificationInterface;
import com.zensavo.modtimer.GSTimerNotification;

public class TimerNotificationInterfaceImpl implements TimerNotificationInterface {

    /**
     * Package-private so that ManualTimerNotificationInterface in the same package can use it;
     * every string, the color and the channel id are resolved through it.
     */
    Context mContext;

    public TimerNotificationInterfaceImpl(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume) {
        // The title shows a 1-based step number: a stepToResume of 0 is formatted as step 1, while
        // the link keeps the 0-based value.
        return createTimerNotification(activeRecipe, stepToResume,
                mContext.getString(R.string.common_notification_title_android, (stepToResume + 1)));
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume, String notificationTitle) {
        // A null recipe gives empty content text here rather than a title.
        return createTimerNotification(activeRecipe, stepToResume, notificationTitle,
                activeRecipe == null ? "" : activeRecipe.getTitle());
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe activeRecipe, int stepToResume, String notificationTitle, String notificationContent) {
        int smallIcon = R.drawable.ic_notification;
        String action = Intent.ACTION_VIEW;
        int accentColor = CharteUtils.getAccentColor(mContext);
        int soundId = R.raw.sound_alarm;
        // activeRecipe and its domain are dereferenced, so both must be non-null here. The link
        // carries the 0-based index of the step to resume, as CktTimerBroadcastReceiver reads it.
        Uri uri = NavigationManager.getInstance().buildUri(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", activeRecipe.getFunctionalId()),
                new NavigationParameter("EXTRA_CURRENT_STEP_INDEX", stepToResume),
                new NavigationParameter("EXTRA_DOMAIN", activeRecipe.getDomain().getKey()));

        // Every notification from this class uses the same icon, color, sound and ACTION_VIEW
        // action; only the title, content and link vary.
        return new GSTimerNotification(mContext, notificationTitle, notificationContent, smallIcon,
                accentColor,
                soundId,
                action,
                uri,
                NotificationChannelsUtils.getCookingChannelId(mContext));
    }
}
