package com.zensavo.cookeat.recipe.detail.block.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.userannotation.view.UserAnnotationEditionFragment;
import com.zensavo.mod.user.ui.legacy.LegacyUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user's private note on a recipe, written from the tips block of its detail (the recipe opened
 * from the home's news): the editor opens over the recipe, a signed-out user is sent to sign in,
 * and the saved note is the user's when the recipe is opened again, also once the user has signed
 * out and in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class TipsBlockTest {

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
    public void aNoteIsSavedOnceSignedInAndComesBackWithTheRecipe() {
        Activity recipe = openRecipe();
        run.tap(R.id.ll_recipe_detail_annotations_add_tips);
        UserAnnotationEditionFragment editor = (UserAnnotationEditionFragment) ((AppCompatActivity) recipe)
                .getSupportFragmentManager().findFragmentById(R.id.fl_dialog_container);
        ((EditText) editor.getView().findViewById(R.id.et_user_annotation)).setText("Less salt, more basil.");
        run.tap(R.id.bt_user_annotation_save);

        // Signed out: the user is asked to sign in first.
        assertEquals(LegacyUserActivity.class, run.next().getClass());
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        run.signIn("camille.martin@example.com", "Tarte-aux-pommes-42");
        run.back();
        // Signed in, the recipe looks for the user's notes first.
        TextView note = recipe.findViewById(R.id.tv_recipe_detail_annotations_content);
        AppRun.waitFor(() -> !"Retrieving your notes…".equals(note.getText().toString()));
        run.tap(R.id.bt_user_annotation_save);
        AppRun.waitFor(() -> "Less salt, more basil.".equals(note.getText().toString()));
        // Saved, the editor closes on the recipe.
        AppRun.waitFor(() -> ((AppCompatActivity) recipe).getSupportFragmentManager()
                .findFragmentById(R.id.fl_dialog_container) == null);

        recipe.onBackPressed();
        run.back();
        Activity again = openRecipe();
        TextView loaded = again.findViewById(R.id.tv_recipe_detail_annotations_content);
        AppRun.waitFor(() -> "Less salt, more basil.".equals(loaded.getText().toString()));

        // Signed out and in again from the account settings: the note is still the user's.
        again.onBackPressed();
        run.back();
        run.openSettings();
        run.tapText("My account");
        AppRun.waitFor(() -> run.top().findViewById(com.zensavo.mod.user.R.id.bt_user_disconnection) != null);
        run.tap(com.zensavo.mod.user.R.id.bt_user_disconnection);
        AppRun.waitFor(() -> run.top().findViewById(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in) != null);
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        run.signIn("camille.martin@example.com", "Tarte-aux-pommes-42");
        AppRun.waitFor(() -> run.top().findViewById(com.zensavo.mod.user.R.id.bt_user_disconnection) != null);
        run.top().onBackPressed();
        run.pressBack();
        run.tap(R.id.tv_bottom_home);
        run.next();
        TextView kept = openRecipe().findViewById(R.id.tv_recipe_detail_annotations_content);
        AppRun.waitFor(() -> "Less salt, more basil.".equals(kept.getText().toString()));
    }

    private Activity openRecipe() {
        run.tapText("Soup of the week");
        Activity recipe = run.next();
        AppRun.waitFor(() -> recipe.findViewById(R.id.tv_recipe_detail_tips_content) != null
                && "Serve warm.".equals(((TextView) recipe.findViewById(R.id.tv_recipe_detail_tips_content))
                .getText().toString()));
        return recipe;
    }
}
