/*
 * Debug screen for the cooking wheel widget in one of three variants, chosen by a flag set before
 * the view is built: default and disabled wheels let the user add, validate and remove anchors,
 * while the on-air wheel places fixed anchors and animates progress on a timer. Button handlers
 * feed validated anchors and removals to the presenter. The widget calls back through the listener
 * methods to report the current section, its readiness and anchor progress. The on-air timer is
 * owned by this fragment and cancelled when the view is destroyed.
 */
package com.zensavo.cookeat.debug.page.cookingwheel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.widget.cookingwheel.CookingWheelContract;
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.widget.cookingwheel.optigrill.OptiGrillCookingSections;
import com.zensavo.modrecipes.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.List;

public class DebugCookingWheelFragment extends Fragment implements CookingWheelContract.View, CookingWheelView.CookingWheelListener {

    private static final int INDEX_SECTION_1 = 0;
    private static final int INDEX_SECTION_2 = 1;
    private static final int INDEX_SECTION_3 = 2;

    /**
     * Progress values of the three on-air anchors, one per section; the last one, 60, is also
     * where the on-air progress animation stops.
     */
    private static final int[] ANCHORS = new int[]{18, 35, 60};
    private static final int FINAL_PROGRESS_ON_AIR = 100;
    /**
     * Tick period of the on-air timer, in milliseconds.
     */
    private static final int COUNTDOWN_INTERVAL = 500;

    //region attributs
    private TextView mCookingTitle;
    private Button mBtnAddAnchor;
    private Button mBtnValidateAnchor;
    private Button mBtnRemoveAnchor;
    private EditText mEtAnchorIndex;
    private CookingWheelView mCookingWheelView;

    /**
     * Set by the widget's widgetIsReady callback; the on-air timer waits for it before placing
     * anchors.
     */
    private boolean isWidgetReady;
    /**
     * Chosen variant; it must be set through setFlag before onCreateView runs, because the view is
     * configured only once per creation.
     */
    private int mFlag = CookingWheelDebugFragment.DEFAULT_FLAG;
    private CookingWheelContract.Presenter mPresenter;
    private Section mCurrentSection;
    private CountDownTimer mOnAirTimer;
    //endregion

    //region factory
    public static DebugCookingWheelFragment newInstance() {
        return new DebugCookingWheelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_debug_cooking_wheel, container, false);
        mCookingWheelView = (CookingWheelView) view.findViewById(R.id.cooking_wheel_view);
        mCookingWheelView.setOnClickListener(null);

        mCookingTitle = (TextView) view.findViewById(R.id.tv_cooking_title);
        mBtnAddAnchor = (Button) view.findViewById(R.id.btn_add_anchor);
        // Starts editing a new anchor: the wheel enters mode 2, in which getCurrentSection updates
        // the title, and only the validate button stays enabled until the anchor is accepted.
        mBtnAddAnchor.setOnClickListener(chooseColor -> {
            mCookingWheelView.addAnchor();
            mCookingWheelView.setMode(2);
            mBtnValidateAnchor.setEnabled(true);
            mBtnAddAnchor.setEnabled(false);
        });

        mBtnValidateAnchor = (Button) view.findViewById(R.id.btn_validate_anchor);
        mBtnValidateAnchor.setOnClickListener(ok -> {
            // An invalid anchor leaves both buttons as they are, so the user keeps editing. The
            // section passed along is the last one reported by getCurrentSection and is null if
            // the widget has not reported one yet.
            if (mCookingWheelView.isCurrentAnchorValid()) {
                int value = mCookingWheelView.validateAnchor();
                int color = mCookingWheelView.getCurrentColor();
                mPresenter.validateAnchor(value, color, mCurrentSection);
                mBtnValidateAnchor.setEnabled(false);
                mBtnAddAnchor.setEnabled(true);
            }
        });

        mEtAnchorIndex = (EditText) view.findViewById(R.id.et_anchor_index);

        mBtnRemoveAnchor = (Button) view.findViewById(R.id.btn_remove_anchor);
        mBtnRemoveAnchor.setOnClickListener(remove -> {
            String anchorIndex = mEtAnchorIndex.getText().toString();
            // Empty input is ignored; any other text must parse as an integer and be a valid index
            // into the presenter's anchor slots, otherwise parseInt or the array access throws.
            // Only slots holding a positive value are removed.
            if (anchorIndex.length() != 0) {
                int index = Integer.parseInt(anchorIndex);
                float value = mPresenter.getAnchorValue(index);
                if (value > 0) {
                    mPresenter.removeAnchor(index, value);
                }
            }
        });

        // Any flag other than the disabled and on-air values falls back to the default wheel.
        switch (mFlag) {
            case CookingWheelDebugFragment.DISABLED_FLAG:
                initDisabled();
                break;
            case CookingWheelDebugFragment.ON_AIR_FLAG:
                initOnAir();
                break;
            default:
                initDefault();
                break;
        }

        return view;
    }
    //endregion

    public void setFlag(int intentFlags) {
        mFlag = intentFlags;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks before the views go away, since each tick reads and updates
        // mCookingWheelView.
        if (mOnAirTimer != null) {
            mOnAirTimer.cancel();
            mOnAirTimer = null;
        }
        super.onDestroyView();
    }

    //region init cooking wheel
    private void initDefault() {
        List<Section> sections = OptiGrillCookingSections.initSections(getActivity(), 3);
        setSectionTitle(sections);
        mCookingWheelView.initWithParameters(sections, 1, 0, 0);
        mCookingWheelView.setListener(this);
    }

    private void initDisabled() {
        List<Section> sections = OptiGrillCookingSections.initDisabledSections(getActivity(), 3);
        setSectionTitle(sections);
        mCookingWheelView.initWithParameters(sections, 1, 0, 0);
        mCookingWheelView.setListener(this);
    }

    private void initOnAir() {
        // The on-air wheel is not edited by hand, so the add, remove and index controls are
        // hidden.
        mBtnAddAnchor.setVisibility(View.GONE);
        mBtnRemoveAnchor.setVisibility(View.GONE);
        mEtAnchorIndex.setVisibility(View.GONE);
        final List<Section> sections = OptiGrillCookingSections.initOnAirSections(getActivity());

        setSectionTitle(sections);

        // The wheel starts in mode 4, the state the timer's first branch waits in.
        mCookingWheelView.initWithParameters(sections, 1, 0, 4);
        mCookingWheelView.setListener(this);

        final float lastAnchorProgress = ANCHORS[ANCHORS.length - 1];
        // 100 steps of 500 ms give 50,000 ms, about 100 ticks, more than the 61 ticks needed to
        // move progress from 0 to 60 once the anchors are placed.
        final int totalTimer = FINAL_PROGRESS_ON_AIR * COUNTDOWN_INTERVAL;

        final CountDownTimer timer = new CountDownTimer(totalTimer, COUNTDOWN_INTERVAL) {

            private int mProgress;

            @Override
            public void onTick(long millisUntilFinished) {
                // Mode 4 waits for layout, then places the anchors once and switches to mode 5;
                // mode 5 advances the progress; any other mode, including 6 after finishing, makes
                // the tick do nothing while the timer runs out.
                switch (mCookingWheelView.getMode()) {
                    case 4:
                        // Anchors can only be placed once the widget has been laid out
                        if (isWidgetReady) {
                            addAnchors(sections);
                            mCookingWheelView.setMode(5);
                        }
                        break;
                    case 5:
                        updateProgress();
                        break;
                    default:
                        break;
                }

            }

            private void updateProgress() {
                mCookingWheelView.setProgress(mProgress);
                // Example: on the tick where mProgress is 60, progress 60 is drawn and onFinish
                // switches to mode 6, so later ticks fall to the default branch. The timer is not
                // cancelled here and calls onFinish again when its 50 seconds end.
                if (mProgress >= lastAnchorProgress) {
                    onFinish();
                }
                mProgress++;
            }

            @Override
            public void onFinish() {
                mCookingWheelView.setMode(6);
            }
        };
        timer.start();
        mOnAirTimer = timer;
    }

    //region others
    private static void setSectionTitle(List<Section> sections) {
        // Names sections by index: 0, 1 and 2 get the three doneness titles, and sections with any
        // other index keep their titles.
        for (Section section : sections) {
            switch (section.getIndex()) {
                case INDEX_SECTION_1:
                    section.setTitle("Saignant");
                    break;
                case INDEX_SECTION_2:
                    section.setTitle("A point");
                    break;
                case INDEX_SECTION_3:
                    section.setTitle("Semelle");
                    break;
                default:
                    break;
            }
        }
    }

    private void addAnchors(List<Section> sections) {
        // Places one anchor per ANCHORS entry, all in the disabled section color, each labelled
        // with the title of the section at the same position, so the section list needs at least
        // three entries.
        final int[] anchors = new int[] { ANCHORS[0], ANCHORS[1], ANCHORS[2] };
        for (int i = 0; i < anchors.length; i++) {
            int color = getResources().getColor(R.color.cooking_wheel_section_disabled);
            mCookingWheelView.addAnchorWithValueAndColor(anchors[i], sections.get(i).getTitle(), color, true);
        }
    }

    @Override
    public void setPresenter(CookingWheelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void addEditableAnchor(CookingPreferencesListItem item) {
        mCookingWheelView.addAnchor();
    }

    @Override
    public void updateCookingPreferences(List<CookingPreferencesListItem> cookingPreferences, Boolean isLogged) {

    }

    @Override
    public void initSections(List<String> cookingPreferences) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getCurrentSection(Section section) {
        mCurrentSection = section;
        // The title follows the section only in mode 2, the mode the add button sets while an
        // anchor is being edited.
        if (mCookingWheelView.getMode() == 2)
            mCookingTitle.setText(section.getTitle());
    }

    @Override
    public void widgetIsReady() {
        isWidgetReady = true;
    }

    @Override
    public void modeHasChanged(int newMode) {
    }

    @Override
    public void anchorProgressReached(int secondRemaining, Anchor leaderAnchor) {
        // Shows the remaining seconds in the color of the leading anchor.
        mCookingTitle.setText(String.valueOf(secondRemaining));
        mCookingTitle.setTextColor(leaderAnchor.getColor());
    }

    @Override
    public void progressDrawn(float precision) {
    }
    //endregion
}
