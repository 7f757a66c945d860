/*
 * Drives the legacy sign-in and sign-up dialogs through their views in a Robolectric
 * AppCompatActivity, typing into fields and clicking buttons, with the user module built against
 * the local StubServer. waitUntil polls the main looper until a condition on the UI or on
 * GSUserManager holds, which is how each test waits for the network answer. setUp forces a logout
 * after building the module so each test starts signed out. It applies the app theme to the
 * activity before any dialog is shown.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod.user.api.Builder;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.ui.legacy.LegacyUserActivity;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The legacy sign-in and sign-up dialogs as SettingsActivity shows them
 * (SignInDialogFragment.create(getSupportFragmentManager()).show()), on the user module
 * GSModulesHelper builds, against the stand-in account back end.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogFragmentTest {

    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        // The built object is not kept; the tests read state through GSUserManager.getInstance().
        new Builder(RuntimeEnvironment.getApplication(), "http://localhost:8089/", "GS_FR", "fr",
                "cookeat-prod-key", "PRO", "Cookeat").build();
        GSUserManager.getInstance().logoutHard();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before any dialog is shown, so views inflated later can resolve the theme's
        // attributes.
        activity.setTheme(R.style.GSCookeatTheme);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 20 ms for at most 5 seconds of wall-clock time, idling the looper before each
     * check so posted callbacks can change the state being tested.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The cast is unchecked, so the id must belong to an EditText inside root.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongPasswordIsShownThenTheRightOneSignsInAndCloses() throws Exception {
        // show() posts a fragment transaction, so the looper is idled before the fragment is
        // looked up by its TAG and its view read.
        SignInDialogFragment.create(activity.getSupportFragmentManager()).show();
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.TAG);
        View root = dialog.getView();
        TextView error = root.findViewById(R.id.tv_sign_in_error);

        type(root, R.id.et_sign_in_email, "camille.martin@example.com");
        // The lowercase first letter makes this differ from the password typed later, so the back
        // end is expected to refuse it and the dialog to show its error text.
        type(root, R.id.et_sign_in_password, "tarte-aux-pommes-42");
        root.findViewById(R.id.bt_sign_in).performClick();
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong email or password.", error.getText().toString());
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());

        type(root, R.id.et_sign_in_password, "Tarte-aux-pommes-42");
        root.findViewById(R.id.bt_sign_in).performClick();
        // Success shows up as the dialog leaving the fragment manager, after which the manager
        // must report an authenticated user.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.TAG) == null);
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void theSignInPathOpensTheDialogInItsHostWhichClosesOnceSignedIn() throws Exception {
        // As MyUniverseFragment.onSignInClicked does it on phones.
        NavigationManager.getInstance().goTo(activity, UserNavigationDictionary.SignInPath.TAG);
        // goTo is expected to start LegacyUserActivity, which is built from that intent. The
        // dialog is looked up in the host's own fragment manager, and a successful sign-in is
        // expected to finish the host.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LegacyUserActivity.class.getName(), intent.getComponent().getClassName());
        LegacyUserActivity host = Robolectric.buildActivity(LegacyUserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = host.getSupportFragmentManager().findFragmentByTag(SignInDialogFragment.TAG).getView();
        type(root, R.id.et_sign_in_email, "jonas.weber@example.org");
        type(root, R.id.et_sign_in_password, "Spaetzle!2024");
        root.findViewById(R.id.bt_sign_in).performClick();
        waitUntil(host::isFinishing);
    }

    @Test
    public void aNewAccountIsSignedInAndItsEmailCannotBeTakenAgain() throws Exception {
        // nanoTime makes the address differ on each run against the same server, so the first
        // sign-up can succeed.
        String email = "new.cook." + System.nanoTime() + "@example.net";
        // Two rounds use the same email. Round 0 is expected to create the account and sign in,
        // and round 1 to be refused as a duplicate. The logout at the start of each round means
        // round 1 starts signed out, so its assertFalse shows the refusal did not sign anyone in.
        for (int attempt = 0; attempt < 2; attempt++) {
            GSUserManager.getInstance().logout();
            SignUpDialogFragment.create(activity.getSupportFragmentManager()).show();
            ShadowLooper.idleMainLooper();
            View root = activity.getSupportFragmentManager().findFragmentByTag(SignUpDialogFragment.TAG).getView();
            type(root, R.id.et_sign_up_nickname, "Newcook");
            type(root, R.id.et_sign_up_email, email);
            type(root, R.id.et_sign_up_password, "Bouillabaisse13");
            root.findViewById(R.id.bt_sign_up).performClick();
            TextView error = root.findViewById(R.id.tv_sign_up_error);
            // Either outcome ends the wait: the error text becoming visible or the dialog leaving
            // the fragment manager.
            waitUntil(() -> error.getVisibility() == View.VISIBLE
                    || activity.getSupportFragmentManager().findFragmentByTag(SignUpDialogFragment.TAG) == null);
            if (attempt == 0) {
                assertNull(activity.getSupportFragmentManager().findFragmentByTag(SignUpDialogFragment.TAG));
                assertTrue(GSUserManager.getInstance().isUserAuthenticated());
            } else {
                // Only the start of the message is compared.
                assertTrue(error.getText().toString().startsWith("This email is already used"));
                assertFalse(GSUserManager.getInstance().isUserAuthenticated());
            }
        }
    }
}
