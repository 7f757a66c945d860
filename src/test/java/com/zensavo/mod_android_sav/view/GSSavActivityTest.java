/*
 * Opens GSSavActivity under Robolectric after SavApi has been initialised against a StubServer on
 * port 8089 for a given market and language, then checks the contact message and the call button.
 * The open helper waits for the message to be filled because the contact arrives asynchronously.
 * Each test starts and stops its own server.
 */
package com.zensavo.mod_android_sav.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod_android_sav.R;
import com.zensavo.mod_android_sav.api.SavApi;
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
 * The after-sales screen as InitHelper opens it when a pairing fails (SavApi set up as
 * initModSAV does it), showing the market's contact from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GSSavActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * SavApi is initialised before the activity is built, so the activity starts with this test's
     * market and language; each call to open initialises it again.
     */
    private static GSSavActivity open(String market, String lang) throws InterruptedException {
        SavApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", market, lang, "cookeat-prod-key")
                        .setAPIVersion("v2").build(), "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GSSavActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GSSavActivity activity = Robolectric.buildActivity(GSSavActivity.class, intent).setup().get();
        TextView message = activity.findViewById(R.id.tv_sav_message);
        long end = System.currentTimeMillis() + 5000;
        // An empty message means the contact has not been applied yet. The loop idles the main
        // looper every 20 ms and fails after 5 s. A market with no contact also ends the loop,
        // because the not-available text fills the view.
        while (message.getText().length() == 0) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void theMarketsContactIsShownAndCalled() throws Exception {
        GSSavActivity activity = open("GS_FR", "fr");
        assertEquals("Du lundi au vendredi, 9h-18h", ((TextView) activity.findViewById(R.id.tv_sav_message)).getText().toString());
        // For this market the web button is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_sav_web).getVisibility());
        activity.findViewById(R.id.bt_sav_call).performClick();
        // Robolectric records the started intent instead of launching anything, and its data
        // string is the tel: URI for the market's number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:+330000000000", call.getDataString());
    }

    @Test
    public void aMarketWithoutContactSaysSo() throws Exception {
        // This market is expected to have no contact, so the message shows the not-available
        // string resource instead.
        GSSavActivity activity = open("GS_XX", "en");
        assertEquals(activity.getString(R.string.sav_contact_not_available),
                ((TextView) activity.findViewById(R.id.tv_sav_message)).getText().toString());
    }
}
