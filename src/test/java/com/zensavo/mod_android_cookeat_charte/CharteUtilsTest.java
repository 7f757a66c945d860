/*
 * Checks under Robolectric that the charte's colours come from resources: a snackbar built by
 * WidgetUtils and the accent colour read by CharteUtils are compared against resource colours, and
 * a RoundedBottomSheetDialogFragment is expected to give its bottom sheet a GradientDrawable
 * background. Each test runs against a ThemedActivity that setUp builds fresh, with a bare
 * FrameLayout as its content.
 */
package com.zensavo.mod_android_cookeat_charte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity;
import com.zensavo.mod_android_cookeat_charte.fragment.RoundedBottomSheetDialogFragment;
import com.zensavo.modrecipes.utils.WidgetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A screen on the application's charte theme (the manifest's).
 */
@RunWith(RobolectricTestRunner.class)
public class CharteUtilsTest {

    /**
     * A public static concrete subclass, so Robolectric can build an activity with
     * GSThemeActivity's behaviour from the class alone.
     */
    public static class ThemedActivity extends GSThemeActivity {
    }

    /**
     * The smallest sheet that still has content: one TextView, enough for the dialog to lay out
     * its bottom-sheet container.
     */
    public static class SheetFragment extends RoundedBottomSheetDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }

    private ThemedActivity mActivity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show dialogs in the second test.
        mActivity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        mActivity.setContentView(new FrameLayout(mActivity));
    }

    @Test
    public void theChartesColoursComeFromTheTheme() {
        Snackbar snackbar = WidgetUtils.createSnackbar(mActivity.findViewById(android.R.id.content), "Saved", Snackbar.LENGTH_LONG);

        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        // getColor with a null theme reads the plain resource value, so the expected colour does
        // not depend on the activity's theme attributes.
        assertEquals(mActivity.getResources().getColor(R.color.gs_cookeat_content_reverse, null), text.getCurrentTextColor());
        assertEquals(mActivity.getResources().getColor(R.color.gs_cookeat_accent, null), CharteUtils.getAccentColor(mActivity));
    }

    @Test
    public void theRoundedBottomSheetHasItsRoundedBackground() {
        RoundedBottomSheetDialogFragment fragment = new SheetFragment();
        fragment.show(mActivity.getSupportFragmentManager(), "sheet");
        // show() commits its fragment transaction asynchronously; idling the main looper runs it,
        // so getDialog() below returns the shown dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BottomSheetDialog dialog = (BottomSheetDialog) fragment.getDialog();
        // design_bottom_sheet is the container that BottomSheetDialog wraps the content in, and it
        // is this view's background that the assertion inspects.
        FrameLayout sheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        assertTrue(sheet.getBackground() instanceof GradientDrawable);
    }
}
