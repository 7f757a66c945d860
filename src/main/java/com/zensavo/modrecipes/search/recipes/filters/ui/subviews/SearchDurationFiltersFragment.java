/*
 * Shows a seek bar that lets the user pick a maximum recipe duration, or no limit when the thumb
 * is at the far right end. The filter type, title and search body type come from the fragment
 * arguments. The seek bar range and step come from integer resources. On start the bar shows the
 * value already stored in the RecipesSearchApi singleton. When the user lets go of the thumb, the
 * inherited mOnFilterChangedListener is told to add or remove the filter. setDurationDescription
 * keeps the visible label, its content description and mDurationDescription in step, so it can
 * only run once onViewCreated has bound mTimeDescription.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.Iterator;
import java.util.Set;

public class SearchDurationFiltersFragment extends AbsSearchFiltersFragment {

    private TextView mTimeDescription;
    private SeekBar mSeekBar;
    /**
     * These defaults are always overwritten from resources in onCreate, before any view exists.
     */
    private int mDurationMinValue = 20;
    private int mDurationMaxValue = 120;
    private int mDurationIntervalValue = 10;
    private String mDurationDescription;

    public static SearchDurationFiltersFragment newInstance(FilterType filterType, String title,
                                                            RecipesSearchApi.SEARCH_BODY_TYPE recipesSearchApi) {
        SearchDurationFiltersFragment searchDurationFilterFragment = new SearchDurationFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", recipesSearchApi.name());
        searchDurationFilterFragment.setArguments(args);
        return searchDurationFilterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mFilterType = (FilterType) args.getSerializable("KEY_FILTER_TYPE");
            mTitle = args.getString("KEY_TITLE");
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(args.getString("KEY_RECIPES_SEARCH_BODY"));
        }
        mDurationMinValue = getResources().getInteger(R.integer.recipes_duration_filter_min_value);
        // From here on this field holds the span of the range, not the absolute maximum: with a
        // min of 20 and a max of 120 it becomes 100, and the seek bar runs from 0 to 100, where
        // progress p stands for p + min.
        mDurationMaxValue = getResources().getInteger(R.integer.recipes_duration_filter_max_value) - mDurationMinValue;
        mDurationIntervalValue = getResources().getInteger(R.integer.recipes_duration_filter_interval_value);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_duration_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTextView = ((TextView) view.findViewById(R.id.tv_duration_filter_title));
        // mTitle is only set when arguments are present, so a fragment built without newInstance
        // fails here.
        titleTextView.setText(mTitle.toUpperCase());

        mTimeDescription = ((TextView) view.findViewById(R.id.tv_duration_filter_description));

        mSeekBar = ((SeekBar) view.findViewById(R.id.sb_filter_duration));
        GradientDrawable gradientDrawable = (GradientDrawable)
                ContextCompat.getDrawable(getContext(), R.drawable.seekbar_thumb);
        gradientDrawable.setStroke(1, CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));
        gradientDrawable.setColor(CharteUtils.getColor(getContext(), R.attr.gs_background_color_main));
        mSeekBar.setThumb(gradientDrawable);
        mSeekBar.setMax(mDurationMaxValue);
        // The initial progress is offset like every other progress value, and a missing filter
        // puts the thumb at the end.
        mSeekBar.setProgress(getCurrentDurationFilter());

        setDurationDescription(getCurrentDurationFilter());

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Snaps a user drag to the nearest step: with a step of 10, a progress of 47
                    // gives round(4.7) = 5, then 50. The setProgress call that follows reports
                    // fromUser as false, so this branch does not run again for it.
                    progress = Math.round((float) progress / mDurationIntervalValue) * mDurationIntervalValue;
                    seekBar.setProgress(progress);
                    setDurationDescription(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // We consider that the seekbar at the max means no filter & remove it.
                if (seekBar.getProgress() == mDurationMaxValue) {
                    // Only the release of the thumb reports a change, not every intermediate drag
                    // position.
                    mOnFilterChangedListener.onFilterRemoved(mFilterType, null);
                } else {
                    // Turns the offset progress back into an absolute value: a progress of 30 with
                    // a min of 20 sends "50".
                    mOnFilterChangedListener.onFilterAdded(mFilterType,
                            String.valueOf(seekBar.getProgress() + mDurationMinValue));
                }
            }
        });

        mSeekBar.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // mDurationDescription is read each time node info is built, so accessibility
                // services get the label from the latest setDurationDescription call.
                info.setContentDescription(mDurationDescription);
            }
        });
    }

    /**
     * Takes an offset progress, turns it into an absolute value and picks a label for it. The end
     * of the range shows the no-filter text. Any other value shows the formatted description, and
     * its content description has every "-" replaced by the localised less-than label. The result
     * is stored for the seek bar's accessibility delegate.
     */
    private void setDurationDescription(int progress) {
        progress = progress + mDurationMinValue;

        String timeLabel;
        // The sum equals the max resource value, because onCreate subtracted min from it.
        if (progress == mDurationMaxValue + mDurationMinValue) {
            timeLabel = getString(R.string.recipes_filters_duration_no_filter);
            mTimeDescription.setText(timeLabel);
            mTimeDescription.setContentDescription(timeLabel);
        } else {
            String timeDescription = getString(R.string.recipes_filters_duration_description, String.valueOf(progress));

            mTimeDescription.setText(getString(R.string.recipes_filters_duration_description, String.valueOf(progress)));

            // Accessibility, replace the "-" by the "less than" label
            String lessThan = getString(R.string.recipes_generic_lessthan_accessibility_label);
            timeLabel = timeDescription.replace("-", lessThan);
            mTimeDescription.setContentDescription(timeLabel);
        }

        mDurationDescription = timeLabel;
    }

    @Override
    public void clear() {
        // Set the seekbar to its max value
        mSeekBar.setProgress(mDurationMaxValue);
        // setProgress does not trigger onStopTrackingTouch, so clearing only resets the UI and
        // does not notify mOnFilterChangedListener.
        setDurationDescription(mDurationMaxValue);
    }

    /**
     * Returns the offset progress for the stored filter: a stored "50" with a min of 20 gives 30.
     * Only the first value the set iterates is used. A non-numeric value makes Integer.valueOf
     * throw NumberFormatException.
     */
    protected int getCurrentDurationFilter() {
        Set<String> facetValues = RecipesSearchApi.getInstance().getFilterValues(mSearchBodyType, mFilterType);

        if (facetValues == null || facetValues.isEmpty()) {
            return mDurationMaxValue;   // if no duration filter set, consider that we have no filter i.e. seekbar at the max.
        }

        Iterator<String> iterator = facetValues.iterator();
        return Integer.valueOf(iterator.next()) - mDurationMinValue;
    }
}
