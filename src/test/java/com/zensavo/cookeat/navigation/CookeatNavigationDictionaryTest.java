package com.zensavo.cookeat.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application's paths as InitHelper.initNavigation registers them, resolved against the
 * manifest's VIEW filters.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeatNavigationDictionaryTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        CookeatNavigationDictionary dictionary = new CookeatNavigationDictionary(context);
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(dictionary);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachTagOpensItsOwnScreenWithItsParameters() {
        NavigationManager.getInstance().goTo(mActivity, CookeatNavigationDictionary.WeighingPath.TAG,
                new NavigationParameter("RECIPE_GROUPING_ID", "/v1/recipes/12/"));
        Intent weighing = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.zensavo.cookeat.weighing.WeighingActivity", weighing.getComponent().getClassName());
        assertEquals("/v1/recipes/12/",
                UriQueryParameterHelper.getStringQueryParameter(weighing.getData(), "RECIPE_GROUPING_ID", null));

        NavigationManager.getInstance().goToForResult(mActivity, CookeatNavigationDictionary.OnBoardingPath.TAG, 300);
        assertEquals("com.zensavo.cookeat.onboarding.OnBoardingActivity",
                shadowOf(mActivity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        NavigationManager.getInstance().goTo(mActivity, CookeatNavigationDictionary.SettingsPath.TAG);
        assertEquals("com.zensavo.cookeat.settings.SettingsActivity",
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRestartPathOpensTheLaunchScreenAndAPathWithoutScreenIsLeftToTheSystem() {
        NavigationManager.getInstance().goTo(mActivity, CookeatNavigationDictionary.SplashScreenPath.TAG,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("com.zensavo.cookeat.splashscreen.SplashScreenActivity",
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        // A deep link to a screen the application has no Activity for (news article) names no
        // screen of the application: the launch screen takes only its own path and dynamic links.
        Uri article = NavigationManager.getInstance().buildUri(CookeatNavigationDictionary.NewsArticlePath.TAG);
        NavigationManager.getInstance().goToUri(mActivity, article);
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(article, started.getData());
        assertNull(started.getComponent());
    }
}
