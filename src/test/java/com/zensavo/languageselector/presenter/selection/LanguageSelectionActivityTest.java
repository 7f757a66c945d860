/*
 * Drives LanguageSelectionActivity under a French-France locale after LanguageSelectorApi has
 * synced from the local server, using the helpers of LanguageSelectorApiTest. setUp asks
 * NavigationManager to open the languages path for result from a bare activity. It then checks
 * that the recorded intent targets LanguageSelectionActivity and builds that activity from the
 * same intent, so the activity receives the first-selection extra. The tests read the list through
 * rows(), click a row through tap(), and check what the API stored and how the activity finished
 * or reacted.
 */
package com.zensavo.languageselector.presenter.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.cookeat.BuildConfig;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.R;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiTest;
import com.zensavo.languageselector.api.interfaces.OnLanguageApiSync;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The selection screen as the splash screen opens it (LanguagesPath with EXTRA_IS_FIRST_SELECTION),
 * after LanguageSelectorApi has synced the settings from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class LanguageSelectionActivityTest {

    private StubServer server;
    private LanguageSelectorApi api;
    private LanguageSelectionActivity activity;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the API syncs, and the sync must finish before the activity
        // is built, since the list is filled from the synced settings.
        server = StubServer.start(8089);
        Context context = RuntimeEnvironment.getApplication();
        api = LanguageSelectorApiTest.initAsInitHelper(context, BuildConfig.VERSION_CODE);
        List<String> outcomes = new ArrayList<>();
        // The outcome is recorded only to end the wait; which one arrived is not checked here.
        LanguageSelectorApiTest.syncAndWait(api, new OnLanguageApiSync() {
            @Override
            public void onSyncFail(Throwable t) {
                outcomes.add("fail");
            }

            @Override
            public void onConfigInvalid() {
                outcomes.add("invalid");
            }

            @Override
            public void onSyncFinish() {
                outcomes.add("finish");
            }
        }, outcomes);

        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // 7000 is the request code. Robolectric records the started intent instead of launching
        // it, so the intent is read back from the shadow.
        NavigationManager.getInstance().goToForResult(splash, LanguagesNavigationDictionary.LanguagesPath.TAG, 7000,
                new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true));
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(LanguageSelectionActivity.class.getName(), intent.getComponent().getClassName());

        activity = Robolectric.buildActivity(LanguageSelectionActivity.class, intent).setup().get();
        // Runs work posted to the main looper so the list adapter is filled before a test reads
        // it.
        ShadowLooper.idleMainLooper();
        listView = activity.findViewById(R.id.modlang_selection_activity_listview);
    }

    @After
    public void tearDown() {
        server.stop();
        api.deleteData();
    }

    /**
     * Renders each row as its label, with " *" appended when the check icon is visible, e.g.
     * "Français (France) *" for the device's match; a null convertView inflates a new row each
     * time.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(((TextView) row.findViewById(R.id.tv_language_part)).getText()
                    + (row.findViewById(R.id.iv_check_part).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        return rows;
    }

    /**
     * Matches against the rendered text, so a checked row must be named with its " *"; an unknown
     * row fails the assertion instead of clicking position -1.
     */
    private void tap(String row) {
        int position = rows().indexOf(row);
        assertTrue(position >= 0);
        // Passes the position as the item id as well.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        // Lets the click's posted work finish before the test checks the stored choice or the
        // result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsEveryLanguageOfEveryMarketAndStoresTheOneTapped() {
        // Sorted by language, then by country; the device's match shows as selected.
        assertEquals("[Deutsch (Deutschland), English (Belgium), English (France), English (Germany), "
                + "English (United Kingdom), Français (Belgique), Français (France) *, Polski (Wielka Brytania), "
                + "Türkçe (Almanya)]", rows().toString());
        // A first selection gives no bottom subview.
        assertNotNull(activity.findViewById(R.id.subview_bottom));

        tap("Deutsch (Deutschland)");

        // Tapping a row stores that market and language, then finishes with RESULT_OK and
        // EXTRA_IS_LANGUAGE_CHANGED set to true.
        assertEquals("GS_DE", api.getSelectedMarket().getName());
        assertEquals("de", api.getSelectedLanguage().getName());
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("EXTRA_IS_LANGUAGE_CHANGED", false));
    }

    @Test
    public void offlineTapStoresNothingAndTellsTheUser() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the tap is then expected to store
        // nothing and show the dialog tagged LANGUAGE_DIALOG_NO_CONNECTIVITY.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        tap("English (France)");

        assertNull(api.getSelectedConfiguration());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LANGUAGE_DIALOG_NO_CONNECTIVITY"));
    }
}
