/*
 * Opens the content detail screen through ContentApi's navigator and checks what it shows for
 * contents served by the local StubServer. setUp initialises navigation with a scheme and a host,
 * replaces the detail path with one whose segment is content_detail, and registers a matching VIEW
 * filter with Robolectric's package manager. The intent the navigator starts therefore resolves to
 * ContentDetailActivity. open builds that activity from the intent and polls until its body text
 * is filled or the activity finishes.
 */
package com.zensavo.mod.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The content detail screen, opened through ContentApi's navigator on the path InitHelper.initModContent
 * puts in place of the module's, showing the content the stand-in server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        Context context = RuntimeEnvironment.getApplication();
        NavigationManager.init("cookeat", "autocuiseur");
        ContentApi.initialize(context, new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_GB", "en",
                "cookeat-prod-key").setAPIVersion("v2").build());
        // Replaces the path registered under the detail path's TAG. Its content_detail segment
        // matches the data path that the filter below accepts.
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentDetailPath.TAG,
                new NavigationPath.Builder("CktContentDetailPath", "content_detail").build());
        // The VIEW filter the manifest declares for the screen.
        ComponentName component = new ComponentName(context.getPackageName(), ContentDetailActivity.class.getName());
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("cookeat");
        // A null port accepts any port.
        filter.addDataAuthority("autocuiseur", null);
        // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so only the exact path /content_detail
        // matches.
        filter.addDataPath("/content_detail", 0);
        // Registers the activity and its filter so that the intent started by the navigator can be
        // matched to ContentDetailActivity.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears stored contents so the next test fetches them again.
        ContentApi.getInstance().deleteData();
    }

    /**
     * Starts from a plain activity, takes the intent the navigator fired, checks that it targets
     * ContentDetailActivity and builds that activity from it. The loop also ends when the activity
     * is finishing, so a screen that closes without filling its body does not hold the test until
     * the 5 second wall-clock limit.
     */
    private static Activity open(ContentType type, String id, String title) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContentApi.getContentNavigator().startContentDetailActivity(from, type, id, title);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ContentDetailActivity.class, started).setup().get();
        long end = System.currentTimeMillis() + 5000;
        while (((TextView) activity.findViewById(R.id.tv_content_detail_body)).getText().length() == 0
                && !activity.isFinishing()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void theContentIsShownAndALinkOpened() throws Exception {
        Activity activity = open(ContentType.TERMS_OF_USE, "terms-1", "Terms");
        assertEquals("Terms of use", ((TextView) activity.findViewById(R.id.tv_content_detail_title)).getText().toString());
        assertEquals("By using this application you accept these terms.",
                ((TextView) activity.findViewById(R.id.tv_content_detail_body)).getText().toString());

        // For an external URL content, the test expects the screen to start a further intent whose
        // data is the page URL on the local server.
        activity = open(ContentType.EXTERNAL_URL, "url-kw-1", "Steam basket guide");
        assertEquals("http://localhost:8089/pages/steam-basket", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUnknownContentSaysItCannotBeShown() throws Exception {
        Activity activity = open(ContentType.FAQ, "gone", "FAQ");
        // For an id the server does not know, the test expects the module's unavailable string in
        // the body rather than an empty screen.
        assertEquals(activity.getString(R.string.content_detail_unavailable),
                ((TextView) activity.findViewById(R.id.tv_content_detail_body)).getText().toString());
    }
}
