/*
 * Calls CommentsApi's remote data source against the local server on port 8089 for recipe 120204,
 * with the API initialized for the GB market in English before each test. setUp registers a rating
 * listener that appends to ratings. It also registers a user-information listener that reports the
 * user as signed in whenever signedIn holds a token, so a test signs in by assigning the token
 * returned by signIn. Each request gets a callback from callback(), which appends to outcome, and
 * await then polls the main looper until that list is non-empty. The tests clear outcome before
 * every further request.
 */
package com.zensavo.mod.comment.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParser;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.stubserver.StubServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * CommentsApi set up as InitHelper.initCommentApi does it (GSModulesHelper.getCommentsApiConfig,
 * a rating listener, a user information listener), read as TipsBlock reads the user's private
 * annotation, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsApiTest {

    private StubServer server;
    private CommentsApi api;
    /**
     * Token of the current session, or null when signed out; the listener reads it on each
     * request.
     */
    private String signedIn;
    /**
     * On success holds three entries in order (response, hasNext, nextPage); on failure holds one,
     * the Throwable, so index 0 is either the response or the error.
     */
    private final List<Object> outcome = new ArrayList<>();
    private final List<Float> ratings = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        NavigationManager.init("cookeat", "autocuiseur");
        CommentsApi.initialize(RuntimeEnvironment.getApplication(),
                new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_GB", "en", "cookeat-prod-key").build());
        api = CommentsApi.getInstance();
        // Every rating sent with an added comment is appended here, checked later as "[4.5]".
        api.setOnCommentsClickListener(ratings::add);
        api.setOnUserInformationListener(new CommentsApi.OnUserInformationListener() {
            @Override
            public boolean isUserAuthenticated() {
                return signedIn != null;
            }

            @Override
            public String getUserToken() {
                return signedIn;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Generic so one helper serves CommentsRoot for loads and Content for adds and updates; the
     * caller casts the entry it reads.
     */
    private <T> CommentsApi.CommentCallback<T> callback() {
        return new CommentsApi.CommentCallback<T>() {
            @Override
            public void onResponse(T response, boolean hasNext, int nextPage) {
                outcome.add(response);
                outcome.add(hasNext);
                outcome.add(nextPage);
            }

            @Override
            public void onFailure(Throwable throwable) {
                outcome.add(throwable);
            }
        };
    }

    /**
     * Same polling as LanguageSelectorApiTest.syncAndWait: idles the main looper so callbacks run,
     * and fails after about five seconds.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (outcome.isEmpty()) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }

    /** A session of the account, opened on the user stand-in as signing in opens it: its token. */
    private static String signIn(String login, String password) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST; the JSON body is assembled by
        // concatenation, so the login and password are inserted verbatim.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8089/user/GS_GB/sessions").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"login\": \"" + login + "\", \"password\": \"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // getInputStream throws on an error status, so a rejected sign-in fails the test here
            // rather than returning a token.
            return new JsonParser().parse(in).getAsJsonObject().get("token").getAsString();
        }
    }

    @Test
    public void theSignedInUserGetsOnlyTheirPrivateAnnotationAndAddsARatedComment() throws Exception {
        signedIn = signIn("camille.martin@example.com", "Tarte-aux-pommes-42");
        // Page 0, up to 20 items: the private load is expected to return only this account's
        // annotation, c-3.
        api.getCommentsRemoteDataSource().loadComments("120204", 0, 20, CommentsApi.Status.PRIVATE, callback());
        await();
        CommentsRoot root = (CommentsRoot) outcome.get(0);
        assertEquals(1, root.getContent().size());
        assertEquals("c-3", root.getContent().get(0).getIdentifier().getFunctionalId());
        // TipsBlock shows the annotation only when told the comments go on from the page.
        assertEquals(true, outcome.get(1));

        outcome.clear();
        api.getCommentsRemoteDataSource().addComment("120204", "Perfect with rice.", 4.5f, CommentsApi.Status.PUBLIC, callback());
        await();
        assertEquals("Perfect with rice.", ((Content) outcome.get(0)).getContent());
        assertEquals("[4.5]", ratings.toString());

        // The added comment is served back, a page at a time.
        outcome.clear();
        // Page 1 with two per page is expected to start with the comment just added and to report
        // more pages.
        api.getCommentsRemoteDataSource().loadComments("120204", 1, 2, CommentsApi.Status.PUBLIC, callback());
        await();
        assertEquals("Perfect with rice.", ((CommentsRoot) outcome.get(0)).getContent().get(0).getContent());
        assertEquals(true, outcome.get(1));

        // Past the last comment they do not go on.
        outcome.clear();
        // Page 2 is expected to be empty with hasNext false.
        api.getCommentsRemoteDataSource().loadComments("120204", 2, 2, CommentsApi.Status.PUBLIC, callback());
        await();
        assertTrue(((CommentsRoot) outcome.get(0)).getContent().isEmpty());
        assertEquals(false, outcome.get(1));
    }

    @Test
    public void theUserChangesTheirAnnotationAndNoOneElseCan() throws Exception {
        signedIn = signIn("jonas.weber@example.org", "Spaetzle!2024");
        // Another account's attempt to update c-3 is expected to fail, so index 0 holds the
        // exception.
        api.getCommentsRemoteDataSource().updateComment("c-3", "Mine now.", callback());
        await();
        assertTrue(outcome.get(0) instanceof Exception);

        signedIn = signIn("camille.martin@example.com", "Tarte-aux-pommes-42");
        outcome.clear();
        api.getCommentsRemoteDataSource().updateComment("c-3", "No salt at all.", callback());
        await();
        assertEquals("No salt at all.", ((Content) outcome.get(0)).getContent());

        outcome.clear();
        api.getCommentsRemoteDataSource().loadComments("120204", 0, 20, CommentsApi.Status.PRIVATE, callback());
        await();
        assertEquals("No salt at all.", ((CommentsRoot) outcome.get(0)).getContent().get(0).getContent());
    }

    @Test
    public void privateCommentsNeedASignedInUser() throws Exception {
        // signedIn is still null here, so the listener reports no user and the private load is
        // expected to fail.
        api.getCommentsRemoteDataSource().loadComments("120204", 0, 20, CommentsApi.Status.PRIVATE, callback());
        await();
        assertTrue(outcome.get(0) instanceof Exception);
    }
}
