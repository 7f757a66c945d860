package com.zensavo.modappfeedback.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.modappfeedback.R;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app feedback dialog opened from settings (My universe, the settings button, its row): its
 * display and the buttons touched reach the app's analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class FeedbackDialogFragmentTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theDialogsDisplayAndEachButtonTouchedAreSent() {
        run.firstLaunch("Multicooker CE851A");
        run.openSettings();

        run.tapText("Give your opinion on the app");
        dialog().getView().findViewById(R.id.bt_app_feedback_close).performClick();
        run.tapText("Give your opinion on the app");
        dialog().getView().findViewById(R.id.bt_app_feedback_like).performClick();

        // Events are read on the server, then on the device: a batch being sent shows in both until
        // its answer is handled, and batches may arrive out of order. The reads settle once sent.
        AppRun.waitFor(() -> "[app_feedback_close, app_feedback_like]".equals(
                events("BUTTON_TOUCHED_INSIDE").stream().map(event -> event.get("action"))
                        .filter(action -> action.startsWith("app_feedback")).sorted().collect(Collectors.toList()).toString()));
        AppRun.waitFor(() -> events("DISPLAY_ELEMENT").size() == 2);
        assertEquals("APP_FEEDBACK", events("DISPLAY_ELEMENT").get(0).get("element_type"));
    }

    private Fragment dialog() {
        android.support.v4.app.FragmentManager fragments = ((AppCompatActivity) run.top()).getSupportFragmentManager();
        AppRun.waitFor(() -> fragments.findFragmentByTag(FeedbackDialogFragment.TAG) != null
                && fragments.findFragmentByTag(FeedbackDialogFragment.TAG).isResumed());
        return fragments.findFragmentByTag(FeedbackDialogFragment.TAG);
    }

    /** The run's events of that type, sent or stored. */
    private List<Map<String, String>> events(String type) {
        try {
            return run.events().stream().filter(event -> type.equals(event.get("type"))).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
