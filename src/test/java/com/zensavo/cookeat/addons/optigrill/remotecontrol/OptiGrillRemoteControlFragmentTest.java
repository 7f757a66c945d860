/*
 * Drives the remote control fragment through its disconnected state and its connected manual state
 * inside a Robolectric activity. It checks both the views the fragment shows or hides and the
 * presenter callbacks its buttons fire. A recording presenter appends one tag to the shared calls
 * list for each callback the test cares about, so the final list records the order of the
 * interactions. The expected list begins with start, recorded before any click, so the presenter
 * is handed over before the fragment is committed.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program;
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The OptiGrill remote control's view: away from the grill it offers to connect; connected in
 * manual mode it shows the timer and hands the timer buttons to the presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class OptiGrillRemoteControlFragmentTest {

    /**
     * Shared between the test and the inner recording presenter, which writes into it. Each test
     * instance starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void connectsWhenAwayAndDrivesTheManualTimerOnceConnected() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OptiGrillRemoteControlFragment fragment = new OptiGrillRemoteControlFragment();
        // Set before commitNow so that a presenter call made while the fragment is being attached
        // is recorded too. The expected list starts with start.
        fragment.setPresenter(new RecordingPresenter());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        // The disconnected state hides the remote content, and the connect button is clicked while
        // that state is shown.
        fragment.showApplianceDisconnectedState();
        assertEquals(View.GONE, root.findViewById(R.id.ll_remote_content).getVisibility());
        root.findViewById(R.id.bt_remote_connect).performClick();

        // true selects manual mode. updateTimer then takes minutes and seconds as separate
        // strings, and the timer view shows them joined: "1" and "30" give "1:30".
        fragment.showApplianceConnectedState(true);
        fragment.updateTimer("1", "30");
        root.findViewById(R.id.bt_remote_timer_plus).performClick();
        // A long click on minus has to reach onMinusLongClicked rather than onMinusClicked, so the
        // list holds minusLong and not minus.
        root.findViewById(R.id.bt_remote_timer_minus).performLongClick();

        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_remote_content).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_remote_manual).getVisibility());
        assertEquals("1:30", ((TextView) root.findViewById(R.id.tv_remote_timer)).getText().toString());
        // Order matters: the tags must follow the exact sequence of the interactions. Callbacks
        // the presenter does not record, such as stop or onCookingWheelReady, leave no trace here.
        assertEquals("[start, connect, plus, minusLong]", calls.toString());
    }

    /**
     * Records only the callbacks this test drives. The other contract methods are empty, so they
     * neither add entries nor fail.
     */
    private class RecordingPresenter implements OptiGrillRemoteControlContract.Presenter {
        @Override public void start() { calls.add("start"); }
        @Override public void onConnectToApplianceClicked() { calls.add("connect"); }
        @Override public void onCookingWheelReady() { }
        @Override public void onCookingWheelProgressChange(float progress, Section cookingWheelSection, CookingWheelView cookingWheelView) { }
        @Override public void onPlusClicked() { calls.add("plus"); }
        @Override public void onPlusLongClicked() { calls.add("plusLong"); }
        @Override public void onMinusClicked() { calls.add("minus"); }
        @Override public void onMinusLongClicked() { calls.add("minusLong"); }
        @Override public void stop() { }
        @Override public void onFrozenModeChange(boolean frozen) { }
        @Override public void sendProgramToAppliance(Program program) { }
        @Override public void removeAnchor(int position, float value) { }
        @Override public void validateAnchor(int value, int color, Section section) { }
    }
}
