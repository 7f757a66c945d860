/*
 * Renders the weighing screen and forwards user actions to its presenter: the arrow and tare
 * buttons, the weighing view's validate, redo and connect events, and the toolbar close icon. The
 * presenter starts on resume and stops on pause, so setPresenter must be called before the
 * fragment resumes, as the hosting activity does right after creating it. The show methods switch
 * the weighing view between modes and enable or disable controls to match. The range percent is
 * stored in the fragment arguments, so it is still there when the fragment is recreated.
 */
package com.zensavo.cookeat.weighing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.widget.wheel.weighing.WeighingView;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

/**
 * Display the weight fragment with circular representation of the current weight.
 */
public class WeighingFragment extends GSTrackablePageLoadFragment implements WeighingContract.View, View.OnClickListener, WeighingView.OnEventClickListener {
    /**
     * Argument key for the range percent, written by newInstance and read in onCreateView.
     */
    private static final String KEY_RANGE_PERCENT = "RANGE_PERCENT";
    private Button mBtnTare;
    private ImageButton mBtnNext;
    private ImageButton mBtnPrevious;
    private TextView mTextIngredientName;
    private TextView mTextAutoValidation;
    private View mLayoutAutoValidation;
    private WeighingView mWeighingView;

    /**
     * Set from outside through setPresenter; the lifecycle callbacks and click handlers expect it
     * to be non-null.
     */
    private WeighingContract.Presenter mPresenter;

    /**
     * @return an instance of this fragment with the given range percent.
     */
    public static WeighingFragment newInstance(float rangePercent) {
        Bundle args = new Bundle();

        args.putFloat(KEY_RANGE_PERCENT, rangePercent);

        WeighingFragment fragment = new WeighingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weighing, container, false);

        Toolbar t = (Toolbar) v.findViewById(R.id.tb_weighing);
        setupToolbar(t);

        mBtnPrevious = (ImageButton) v.findViewById(R.id.ib_previous_ingredient);
        mBtnPrevious.setOnClickListener(this);

        mBtnNext = (ImageButton) v.findViewById(R.id.ib_next_ingredient);
        mBtnNext.setOnClickListener(this);

        mTextIngredientName = (TextView) v.findViewById(R.id.tv_ingredient_name);

        mWeighingView = (WeighingView) v.findViewById(R.id.weighing_view);
        mWeighingView.setOnEventClickListener(this);

        mLayoutAutoValidation = v.findViewById(R.id.ll_auto_validation);
        mTextAutoValidation = (TextView) v.findViewById(R.id.tv_auto_validation);

        mBtnTare = (Button) v.findViewById(R.id.bt_tare);
        mBtnTare.setOnClickListener(this);

        // The arguments must come from newInstance, whose stored percent is passed on to the
        // weighing view.
        mWeighingView.setRangePercent(getArguments().getFloat(KEY_RANGE_PERCENT));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and stop mirror resume and pause, so the presenter runs only while the fragment is
        // resumed.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    public void dispatchOnBackPressed() {
        // Called by the activity on back press, so the scale is turned off and disconnected before
        // the screen closes.
        mPresenter.turnOffAndDisconnect();
    }

    /**
     * Besides toggling the enabled flags, this switches the ingredient name and auto-validation
     * text between the main and light content colours.
     */
    private void enableComponents(boolean enable) {
        mLayoutAutoValidation.setEnabled(enable);
        mBtnTare.setEnabled(enable);
        mTextIngredientName.setEnabled(enable);
        mTextIngredientName.setTextColor(CharteUtils.getColor(getContext(), enable ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));
        mTextAutoValidation.setTextColor(CharteUtils.getColor(getContext(), enable ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));
    }

    private void setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        // The close icon goes through the presenter instead of finishing the activity itself;
        // finishDisplay below is the view-side call that ends it.
        toolbar.setNavigationOnClickListener(view -> mPresenter.finishDisplay());
    }

    @Override
    public void showLoadedIngredient(String ingredientLabel, String targetText) {
        mTextIngredientName.setText(ingredientLabel);
        mWeighingView.setTargetWeightText(targetText);
    }

    @Override
    public void showNavigationArrow(boolean hasPrevious, boolean hasNext) {
        // INVISIBLE instead of GONE keeps the arrows' space, so the layout does not shift between
        // the first, middle and last ingredients.
        mBtnPrevious.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        mBtnNext.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError() {
        // The error, connecting and disconnected modes disable only the tare button and leave the
        // other controls as they were.
        mWeighingView.setMode(WeighingView.MODE_ERROR);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showBleConnecting() {
        mWeighingView.setMode(WeighingView.MODE_CONNECTING);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showBleDisconnected() {
        mWeighingView.setMode(WeighingView.MODE_DISCONNECTED);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showWeightUpdate(float progressPercentage, String weightText) {
        mWeighingView.setWeightText(weightText);
        mWeighingView.setProgress(progressPercentage, true);
    }

    @Override
    public void showWeightInProgress() {
        mWeighingView.setMode(WeighingView.MODE_IN_PROGRESS);
        // In-progress is the only state that re-enables the controls; validated and
        // already-weighed both disable them.
        enableComponents(true);
    }

    @Override
    public void showWeightValidate() {
        mWeighingView.setMode(WeighingView.MODE_VALIDATED);
        enableComponents(false);
    }

    @Override
    public void showAlreadyWeighed() {
        mWeighingView.setMode(WeighingView.MODE_ALREADY_WEIGHED);
        enableComponents(false);
    }

    @Override
    public void showTargetWeightReached(boolean reached) {

    }

    @Override
    public void finishDisplay() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(WeighingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means added to an activity, which turns false once the fragment is removed.
        return this.isAdded();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference to the bound fields, and a click from any other view
        // does nothing.
        if (v == mBtnNext) {
            mPresenter.nextIngredient();
        } else if (v == mBtnPrevious) {
            mPresenter.previousIngredient();
        } else if (v == mBtnTare) {
            mPresenter.tare();
        }
    }

    @Override
    public void onClick(WeighingView.EventClick eventClick) {
        // Each weighing view event maps to one presenter action, and constants without a case are
        // ignored.
        switch (eventClick) {
            case VALIDATE_WEIGHING:
                mPresenter.validateWeighing();
                break;
            case REDO_WEIGHING:
                mPresenter.redoWeighing();
                break;
            case CONNECT:
                mPresenter.connect();
                break;
        }
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Describes this screen's page load; getEventCollector supplies the collector it goes to.
        return new GSPageLoadEvent("WEIGHING", "weighing_ingredient");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }
}
