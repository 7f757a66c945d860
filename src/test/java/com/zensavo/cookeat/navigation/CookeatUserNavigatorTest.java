/*
 * Builds the user module against a local stub server, with CookeatUserNavigator as its navigator,
 * and drives the navigator from a LegacyUserActivity opened on the log-incitement URI. The first
 * test follows an RCU sign-in through to an authenticated user. The second cuts the network and
 * expects no new screen. The third checks that the account pages open a browser intent.
 */
package com.zensavo.cookeat.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.zensavo.cookeat.R;
import com.zensavo.mod.user.api.Builder;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.LegacyUserActivity;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.net.Uri;

/**
 * The user module built as GSModulesHelper.getUserConfiguration builds it in RCU mode, with
 * CookeatUserNavigator; the RCU sign-in asked for from the log incitement's host.
 */
@RunWith(RobolectricTestRunner.class)
public class CookeatUserNavigatorTest {

    private StubServer server;
    private LegacyUserActivity incitementHost;

    @Before
    public void setUp() throws Exception {
        // The port must match the base URLs given to the Builder below, or the module's requests
        // reach no server.
        server = StubServer.start(8089);
        new Builder(RuntimeEnvironment.getApplication(), "http://localhost:8089/", "GS_FR", "fr",
                "cookeat-prod-key", "PRO", "Cookeat")
                .setUserNavigator(new CookeatUserNavigator())
                .setSFBaseUrl("http://localhost:8089/")
                .setClientId("aut-rcu-client")
                .build();
        // Clears any session held by the user manager so each test starts signed out.
        GSUserManager.getInstance().logoutHard();
        incitementHost = Robolectric.buildActivity(LegacyUserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cookeat://autocuiseur/logincitement"))).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRcuSignInOpensTheModuleSignInWhichSignsInAgainstTheBackEnd() throws Exception {
        incitementHost.onSignInSignUpRcuClicked();

        Intent intent = shadowOf(incitementHost).getNextStartedActivity();
        assertEquals(LegacyUserActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the sign-in screen is built here from the
        // recorded intent; idling the main looper lets its fragment attach before it is looked up
        // by tag.
        LegacyUserActivity signIn = Robolectric.buildActivity(LegacyUserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = signIn.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.TAG).getView();
        ((EditText) root.findViewById(R.id.et_sign_in_email)).setText("jonas.weber@example.org");
        ((EditText) root.findViewById(R.id.et_sign_in_password)).setText("Spaetzle!2024");
        root.findViewById(R.id.bt_sign_in).performClick();
        // The sign-in answer arrives asynchronously: the loop idles the main looper every 20 ms so
        // posted callbacks run, until the screen finishes or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (!signIn.isFinishing()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void withoutConnectionTheCallerIsToldAndNothingOpens() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow connectivity manager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        incitementHost.onSignInSignUpRcuClicked();
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(incitementHost).getNextStartedActivity());
        // Instead of a start, a fragment tagged "LegacyUserActivity" is added to the host, and the
        // test takes that as the caller being told.
        assertNotNull(incitementHost.getSupportFragmentManager().findFragmentByTag("LegacyUserActivity"));
    }

    @Test
    public void theAccountPagesOpenTheRcuSite() {
        GSUserManager.getInstance().getUserNavigator().startRcuPersonalInformation(incitementHost);

        Intent intent = shadowOf(incitementHost).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The account page is a VIEW intent on the stub server's address, left for the system to
        // hand to a browser.
        assertEquals("http://localhost:8089/", intent.getDataString());
    }
}
