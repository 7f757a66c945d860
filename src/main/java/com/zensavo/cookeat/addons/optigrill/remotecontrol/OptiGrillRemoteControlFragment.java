/*
 * The view side of the remote control contract. onCreateView wires every input to the presenter:
 * connect, timer buttons, frozen switch, anchor validation and removal, and wheel progress. The
 * presenter in turn calls the show/update methods to switch between the disconnected, connecting
 * and connected layouts and between manual and automatic baking. setPresenter must run before the
 * first resume, since onResume calls mPresenter.start() and every listener dereferences
 * mPresenter. The cooking wheel reports its current section through getCurrentSection, and that
 * section is passed back with progress and anchor events.
 */
package com.zensavo.cookeat.addons.optigrill.remotecontrol;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ParameterSetting;
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program;
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OnProgramItemClickListener;
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OptiGrillProgramAdapter;
import com.zensavo.cookeat.addons.optigrill.remotecontrol.adapter.OptiGrillProgramItemsBean;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListAdapter;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.widget.cookingwheel.optigrill.OptiGrillCookingSections;
import com.zensavo.modrecipes.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * OptiGrill remote control: the appliance's connection state, its program list, and for the
 * selected program either the manual temperature wheel with its timer, or the doneness anchors
 * (cooking preferences) of an automatic program with its frozen toggle.
 */
public class OptiGrillRemoteControlFragment extends Fragment
        implements OptiGrillRemoteControlContract.View, CookingWheelView.CookingWheelListener {

    /** Wheel mode on which a touch moves the progress (and the pending anchor). */
    private static final int WHEEL_MODE_PICKING = 1;
    /**
     * Six preferences fill the list; at that count the anchor button is hidden and the wheel stops
     * taking touches.
     */
    private static final int MAX_ANCHORS = 6;

    private OptiGrillRemoteControlContract.Presenter mPresenter;

    private View mDisconnectedLayout;
    private TextView mConnectionText;
    private Button mConnectButton;
    private View mContentLayout;
    private OptiGrillProgramAdapter mProgramAdapter;
    private TextView mProgramTitle;
    private CookingWheelView mCookingWheel;
    private TextView mWheelText;
    private View mManualLayout;
    private TextView mTimerText;
    private View mAutomaticLayout;
    private SwitchCompat mFrozenSwitch;
    private CookingPreferencesListAdapter mPreferencesAdapter;
    private Button mAnchorButton;

    /**
     * Set only by the wheel's getCurrentSection callback; it stays null until the wheel first
     * reports a section.
     */
    private Section mCurrentSection;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_optigrill_remote_control, container, false);

        mDisconnectedLayout = view.findViewById(R.id.ll_remote_connection);
        mConnectionText = view.findViewById(R.id.tv_remote_connection);
        mConnectButton = view.findViewById(R.id.bt_remote_connect);
        // The listeners read mPresenter when clicked, not when wired, so the presenter only has to
        // be set before the first event.
        mConnectButton.setOnClickListener(v -> mPresenter.onConnectToApplianceClicked());
        mContentLayout = view.findViewById(R.id.ll_remote_content);

        RecyclerView programs = view.findViewById(R.id.rv_remote_programs);
        programs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mProgramAdapter = new OptiGrillProgramAdapter();
        programs.setAdapter(mProgramAdapter);

        mProgramTitle = view.findViewById(R.id.tv_remote_program);
        mCookingWheel = view.findViewById(R.id.cooking_wheel_view);
        mCookingWheel.setListener(this);
        mWheelText = view.findViewById(R.id.tv_wheel_progress);

        mManualLayout = view.findViewById(R.id.ll_remote_manual);
        mTimerText = view.findViewById(R.id.tv_remote_timer);
        View minus = view.findViewById(R.id.bt_remote_timer_minus);
        minus.setOnClickListener(v -> mPresenter.onMinusClicked());
        // Returning true consumes the long press, so the plain click handler does not also fire.
        minus.setOnLongClickListener(v -> {
            mPresenter.onMinusLongClicked();
            return true;
        });
        View plus = view.findViewById(R.id.bt_remote_timer_plus);
        plus.setOnClickListener(v -> mPresenter.onPlusClicked());
        plus.setOnLongClickListener(v -> {
            mPresenter.onPlusLongClicked();
            return true;
        });

        mAutomaticLayout = view.findViewById(R.id.ll_remote_automatic);
        mFrozenSwitch = view.findViewById(R.id.sw_remote_frozen);
        mFrozenSwitch.setOnCheckedChangeListener((button, checked) -> {
            // isPressed is true only for a user touch, so setChecked from showFrozenState does not
            // echo back to the presenter.
            if (button.isPressed()) {
                mPresenter.onFrozenModeChange(checked);
            }
        });
        RecyclerView preferences = view.findViewById(R.id.rv_cooking_preferences_list);
        preferences.setLayoutManager(new LinearLayoutManager(getContext()));
        mPreferencesAdapter = new CookingPreferencesListAdapter();
        mPreferencesAdapter.setListener((position, percent) -> mPresenter.removeAnchor(position, percent));
        preferences.setAdapter(mPreferencesAdapter);
        mAnchorButton = view.findViewById(R.id.bt_anchor);
        mAnchorButton.setOnClickListener(v -> {
            // validateAnchor runs first, and its returned value is sent with the wheel's color and
            // the last reported section.
            int value = mCookingWheel.validateAnchor();
            mPresenter.validateAnchor(value, mCookingWheel.getCurrentColor(), mCurrentSection);
        });

        // The fragment starts in manual mode before the presenter has sent anything.
        showManualBaking();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is stopped and restarted with each pause and resume.
        mPresenter.stop();
    }

    @Override
    public void setPresenter(OptiGrillRemoteControlContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void closeActivity() {
        // getActivity() is null once the fragment is detached, so nothing is finished then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void maxAnchorReached() {
        Snackbar.make(mCookingWheel, R.string.optigrill_remote_max_preferences_reached, Snackbar.LENGTH_LONG).show();
        // This is the same disabled state that updateCookingPreferences sets once the list holds
        // MAX_ANCHORS items.
        mCookingWheel.setClickable(false);
        mAnchorButton.setVisibility(View.GONE);
    }

    @Override
    public void showApplianceDisconnectedState() {
        mContentLayout.setVisibility(View.GONE);
        mDisconnectedLayout.setVisibility(View.VISIBLE);
        mConnectionText.setText(R.string.optigrill_remote_disconnected);
        mConnectButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApplianceConnectingState() {
        mContentLayout.setVisibility(View.GONE);
        mDisconnectedLayout.setVisibility(View.VISIBLE);
        mConnectionText.setText(R.string.optigrill_remote_connecting);
        // The connect button is hidden while connecting, so no second attempt can be started.
        mConnectButton.setVisibility(View.GONE);
    }

    @Override
    public void showApplianceConnectedState(boolean isCurrentProgramManual) {
        mDisconnectedLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        // When the program is not manual, whichever baking layout is showing stays as it is.
        if (isCurrentProgramManual) {
            showManualBaking();
        }
    }

    @Override
    public void showAutomaticBaking(@NonNull Program program, @NonNull List<? extends CookingPreferencesListItem> cookingPreferences) {
        mProgramTitle.setText(program.getName());
        mManualLayout.setVisibility(View.GONE);
        mAutomaticLayout.setVisibility(View.VISIBLE);

        // The frozen switch shows only when one of the program's parameter settings is named
        // "FROZEN".
        boolean hasFrozen = false;
        for (ParameterSetting setting : program.getParameterSettings()) {
            if ("FROZEN".equals(setting.getName())) {
                hasFrozen = true;
                break;
            }
        }
        mFrozenSwitch.setVisibility(hasFrozen ? View.VISIBLE : View.GONE);

        // Three sections receive the preference names by index, and extra names or sections are
        // ignored. A null name leaves a section as initialised, and an empty one disables it. With
        // ["Rare", "", "Well"] the middle section is disabled.
        List<Section> sections = OptiGrillCookingSections.initSections(getContext(), 3);
        List<String> names = program.getCookingPreferences();
        for (int i = 0; i < sections.size() && i < names.size(); i++) {
            if (names.get(i) != null) {
                sections.get(i).setTitle(names.get(i));
                sections.get(i).setEnabled(!names.get(i).isEmpty());
            }
        }
        mCookingWheel.initWithParameters(sections, 1, 0, WHEEL_MODE_PICKING);
        updateCookingPreferences(cookingPreferences, false);
    }

    @Override
    public void updateCookingPreferences(@NonNull List<? extends CookingPreferencesListItem> cookingPreferences, boolean hasEditablePref) {
        // The adapter gets its own copy, not the presenter's list.
        mPreferencesAdapter.setItems(new ArrayList<>(cookingPreferences));
        mPreferencesAdapter.notifyDataSetChanged();

        // The wheel's anchors are rebuilt from scratch on every update, each drawn at its
        // preference's percent.
        mCookingWheel.hideAnchors();
        for (CookingPreferencesListItem item : cookingPreferences) {
            mCookingWheel.addAnchorWithValueAndColor(item.getCookingPreference().getPercentInPreferencesWheel(),
                    item.getTitle(), item.getIconColor(getContext()), false);
        }
        // With 5 preferences canAdd is true and a pending anchor is added; with 6 it is false.
        boolean canAdd = cookingPreferences.size() < MAX_ANCHORS;
        mAnchorButton.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        mCookingWheel.setClickable(canAdd);
        if (canAdd) {
            mCookingWheel.addAnchor();
        }
        // The last preference is treated as the editable one, and the wheel moves to its percent.
        if (hasEditablePref && !cookingPreferences.isEmpty()) {
            mCookingWheel.setProgress(cookingPreferences.get(cookingPreferences.size() - 1)
                    .getCookingPreference().getPercentInPreferencesWheel(), true);
        }
    }

    /**
     * An anchor taken off the list is offered again, where it was, as the pending anchor.
     */
    @Override
    public void addAnchor(@NonNull CookingPreferencesListItem preferencesListItem) {
        // Undoes the state set by maxAnchorReached, so the removed anchor can be placed again.
        mCookingWheel.setClickable(true);
        mAnchorButton.setVisibility(View.VISIBLE);
        mCookingWheel.setProgress(preferencesListItem.getCookingPreference().getPercentInPreferencesWheel(), true);
    }

    @Override
    public void updateCookingWheelText(@NonNull String value) {
        mWheelText.setText(value);
    }

    @Override
    public void updateTimer(@NonNull String minutes, @NonNull String seconds) {
        mTimerText.setText(getString(R.string.optigrill_remote_timer, minutes, seconds));
    }

    @Override
    public void loadPrograms(@NonNull List<OptiGrillProgramItemsBean> programs, @NonNull OnProgramItemClickListener listener) {
        mProgramAdapter.setData(programs, listener);
    }

    @Override
    public void refreshAdapter(@NonNull OptiGrillProgramItemsBean selectedItem) {
        mProgramAdapter.selectItem(selectedItem);
    }

    /**
     * One untitled section: the wheel's position is a temperature.
     */
    @Override
    public void showManualBaking() {
        mProgramTitle.setText(R.string.optigrill_remote_manual);
        mAutomaticLayout.setVisibility(View.GONE);
        mManualLayout.setVisibility(View.VISIBLE);
        mCookingWheel.initWithParameters(OptiGrillCookingSections.initSections(getContext(), 1), 1, 0, WHEEL_MODE_PICKING);
        mCookingWheel.setClickable(true);
    }

    @Override
    public void showTemperature(float temperatureInWheelPercent) {
        // The presenter has already converted the temperature into a fraction of the wheel.
        mCookingWheel.setProgress(temperatureInWheelPercent);
    }

    @Override
    public void showFrozenState(boolean frozenEnabled) {
        mFrozenSwitch.setChecked(frozenEnabled);
    }

    @Override
    public void getCurrentSection(Section section) {
        // A wheel callback despite its name: it stores the section rather than returning it.
        mCurrentSection = section;
    }

    @Override
    public void widgetIsReady() {
        // The presenter is told only once the wheel has finished initialising.
        mPresenter.onCookingWheelReady();
    }

    @Override
    public void modeHasChanged(int newMode) {
    }

    @Override
    public void anchorProgressReached(int index, Anchor anchor) {
    }

    @Override
    public void progressDrawn(float progress) {
        // Progress drawn before any section is known is dropped.
        if (mCurrentSection != null) {
            mPresenter.onCookingWheelProgressChange(progress, mCurrentSection, mCookingWheel);
        }
    }
}
