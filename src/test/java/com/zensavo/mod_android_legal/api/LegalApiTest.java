/*
 * Drives LegalApi end to end against a StubServer on port 8089. The cookie list is synced from the
 * server, and the cookie dialog is shown in a Robolectric activity. One switch is turned on and
 * saved, then the callbacks and stored choices are checked before and after a reset.
 * LegalApi.initialize has to run before getInstance, and every callback writes to one list so the
 * test can check both what was reported and in what order.
 */
package com.zensavo.mod_android_legal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * LegalApi set up as InitHelper.initModLegal does it, asked as SplashScreenPresenter asks whether
 * to show the cookie dialog, and the dialog shown as SplashScreenFragment shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalApiTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The port has to match the base URL that the test gives to GSModuleConfig.
        server = StubServer.start(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUserChoosesEachKindOfCookieOnceAndIsAskedAgainAfterAReset() throws Exception {
        LegalApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_GB", "en", "cookeat-prod-key")
                        .setAPIVersion("v2").build());
        LegalApi api = LegalApi.getInstance();
        // The sync completes asynchronously, so the loop below idles the main looper every 20 ms
        // until getCookies() is non-null and fails after 5 s.
        api.syncCookies(null);
        long end = System.currentTimeMillis() + 5000;
        while (api.getCookies() == null) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        // loadCookies is called only once the sync has produced cookies; at this point cookies are
        // expected to be available but no choice saved yet.
        api.loadCookies();
        assertTrue(api.isCookiesAvailable());
        assertFalse(api.isSavedCookies());

        // Records callbacks in arrival order: a change of states is stored as its Map, and every
        // other callback as a word.
        List<Object> told = new ArrayList<>();
        api.setLegalDialogCallback(new LegalDialogCallback() {
            @Override
            public void onUserNeedsToReadMore() {
                told.add("read more");
            }

            @Override
            public void onUserAccept(Activity activity) {
                told.add("accept");
            }

            @Override
            public void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> cookiesStates) {
                told.add(cookiesStates);
            }
        });
        api.setLegalDialogDismissCallback(() -> told.add("dismissed"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LegalCookieDialogFragment dialog = LegalCookieDialogFragment.newInstanceDefaultBehavior(1);
        dialog.show(activity.getSupportFragmentManager(), LegalCookieDialogFragment.TAG);
        // Runs the pending show transaction so that getView() is non-null.
        ShadowLooper.idleMainLooper();
        LinearLayout switches = dialog.getView().findViewById(R.id.ll_legal_cookies);
        // The synced list is expected to give three switches. The first one, turned on here, is
        // the audience cookie, as the expected map below shows.
        assertEquals(3, switches.getChildCount());
        ((SwitchCompat) switches.getChildAt(0)).setChecked(true);
        dialog.getView().findViewById(R.id.bt_legal_cookies_save).performClick();
        ShadowLooper.idleMainLooper();

        // Copying into a TreeMap sorts the keys, so the string does not depend on the reported
        // map's ordering. Saving is expected to report the states first and the dismissal second.
        assertEquals("{advertising=false, audience=true, custom=false}", new TreeMap<>((Map<?, ?>) told.get(0)).toString());
        assertEquals("dismissed", told.get(1));
        assertTrue(api.isSavedCookies());
        assertTrue(api.isCookiesAllowed("audience"));
        assertFalse(api.isCookiesAllowed("custom"));
        // A positive validation date shows that saving also recorded when the choice was made.
        assertTrue(api.getValidationDate() > 0);

        // After the reset, both the saved flag and the per-cookie permission read false again,
        // which is what makes the user be asked again.
        api.resetAllCookiesTrackers();
        assertFalse(api.isSavedCookies());
        assertFalse(api.isCookiesAllowed("audience"));
    }
}
