/*
 * Builds the user module through its Builder on an OkHttpClient with header, user-agent and
 * response interceptors. It then signs in and reads profiles from the account back end served by
 * the local StubServer. Every callback and status change appends a string to events, so a test
 * checks the exact order of what happened with one assertion. setUp forces a logout before
 * registering the status listener, so the list starts empty. waitFor counts entries to know when
 * an asynchronous call has answered.
 */
package com.zensavo.mod.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.UserAgentInterceptor;
import com.zensavo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import okhttp3.OkHttpClient;

/**
 * The user module built as GSModulesHelper.getUserConfiguration builds it (outside RCU mode), on
 * the shared client AppModule makes, signing in against the stand-in account back end.
 */
@RunWith(RobolectricTestRunner.class)
public class GSUserManagerTest {

    private StubServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        // OkHttp runs application interceptors in the order they are added. The
        // ResponseInterceptor gets the manager lazily because build() below creates the manager
        // only after this client exists.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(LazyKt.lazy(() -> "cookeat-prod-key"), false))
                .addInterceptor(new UserAgentInterceptor("com.zensavo.cookeat/1.0"))
                .addInterceptor(new ResponseInterceptor(LazyKt.lazy(GSUserManager::getInstance)))
                .build();
        // The built object is not kept; the tests reach it through GSUserManager.getInstance().
        new Builder(RuntimeEnvironment.getApplication(), "http://localhost:8089/", "GS_FR", "fr",
                "cookeat-prod-key", "PRO", "Cookeat")
                .setBrandLabel("Cookeat")
                .setOkHttpClient(client)
                .build();
        // Runs before the listener is added, so any notification from this logout is not recorded.
        GSUserManager.getInstance().logoutHard();
        GSUserManager.getInstance().addUserStatusChangedListener(new GSUserManager.UserStatusChangedListener() {
            @Override
            public void onUserConnected() {
                events.add("connected");
            }

            @Override
            public void onUserDisconnected() {
                events.add("disconnected");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for one event in total, so it assumes events is empty when called. A connected event
     * arriving first also satisfies the wait, and the final looper idle in waitFor lets a callback
     * queued behind it run before the assertions.
     */
    private void signIn(String login, String password) throws InterruptedException {
        GSUserManager.getInstance().getDcpApi().signIn(login, password, new UserDataSource.SignInCallback() {
            @Override
            public void onSignedIn(Profile profile) {
                events.add("signedIn " + profile.getNickname());
            }

            @Override
            public void onSignInError(UserError e, int errorCode) {
                events.add("error " + e + " " + errorCode);
            }
        });
        waitFor(1);
    }

    /**
     * Waits for one event more than before, and a disconnected event also counts. The final idle
     * in waitFor gives the profile callback a chance to land.
     */
    private void loadProfile() throws InterruptedException {
        int before = events.size();
        GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                events.add("profile " + profile.getIdentifier().getFunctionalId());
            }

            @Override
            public void onProfileLoadedError(UserError e, int errorCode) {
                events.add("profileError " + e + " " + errorCode);
            }
        });
        waitFor(before + 1);
    }

    /**
     * Polls every 20 ms for at most 5 seconds and prints the events so far on timeout. It idles
     * the looper once more at the end so events queued behind the awaited one are delivered.
     */
    private void waitFor(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out: " + events);
            }
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInOpensASessionWhoseProfileIsReadBack() throws Exception {
        signIn("camille.martin@example.com", "Tarte-aux-pommes-42");
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());

        loadProfile();

        assertEquals("[connected, signedIn Camille, profile FUNC-0001]", events.toString());
        // Outside RCU mode there is no RCU side.
        assertNull(GSUserManager.getInstance().getRcuApi());
    }

    @Test
    public void aWrongPasswordIsRefusedAndLeavesTheUserSignedOut() throws Exception {
        signIn("camille.martin@example.com", "wrong");

        // No status event is expected, because a refused sign-in never fires onUserConnected.
        assertEquals("[error UNAUTHORIZED 401]", events.toString());
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void aSessionTheBackEndNoLongerKnowsSignsTheUserOut() throws Exception {
        signIn("jonas.weber@example.org", "Spaetzle!2024");
        // The back end restarts and forgets its sessions.
        server.stop();
        server = StubServer.start(8089);

        loadProfile();

        // The expected order puts disconnected before the profile error, so the user is signed out
        // before the caller hears of the failure.
        assertEquals("[connected, signedIn Jonas, disconnected, profileError UNAUTHORIZED 401]", events.toString());
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());
    }
}
