/*
 * Draws the cooking preferences screen: a cooking wheel with anchors, a list of saved preferences,
 * and one button that either adds or validates an anchor. It passes wheel callbacks, list removals
 * and button presses to the presenter, and redraws the list and wheel whenever the presenter calls
 * updateCookingPreferences. The usual sequence is: setPresenter, then onResume starts the
 * presenter, then widgetIsReady triggers a single load of preferences. Throughout, isAnchorAdded
 * records whether an editable anchor is on the wheel and so decides what the button does.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListAdapter;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.utils.WidgetUtils;
import com.zensavo.modrecipes.widget.cookingwheel.CookingWheelContract;
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.widget.cookingwheel.optigrill.OptiGrillCookingSections;
import com.zensavo.modrecipes.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.List;

public class CookingPreferencesFragment extends GSTrackablePageLoadFragment
        implements CookingWheelContract.View, CookingWheelView.CookingWheelListener {

    public static final String TAG = "CookingPreferencesFragment";
    private CookingWheelContract.Presenter mPresenter;
    private CookingWheelView mCookingWheel;
    private RecyclerView rvCookingPreferencesList;
    private AppCompatTextView tvCookingNoPreferences;
    private CookingPreferencesListAdapter mCookingPreferencesListAdapter;
    private AppCompatTextView tvWheelProgress;
    /**
     * True while an editable anchor sits on the wheel; onValidateButtonClicked validates it when
     * true and places a new one when false.
     */
    private Boolean isAnchorAdded = false;
    /**
     * Ensures the presenter's loadCookingPreferences runs only on the first widgetIsReady
     * callback.
     */
    private Boolean isWidgetReady = false;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available for the toolbar icon,
     * the layout manager and the button colours.
     */
    private Context mContext;
    private Button mValidateButton;
    /**
     * Updated by the wheel through getCurrentSection; progressDrawn reads its title and validation
     * sends it to the presenter.
     */
    private Section mCurrentSection;
    private Toolbar mToolbar;

    public CookingPreferencesFragment() {
    }

    public static CookingPreferencesFragment newInstance() {
        return new CookingPreferencesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooking_preferences, container, false);

        mToolbar = view.findViewById(R.id.tb_cooking_preferences);
        setupToolbar();

        mCookingWheel = view.findViewById(R.id.cooking_wheel_view);
        tvWheelProgress = view.findViewById(R.id.tv_wheel_progress);
        rvCookingPreferencesList = view.findViewById(R.id.rv_cooking_preferences_list);
        tvCookingNoPreferences = view.findViewById(R.id.tv_cooking_no_preferences);

        mCookingPreferencesListAdapter = new CookingPreferencesListAdapter();
        // Removing a row through its cross is forwarded to the presenter with the row position and
        // the item's wheel percent.
        mCookingPreferencesListAdapter.setListener((position, pourcerntInWheel) -> {
            mPresenter.removeAnchor(position, pourcerntInWheel);
        });
        rvCookingPreferencesList.setLayoutManager(new LinearLayoutManager(mContext));
        rvCookingPreferencesList.setAdapter(mCookingPreferencesListAdapter);



        mValidateButton = view.findViewById(R.id.bt_anchor);
        CookingPreferencesScrollView mMainScrollView = view.findViewById(R.id.main_scrollView);
        mMainScrollView.setCookingWheelView(mCookingWheel);

        mCookingWheel.setOnClickListener(v -> {
        });

        // Wheel callbacks such as widgetIsReady, progressDrawn and getCurrentSection reach this
        // fragment; initSections sets the listener again after resetting the wheel.
        mCookingWheel.setListener(this);
        mValidateButton.setOnClickListener(v -> {
            onValidateButtonClicked();
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so mPresenter must already be set through setPresenter or this
        // throws.
        mPresenter.start();
    }

    @Override
    public void setPresenter(CookingWheelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Setup toolbar with back button
     */
    private void setupToolbar() {
        // The tinted close icon becomes the toolbar's navigation icon, and the toolbar becomes the
        // activity's action bar so the icon acts as up.
        mToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_close_black, R.attr.gs_content_color_reverse));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(mToolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    @Override
    public void anchorProgressReached(int index, Anchor anchor) {
    }

    @Override
    public void updateCookingPreferences(List<CookingPreferencesListItem> items, Boolean canAddNewEntry) {
        mCookingPreferencesListAdapter.setItems(items);
        mCookingPreferencesListAdapter.notifyDataSetChanged();
        // An empty list hides the RecyclerView and shows the no-preferences text instead.
        if (!items.isEmpty()) {
            rvCookingPreferencesList.setVisibility(View.VISIBLE);
            tvCookingNoPreferences.setVisibility(View.GONE);
        } else {
            rvCookingPreferencesList.setVisibility(View.GONE);
            tvCookingNoPreferences.setVisibility(View.VISIBLE);
        }

        // Wheel anchors are rebuilt from scratch: all existing ones are hidden, then one is added
        // for each item with its stored percent, title and list colour.
        mCookingWheel.hideAnchors();
        for(CookingPreferencesListItem item: items) {
            mCookingWheel.addAnchorWithValueAndColor(item.getCookingPreference().getPercentInPreferencesWheel(), item.getTitle(), item.getIconColor(mContext), false);
        }

        // Six items is treated as the limit: the wheel stops taking clicks, no editable anchor is
        // placed, the button is hidden and a snackbar explains why.
        if (items.size() == 6) {
            WidgetUtils.createSnackbar(mCookingWheel, getString(R.string.recipes_cookingpreferences_max_preferences_reached), Snackbar.LENGTH_LONG).show();
            mCookingWheel.setClickable(false);
            isAnchorAdded = false;
            mValidateButton.setVisibility(View.GONE);
        } else {
            mValidateButton.setVisibility(View.VISIBLE);
            // When a new entry is allowed, a fresh editable anchor is placed and the button
            // switches to validate. Otherwise the wheel is locked and the button shows add, so the
            // user must press it to start an anchor.
            if (canAddNewEntry) {
                mCookingWheel.setClickable(true);
                isAnchorAdded = true;
                mCookingWheel.addAnchor();
                setValidateButtonToValidateState();
            } else {
                mCookingWheel.setClickable(false);
                isAnchorAdded = false;
                setValidateButtonToAddState();
            }
        }
    }

    /**
     * Add state: outlined button style with the add label; pressing it runs the branch of
     * onValidateButtonClicked that places an anchor.
     */
    private void setValidateButtonToAddState() {
        mValidateButton.setText(getString(R.string.recipes_cookingpreferences_add_button_add));
        mValidateButton.setBackgroundResource(R.drawable.gs_moulinex_button_main_selector);
        mValidateButton.setTextColor(ContextCompat.getColor(mContext, R.color.gs_moulinex_accent_color_main));
    }

    /**
     * Validate state: filled button style with the select label; shown while an editable anchor is
     * on the wheel.
     */
    private void setValidateButtonToValidateState() {
        mValidateButton.setText(getString(R.string.recipes_cookingpreferences_add_button_select));
        mValidateButton.setBackgroundResource(R.drawable.gs_moulinex_button_full_selector);
        mValidateButton.setTextColor(ContextCompat.getColor(mContext, R.color.gs_moulinex_accent_color_reverse));
    }

    @Override
    public void addEditableAnchor(CookingPreferencesListItem item) {
        mCookingWheel.setClickable(true);
        isAnchorAdded = true;
        mCookingWheel.addAnchor();
        mCookingWheel.setProgress(item.getCookingPreference().getPercentInPreferencesWheel(), true);
        setValidateButtonToValidateState();
    }

    @Override
    public void progressDrawn(float percent) {
        // Shows the current section's title rather than the percent, so mCurrentSection must
        // already have been set by getCurrentSection.
        tvWheelProgress.setText(mCurrentSection.getTitle());
    }

    @Override
    public void modeHasChanged(final int mode) {

    }

    @Override
    public void initSections(List<String> sectionsPreferences) {
        // Builds three wheel sections and titles them in order from the given strings, stopping at
        // the shorter of the two lists. A null string leaves the default title; an empty one sets
        // an empty title and disables that section, so ["Rare", "", "Well done"] disables the
        // middle section.
        List<Section> cookingWheelSections = OptiGrillCookingSections.initSections(getActivity(), 3);
        for (int i = 0; i < cookingWheelSections.size() && i < sectionsPreferences.size(); i++) {
            String section;
            section = sectionsPreferences.get(i);
            if (section != null) {
                cookingWheelSections.get(i).setTitle(section);
                if (section.isEmpty()) cookingWheelSections.get(i).setEnabled(false);
            }

        }
        // The listener is attached again right after the wheel is reinitialised with the new
        // sections.
        mCookingWheel.InitAndResetParameters(cookingWheelSections, 1, 0, 1);
        mCookingWheel.setListener(this);
    }

    @Override
    public void getCurrentSection(Section currentSection) {
        // Called by the wheel; it only stores the section for later use by progressDrawn and
        // validation.
        mCurrentSection = currentSection;
    }

    /**
     * Page load event for analytics.
     */
    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page load reported under the RECIPE category as Recipe_Cooking_Preference.
        return new GSPageLoadEvent("RECIPE", "Recipe_Cooking_Preference");
    }

    /**
     * Method implemented for returning Charte Event Collector in order to send corresponding Analytics
     *
     * @return GSEventCollector
     */
    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void widgetIsReady() {
        // The first readiness callback loads the saved preferences once; later callbacks skip the
        // load.
        if (!isWidgetReady) {
            mPresenter.loadCookingPreferences();
            isWidgetReady = true;
        }

        // Whatever the load may have set, an editable anchor is placed whenever isAnchorAdded is
        // still false at this point.
        if (!isAnchorAdded) {
            isAnchorAdded = true;
            mCookingWheel.addAnchor();
        }
    }

    private void onValidateButtonClicked() {
        // With an editable anchor, the wheel validates it and returns its index; that index, the
        // wheel's current colour and the current section go to the presenter. Without one, a new
        // anchor is placed and the button switches to validate. Both paths make the wheel
        // clickable again.
        if (isAnchorAdded) {
            mCookingWheel.setClickable(true);
            int currentAnchor = mCookingWheel.validateAnchor();
            int currentColor = mCookingWheel.getCurrentColor();
            mPresenter.validateAnchor(currentAnchor, currentColor, mCurrentSection);
        } else {
            mCookingWheel.setClickable(true);
            isAnchorAdded = true;
            mCookingWheel.addAnchor();
            setValidateButtonToValidateState();
        }
    }
}
