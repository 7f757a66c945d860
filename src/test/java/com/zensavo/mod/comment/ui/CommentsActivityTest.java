/*
 * Runs the whole app under Robolectric with CookeatApplication and a British English locale
 * through AppRun. AppRun performs the first launch for the named appliance in setUp and is closed
 * in tearDown. The tests go from the home news to a recipe and wait for its rating to load. They
 * then open CommentsActivity from the detail's comments button, and openCommentsFromRecipe checks
 * the screen's class. AppRun.waitFor polls conditions, used here for loaded ratings, adapter row
 * counts and the events returned by run.events().
 */
package com.zensavo.mod.comment.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.mod.comment.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The comments of a recipe, opened from its detail's rating button (the recipe opened from the
 * home's news): the rating and the comments, and a comment posted with a rating once signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class CommentsActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        run.firstLaunch("Multicooker CE851A");
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theRecipesRatingAndCommentsAreShownAndASignedOutUserIsAskedToSignIn() {
        Activity comments = openComments();

        // A delta of 0 requires an exact match; 4.5 is exactly representable as a float.
        assertEquals(4.5f, ((RatingBar) comments.findViewById(R.id.rb_comments_rating)).getRating(), 0);
        assertEquals("120 ratings", ((TextView) comments.findViewById(R.id.tv_comments_raters)).getText().toString());
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        // Comments arrive asynchronously, so the test waits for the two rows instead of reading
        // the count at once.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // When signed out, the sign-in prompt shows and the posting form is gone.
        assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_comments_sign_in).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.ll_comments_post).getVisibility());
    }

    @Test
    public void aSignedInUserPostsACommentWithARating() throws Exception {
        run.tapText("Soup of the week");
        run.next();
        TextView rate = run.top().findViewById(com.zensavo.modrecipes.R.id.tv_recipe_detail_rate);
        AppRun.waitFor(() -> "4.5".equals(rate.getText().toString()));
        // Bookmarking the recipe, a signed-out user is asked to sign in.
        run.tap(com.zensavo.modrecipes.R.id.action_bookmarks);
        // Bookmarking while signed out leads to the sign-in incitement, from which the account
        // signs in.
        run.next();
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        run.signIn("jonas.weber@example.org", "Spaetzle!2024");
        // Going back returns to the recipe detail, which openCommentsFromRecipe expects to be on
        // top.
        run.back();
        Activity comments = openCommentsFromRecipe();
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Nothing written: nothing is posted.
        run.tap(R.id.bt_comments_post);
        EditText text = comments.findViewById(R.id.et_comments_post);
        // String.valueOf turns a missing error into "null", so the assertion also fails when no
        // error was set.
        assertEquals("Please write a comment.", String.valueOf(text.getError()));
        ((RatingBar) comments.findViewById(R.id.rb_comments_post_rating)).setRating(4);
        text.setText("Lovely with crusty bread.");
        run.tap(R.id.bt_comments_post);
        // A successful post adds a third row and empties the text field.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("", text.getText().toString());

        // Both events are expected: the comment with its text and recipe id, and the rating, which
        // arrives as the string "4".
        AppRun.waitFor(() -> events().stream().anyMatch(event -> "ADD_COMMENT".equals(event.get("type"))
                && "Lovely with crusty bread.".equals(event.get("comment_text"))
                && "120104".equals(event.get("recipe_id"))));
        AppRun.waitFor(() -> events().stream().anyMatch(event -> "RATINGS_RECIPE".equals(event.get("type"))
                && "4".equals(event.get("rating"))));

        // Opened again, the comment comes from the back end, first.
        comments.onBackPressed();
        // After leaving the comments screen, back returns to the recipe before it is reopened, and
        // the reloaded list must again show three comments.
        run.back();
        Activity again = openCommentsFromRecipe();
        RecyclerView reloaded = again.findViewById(R.id.rv_comments);
        AppRun.waitFor(() -> reloaded.getAdapter().getItemCount() == 3);
    }

    /**
     * Rethrows the IOException unchecked so the calls inside the waitFor lambdas need no
     * checked-exception handling.
     */
    private List<Map<String, String>> events() {
        try {
            return run.events();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity openComments() {
        run.tapText("Soup of the week");
        run.next();
        return openCommentsFromRecipe();
    }

    private Activity openCommentsFromRecipe() {
        TextView rate = run.top().findViewById(com.zensavo.modrecipes.R.id.tv_recipe_detail_rate);
        // The rating text reading 4.5 is taken as the sign that the detail has loaded before the
        // comments button is tapped.
        AppRun.waitFor(() -> "4.5".equals(rate.getText().toString()));
        run.tap(com.zensavo.modrecipes.R.id.btn_recipe_detail_comments);
        Activity comments = run.next();
        assertEquals(CommentsActivity.class, comments.getClass());
        return comments;
    }
}
