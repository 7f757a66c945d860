/*
 * Extends the base timer receiver: after its handling, a timer notification whose URI names a
 * recipe variant and step resumes that recipe's addon. The variant id and step index are read from
 * the URI's query. The matching addon then gets a sticky timer event and its step index. It
 * reconnects to its appliance only when that appliance is already paired.
 */
package com.zensavo.cookeat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

public class CktTimerBroadcastReceiver extends GSTimerBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        Bundle extras = intent.getExtras();
        if(extras != null && extras.containsKey("BUNDLE_NOTIFICATION")) {
            String uri = extras.getString("INTENT_URI");

            if(uri != null) {
                Uri recipeUri = Uri.parse(uri);
                // Defaults of empty string and -1 make a missing parameter fail the check below,
                // so nothing is resumed.
                String variantId = UriQueryParameterHelper.getStringQueryParameter(recipeUri, "variantId", "");
                int currentStepIndex = UriQueryParameterHelper.getIntQueryParameter(recipeUri, "EXTRA_CURRENT_STEP_INDEX", -1);

                if(!TextUtils.isEmpty(variantId) && currentStepIndex >= 0 && AddonManager.getInstance().getAddonForRecipeFunctionalId(variantId) != null) {
                    final AbsAddon addon = AddonManager.getInstance().getAddonForRecipeFunctionalId(variantId);
                    // Posted sticky so that a subscriber registering after this broadcast still
                    // receives the last TimerEvent.
                    EventBus.getDefault().postSticky(new TimerEvent(0L, addon.getId()));
                    addon.setStepIndex(currentStepIndex);

                    if (AppliancePrefHelper.isApplianceAlreadyPaired(addon.getDomain())) {
                        addon.getConnectionHolder().connect(true);
                    }
                }
            }
        }
    }
}
