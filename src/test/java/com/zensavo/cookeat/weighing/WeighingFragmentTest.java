/*
 * Drives the weighing fragment inside a bare AppCompatActivity with a presenter that only records
 * its calls, then checks that the same gauge view sends a different presenter call after each
 * state change. Each show method sets the state that the next tap reads, so the order of the calls
 * below fixes the expected call list. The ingredient label and the tare button are checked once
 * the whole sequence has run.
 */
package com.zensavo.cookeat.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.DataTrackingModuleConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weighing screen's view: the gauge a tap acts on by its state (validate while weighing, redo
 * once validated, connect when the scale is away) and the ingredient it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingFragmentTest {

    /**
     * Written to by the recording presenter and read by the assertion. Its order is the order of
     * presenter calls, starting with the start call the test expects the fragment to make while it
     * is being added.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void gaugeTapFollowsTheWeighingState() {
        // The screen reports its page load through data tracking, set up as InitHelper does.
        DataTrackingApi.initialize(RuntimeEnvironment.getApplication(),
                new DataTrackingModuleConfig.Builder("cookeat-android", "prod", "FR", "fr", "fr", "fr")
                        .setTagCommanderEnabled(false).setGoogleAnalyticsEnabled(false).build());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WeighingFragment fragment = WeighingFragment.newInstance(10f);
        fragment.setPresenter(new RecordingPresenter());
        // commitNow adds the fragment synchronously, so its view exists and the start call has
        // already been recorded before the first show call below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.showLoadedIngredient("Tomato", "160 g");
        fragment.showWeightInProgress();
        // A tap while weighing is in progress is expected to validate. After showWeightValidate
        // the same tap redoes, and after showBleDisconnected it connects.
        fragment.getView().findViewById(R.id.weighing_view).performClick();
        fragment.showWeightValidate();
        fragment.getView().findViewById(R.id.weighing_view).performClick();
        fragment.showBleDisconnected();
        fragment.getView().findViewById(R.id.weighing_view).performClick();

        assertEquals("Tomato", ((TextView) fragment.getView().findViewById(R.id.tv_ingredient_name)).getText().toString());
        // The whole list is compared, so no tare, next or previous call may appear: the test only
        // ever taps the gauge.
        assertEquals("[start, validate, redo, connect]", calls.toString());
        // No tare while the scale is away.
        assertFalse(fragment.getView().findViewById(R.id.bt_tare).isEnabled());
    }

    private class RecordingPresenter implements WeighingContract.Presenter {
        @Override public void start() { calls.add("start"); }
        @Override public void stop() { }
        @Override public void turnOffAndDisconnect() { }
        @Override public void finishDisplay() { }
        @Override public void nextIngredient() { calls.add("next"); }
        @Override public void previousIngredient() { calls.add("previous"); }
        @Override public void tare() { calls.add("tare"); }
        @Override public void validateWeighing() { calls.add("validate"); }
        @Override public void redoWeighing() { calls.add("redo"); }
        @Override public void connect() { calls.add("connect"); }
    }
}
