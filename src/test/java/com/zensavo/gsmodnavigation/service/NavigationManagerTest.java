/*
 * Tests NavigationManager's tag-based navigation against Robolectric's package manager. setUp
 * initialises the manager with the scheme and host string resources, adds a two-path dictionary,
 * and registers VIEW intent filters for two activity class names, so that an implicit intent built
 * from a path's URI resolves to a component. Each test calls goTo, goToForResult, buildUri or
 * goToUri from a bare activity and reads the started intent back from that activity's shadow.
 * Together they cover query parameters, request codes and flags, path replacement, the order of
 * flow listener calls, and unknown tags.
 */
package com.zensavo.gsmodnavigation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.bean.NavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Navigation as the application sets it up (InitHelper.initNavigation): the manager initialised
 * with the app's scheme and host, a dictionary of paths, and Activities declaring VIEW filters on
 * the paths' URIs.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    private static final String WEIGHING_TAG = "WeighingPath";
    private static final String RECIPE_DETAIL_TAG = "RecipeDetailPath";
    private static final String CKT_RECIPE_DETAIL_TAG = "CktRecipeDetailPath";
    /**
     * These class names only need to exist in the shadow package manager; the tests only inspect
     * intents and never run these activities.
     */
    private static final String WEIGHING_ACTIVITY = "com.zensavo.cookeat.weighing.WeighingActivity";
    private static final String CKT_RECIPE_DETAIL_ACTIVITY = "com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity";

    private Activity mActivity;

    /**
     * Both paths are built from a tag and a path segment. The third test replaces the path under
     * RECIPE_DETAIL_TAG.
     */
    private static class TestDictionary extends NavigationDictionary {
        TestDictionary() {
            addNavigationPath(new NavigationPath.Builder(WEIGHING_TAG, "weighing").build());
            addNavigationPath(new NavigationPath.Builder(RECIPE_DETAIL_TAG, "recipe_detail").build());
        }
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The scheme and host come from the app's resources. The filters below hard-code the
        // values the test expects those resources to hold; if they differed, no activity would
        // resolve.
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(new TestDictionary());
        declareViewFilter(context, WEIGHING_ACTIVITY, "/weighing");
        declareViewFilter(context, CKT_RECIPE_DETAIL_ACTIVITY, "/ckt_recipe_detail");
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void declareViewFilter(Context context, String activity, String path) throws Exception {
        ComponentName component = new ComponentName(context.getPackageName(), activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cookeat");
        filter.addDataAuthority("autocuiseur", null);
        // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match exactly.
        filter.addDataPath(path, 0);
        // The activity has to be known to the shadow package manager before a filter can be
        // attached to it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void goToStartsThePathsActivityWithTheParametersItReads() {
        NavigationManager.getInstance().goTo(mActivity, WEIGHING_TAG,
                new NavigationParameter("RECIPE_GROUPING_ID", "/v1/recipes/12/"),
                new NavigationParameter("FILTERED_INGREDIENTS_ID", "I1"),
                new NavigationParameter("FILTERED_INGREDIENTS_ID", "I2"),
                new NavigationParameter("STARTED_INGREDIENT_ID", null));

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        // The component comes from the registered VIEW filter whose path matches the built URI.
        assertEquals(WEIGHING_ACTIVITY, started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri uri = started.getData();
        assertEquals("cookeat://autocuiseur/weighing", uri.buildUpon().clearQuery().build().toString());
        // Read back the way WeighingActivity reads them; a parameter without a value is left out.
        assertEquals("/v1/recipes/12/", UriQueryParameterHelper.getStringQueryParameter(uri, "RECIPE_GROUPING_ID", null));
        // Both values given under the same name are kept, in the order they were given.
        assertEquals(Arrays.asList("I1", "I2"), UriQueryParameterHelper.getStringQueryParameters(uri, "FILTERED_INGREDIENTS_ID"));
        assertEquals(null, UriQueryParameterHelper.getStringQueryParameter(uri, "STARTED_INGREDIENT_ID", null));
    }

    @Test
    public void goToForResultAndWithFlagsKeepTheirRequestCodeAndFlags() {
        NavigationManager.getInstance().goToForResult(mActivity, WEIGHING_TAG, 7000,
                new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true));
        ShadowActivity.IntentForResult forResult = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(7000, forResult.requestCode);
        // A boolean parameter also travels in the URI query and is read back as true.
        assertTrue(UriQueryParameterHelper.getBoolQueryParameter(forResult.intent.getData(), "EXTRA_IS_FIRST_SELECTION", false));

        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        NavigationManager.getInstance().goTo(mActivity, WEIGHING_TAG, flags);
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        // Masked to the two flags that were set, since the started intent may carry others.
        assertEquals(flags, started.getFlags() & flags);
        assertEquals(WEIGHING_ACTIVITY, started.getComponent().getClassName());
    }

    @Test
    public void aReplacedPathTakesTheNavigationsToItsTagAndSecondInitKeepsThePaths() {
        Context context = RuntimeEnvironment.getApplication();
        // InitHelper replaces the recipe module's paths with the app's own
        NavigationManager.getInstance().replaceNavigationPath(RECIPE_DETAIL_TAG,
                new NavigationPath.Builder(CKT_RECIPE_DETAIL_TAG, "ckt_recipe_detail").build());
        // LanguageSelectorApi initialises the manager a second time
        NavigationManager.init(context.getString(R.string.app_scheme), context.getString(R.string.app_host));

        // The old tag now builds the new path's URI, and the integer parameter round-trips through
        // the query.
        Uri uri = NavigationManager.getInstance().buildUri(RECIPE_DETAIL_TAG,
                new NavigationParameter("variantId", "/v1/variants/3/"),
                new NavigationParameter("EXTRA_CURRENT_STEP_INDEX", 4));
        assertEquals("/ckt_recipe_detail", uri.getPath());
        assertEquals(4, UriQueryParameterHelper.getIntQueryParameter(uri, "EXTRA_CURRENT_STEP_INDEX", -1));

        // goToUri resolves the built URI through the /ckt_recipe_detail filter.
        NavigationManager.getInstance().goToUri(mActivity, uri);
        assertEquals(CKT_RECIPE_DETAIL_ACTIVITY, shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The second init left the dictionary's other path in place.
        assertTrue(NavigationManager.getInstance().getNavigationPathList().containsKey(WEIGHING_TAG));
    }

    @Test
    public void flowListenersAreToldBeforeAndAfterTheStart() {
        List<String> calls = new ArrayList<>();
        NavigationManager.getInstance().registerNavigationFlowListener(new NavigationFlowListener() {
            @Override
            public void onBeforeActivityStarted(String from, String to) {
                // Whether an activity is already queued tells a call made before the start apart
                // from one made after it.
                calls.add("before " + from + " " + to + " " + (shadowOf(mActivity).peekNextStartedActivity() != null));
            }

            @Override
            public void onAfterActivityStarted(String from, String to) {
                calls.add("after " + from + " " + to + " " + (shadowOf(mActivity).peekNextStartedActivity() != null));
            }
        });

        NavigationManager.getInstance().goTo(mActivity, WEIGHING_TAG);

        // from is the class name of the starting activity; to is the class name of the target
        // activity.
        String from = Activity.class.getName();
        assertEquals(Arrays.asList("before " + from + " " + WEIGHING_ACTIVITY + " false",
                "after " + from + " " + WEIGHING_ACTIVITY + " true"), calls);
    }

    @Test
    public void anUnknownTagIsRefusedWithoutStartingAnything() {
        // The refusal comes before any intent is started, as the null peek below confirms.
        assertThrows(IllegalArgumentException.class, () -> NavigationManager.getInstance().goTo(mActivity, "NoSuchPath"));
        assertNull(shadowOf(mActivity).peekNextStartedActivity());
    }
}
