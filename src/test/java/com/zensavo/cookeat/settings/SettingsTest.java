/*
 * Drives the settings screen end to end under Robolectric. Each test starts from a first launch
 * with one appliance and the settings activity opened through AppRun, then taps rows by their
 * localized labels. Rows that show a fragment or dialog are checked through the settings
 * activity's support fragment manager, either by the R.id.fl_settings_menu container or by the
 * dialog's TAG. Rows that start a screen are checked by the class of the activity run.next()
 * returns, and that screen is closed before the next row is tapped. setUp builds a fresh AppRun
 * and tearDown closes it, so the tests share no state.
 */
package com.zensavo.cookeat.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.gsmodappliance.ui.base.ApplianceMainFragment;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionActivity;
import com.zensavo.mod.content.ui.ContentDetailActivity;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.mod_android_sav.view.GSSavActivity;
import com.zensavo.modappfeedback.ui.fragments.FeedbackDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The settings screen as a user reaches it (home, My universe, the gear) and each of its rows,
 * signed out, on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class SettingsTest {

    private AppRun run;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        run.firstLaunch("Multicooker CE851A");
        // Kept for the whole test: labels are resolved with its getString, so they follow the
        // en-rGB resources, and fragments() casts it to reach its fragment manager.
        settings = run.openSettings();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * Throws ClassCastException if openSettings returned any activity other than SettingsActivity.
     */
    private FragmentManager fragments() {
        return ((SettingsActivity) settings).getSupportFragmentManager();
    }

    @Test
    public void accountProductsAuthorizationsAndFeedbackOpenOverTheMenu() {
        run.tapText(settings.getString(R.string.common_settings_menu_account));
        assertTrue(fragments().findFragmentById(R.id.fl_settings_menu) instanceof LogIncitementFragment);
        // Back is pressed before each next row so that the following tap reaches the menu rather
        // than the fragment opened over it.
        settings.onBackPressed();
        run.tapText(settings.getString(R.string.common_settings_menu_product));
        assertTrue(fragments().findFragmentById(R.id.fl_settings_menu) instanceof ApplianceMainFragment);
        // The appliance fragment's content is polled with AppRun.waitFor rather than asserted at
        // once.
        AppRun.waitFor(() -> run.shows("Multicooker CE851A"));
        settings.onBackPressed();
        run.tapText(settings.getString(R.string.common_settings_menu_authorizations));
        // findFragmentByTag gives null if the dialog was never added, so the getDialog() call
        // below would then throw and fail the test.
        DialogFragment authorizations = (DialogFragment) fragments().findFragmentByTag(LegalCookieDialogFragment.TAG);
        assertTrue(authorizations.getDialog().isShowing());
        // Dismissed so the feedback row beneath it can be tapped.
        authorizations.dismiss();
        run.tapText(settings.getString(R.string.common_settings_menu_appfeedback));
        assertTrue(((DialogFragment) fragments().findFragmentByTag(FeedbackDialogFragment.TAG)).getDialog().isShowing());
    }

    @Test
    public void languageAfterSalesAndInformationOpenTheirScreens() {
        run.tapText(settings.getString(R.string.common_settings_menu_languageselector));
        assertEquals(LanguageSelectionActivity.class, run.next().getClass());
        assertTrue(run.shows("Français (France)"));
        // Both steps are needed: the language screen handles its own back press, then run.back()
        // returns the run to the settings before the next row is tapped.
        run.top().onBackPressed();
        run.back();
        run.tapText(settings.getString(R.string.common_settings_menu_aftersales));
        assertEquals(GSSavActivity.class, run.next().getClass());
        AppRun.waitFor(() -> run.shows("Monday to Friday, 9am to 6pm"));
        // The after-sales screen is finished directly instead of being backed out of.
        run.top().finish();
        run.back();
        // rows and titles are parallel arrays that must keep the same length and order; for
        // example, i = 1 taps the moderation row and expects the title Moderation charter.
        int[] rows = {R.string.common_settings_menu_faqs, R.string.common_settings_menu_moderation,
                R.string.common_settings_menu_personal_legal_information, R.string.common_settings_menu_legal_mentions,
                R.string.common_settings_menu_terms_of_use};
        String[] titles = {"Frequently asked questions", "Moderation charter", "Personal data", "Legal mentions",
                "Terms of use"};
        for (int i = 0; i < rows.length; i++) {
            run.tapText(settings.getString(rows[i]));
            Activity content = run.next();
            assertEquals(ContentDetailActivity.class, content.getClass());
            assertEquals(titles[i], ((TextView) content.findViewById(R.id.tv_content_detail_title)).getText().toString());
            content.finish();
            run.back();
        }
    }
}
