/*
 * Drives the account panel of settings as a user does, through AppRun and the fragments shown in
 * the settings menu container. Every test starts signed out on that panel. The tests cover sign-up
 * with a taken email, sign-in with a wrong password, then saving and reloading a profile, and
 * changing the password, logging out and signing in again. panel waits for a fragment type to be
 * shown and resumed, and the two text overloads read or fill a field by id.
 */
package com.zensavo.cookeat.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.info.UserInfoFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account in settings, as a user reaches it (My universe, the settings button, "My account"):
 * sign-up, sign-in, the profile loaded and saved by its presenter, the password changed, logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class AccountTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Each test starts after a first launch, in settings on "My account".
        run = new AppRun();
        run.firstLaunch("Multicooker CE851A");
        run.openSettings();
        run.tapText("My account");
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void aTakenEmailIsRefusedThenTheNewAccountsProfileShows() {
        // Signed out, the panel is the log incitement fragment.
        panel(LogIncitementFragment.class);
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_up);
        // The sign-up dialog is found by its tag, and its view holds every field used below.
        Fragment signUp = ((AppCompatActivity) run.top()).getSupportFragmentManager()
                .findFragmentByTag(SignUpDialogFragment.TAG);
        View dialog = signUp.getView();
        text(dialog, com.zensavo.mod.user.R.id.et_sign_up_nickname, "Sam");
        text(dialog, com.zensavo.mod.user.R.id.et_sign_up_email, "camille.martin@example.com");
        text(dialog, com.zensavo.mod.user.R.id.et_sign_up_password, "Cassoulet-88");
        // The first email is taken, so the back end answers with the error view made visible.
        dialog.findViewById(com.zensavo.mod.user.R.id.bt_sign_up).performClick();
        TextView error = dialog.findViewById(com.zensavo.mod.user.R.id.tv_sign_up_error);
        AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Only the email changes; the nickname and password stay in their fields for the second
        // try.
        text(dialog, com.zensavo.mod.user.R.id.et_sign_up_email, "sam.taylor@example.com");
        dialog.findViewById(com.zensavo.mod.user.R.id.bt_sign_up).performClick();

        // A successful sign-up replaces the menu fragment with the profile.
        View profile = panel(UserInfoFragment.class).getView();
        // The profile fills asynchronously, so the test waits for the email before checking the
        // alias.
        AppRun.waitFor(() -> "sam.taylor@example.com".equals(text(profile, com.zensavo.mod.user.R.id.et_email)));
        assertEquals("Sam", text(profile, com.zensavo.mod.user.R.id.et_alias));
    }

    @Test
    public void aWrongPasswordIsRefusedThenTheProfileIsLoadedAndSaved() {
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        // The result of signIn gives access to the sign-in error text.
        TextView error = run.signIn("camille.martin@example.com", "Tarte-aux-pommes")
                .findViewById(com.zensavo.mod.user.R.id.tv_sign_in_error);
        AppRun.waitFor(() -> "Wrong email or password.".equals(error.getText().toString()));
        // The second try uses the right password.
        run.signIn("camille.martin@example.com", "Tarte-aux-pommes-42");

        View profile = panel(UserInfoFragment.class).getView();
        AppRun.waitFor(() -> "Camille".equals(text(profile, com.zensavo.mod.user.R.id.et_alias)));
        assertEquals("camille.martin@example.com", text(profile, com.zensavo.mod.user.R.id.et_email));
        text(profile, com.zensavo.mod.user.R.id.et_firstname, "Camille");
        text(profile, com.zensavo.mod.user.R.id.et_lastname, "Martin");
        profile.findViewById(com.zensavo.mod.user.R.id.rb_profile_gender_female).performClick();
        run.tap(com.zensavo.mod.user.R.id.bt_user_info_saving);

        // Waits for the most recently shown dialog to be hidden before leaving the panel.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Back to the menu and in again: the profile comes from the account back end.
        run.top().onBackPressed();
        // Opening the account again builds the profile anew, so the values below come back from
        // the back end.
        run.tapText("My account");
        View reloaded = panel(UserInfoFragment.class).getView();
        AppRun.waitFor(() -> "Martin".equals(text(reloaded, com.zensavo.mod.user.R.id.et_lastname)));
        assertEquals("Camille", text(reloaded, com.zensavo.mod.user.R.id.et_firstname));
        // The gender radio button must be checked after reload as it was saved.
        assertTrue(((RadioButton) reloaded.findViewById(com.zensavo.mod.user.R.id.rb_profile_gender_female)).isChecked());
    }

    @Test
    public void aChangedPasswordSignsInAgainAfterLogout() {
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        run.signIn("jonas.weber@example.org", "Spaetzle!2024");
        View profile = panel(UserInfoFragment.class).getView();
        AppRun.waitFor(() -> "Jonas".equals(text(profile, com.zensavo.mod.user.R.id.et_alias)));
        text(profile, com.zensavo.mod.user.R.id.et_password_new, "Knoedel-2025");
        run.tap(com.zensavo.mod.user.R.id.bt_password_edition);
        // Changed, the field is cleared.
        AppRun.waitFor(() -> text(profile, com.zensavo.mod.user.R.id.et_password_new).isEmpty());

        run.tap(com.zensavo.mod.user.R.id.bt_user_disconnection);
        // Logout shows the incitement panel again and leaves no authenticated user.
        panel(LogIncitementFragment.class);
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());

        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        // The new password must sign in, showing the change was stored.
        run.signIn("jonas.weber@example.org", "Knoedel-2025");
        View again = panel(UserInfoFragment.class).getView();
        AppRun.waitFor(() -> "Jonas".equals(text(again, com.zensavo.mod.user.R.id.et_alias)));
    }

    /** Waits until settings shows a fragment of that type in place of its menu. */
    private <T extends Fragment> T panel(Class<T> type) {
        // The fragment manager comes from the activity on top when panel is called.
        android.support.v4.app.FragmentManager fragments = ((AppCompatActivity) run.top()).getSupportFragmentManager();
        // Requires resumed as well as the type, because a fragment can be found in the container
        // before its view is ready.
        AppRun.waitFor(() -> type.isInstance(fragments.findFragmentById(R.id.fl_settings_menu))
                && fragments.findFragmentById(R.id.fl_settings_menu).isResumed());
        return type.cast(fragments.findFragmentById(R.id.fl_settings_menu));
    }

    /**
     * Getter overload: the text shown by the view of that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Setter overload of the same name, told apart by its third argument.
     */
    private static void text(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
