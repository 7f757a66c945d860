/*
 * Lets the user filter recipes by minimum rating with a RatingBar. Ratings are rounded up to whole
 * stars and turned into facet keys by FilterUtils. The filter type, title and search body type
 * come from the fragment arguments, and the initial rating is read back from the RecipesSearchApi
 * singleton. computeRatingChange reports only user-made changes to mOnFilterChangedListener,
 * treating 0 as no filter. On every change it also shows or hides the reset button, which sets the
 * rating back to 0.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FilterUtils;

import java.util.Set;

public class SearchRateFiltersFragment extends AbsSearchFiltersFragment {

    private RatingBar mRatingBar;
    private ImageButton mResetRatingFilter;
    private TextView mRateDescription;

    public static SearchRateFiltersFragment newInstance(FilterType filterType, String title,
                                                        RecipesSearchApi.SEARCH_BODY_TYPE recipesSearchApi) {
        SearchRateFiltersFragment searchRateFilterFragment = new SearchRateFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", recipesSearchApi.name());
        searchRateFilterFragment.setArguments(args);
        return searchRateFilterFragment;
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
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_rate_filter, container, false);

        mRatingBar = (RatingBar) view.findViewById(R.id.rb_rate_filter);
        mResetRatingFilter = (ImageButton) view.findViewById(R.id.ib_reset_rate_filter);

        // Stylize the rating bar according to the theme
        CharteUtils.stylizeRatingBar(getActivity(), mRatingBar);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTextView = ((TextView) view.findViewById(R.id.tv_rate_filter_title));
        titleTextView.setText(mTitle.toUpperCase());

        mRateDescription = ((TextView) view.findViewById(R.id.tv_rate_filter_description));

        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Rounds a partial rating up to a whole star, so 2.5 becomes 3. Writing it back keeps
            // the bar on whole stars.
            int progress = (int) Math.ceil(rating);
            ratingBar.setRating(progress);

            mRateDescription.setText(getString(R.string.recipes_filters_rate_description, String.valueOf(progress)));
            mRatingBar.setContentDescription(getString(R.string.recipes_filters_rate_description, String.valueOf(progress)));

            // A rating set from code arrives with fromUser false and only refreshes the reset
            // button.
            computeRatingChange(progress, fromUser);
        });

        // The listener is registered before this setRating, so a stored non-zero rating also runs
        // through it and shows the reset button without reporting the filter again.
        int rating = getCurrentDurationFilter();
        mRatingBar.setRating(rating);

        mRateDescription.setText(getString(R.string.recipes_filters_rate_description, String.valueOf(rating)));
        mRatingBar.setContentDescription(getString(R.string.recipes_filters_rate_description, String.valueOf(rating)));
    }

    @Override
    public void clear() {
        // Goes through the rating listener with fromUser false, which hides the reset button but
        // does not notify mOnFilterChangedListener.
        mRatingBar.setRating(0);
    }

    /**
     * Despite its name this returns a star rating: 0 when no value is stored, otherwise the value
     * FilterUtils maps from the first facet key in the set.
     */
    protected int getCurrentDurationFilter() {
        Set<String> facetValues = RecipesSearchApi.getInstance().getFilterValues(mSearchBodyType, mFilterType);

        if (facetValues == null || facetValues.isEmpty()) {
            return 0;
        }

        String facetKey = facetValues.iterator().next();

        return FilterUtils.getRatingValueForFacetKey(facetKey);
    }

    /**
     * When enabled, the button shows and clears the rating on click. When disabled, its click
     * listener is removed and it becomes INVISIBLE, which keeps its space in the layout. The
     * content description is set in both cases.
     */
    private void setResetRatingFilterState(boolean enabled) {
        if (enabled) {
            mResetRatingFilter.setOnClickListener(view -> {
                mRatingBar.setRating(0f);
                // Passes fromUser as true so the removal reaches the listener, which also hides
                // this button again.
                computeRatingChange(0, true);
            });

            mResetRatingFilter.setVisibility(View.VISIBLE);
        } else {
            mResetRatingFilter.setOnClickListener(null);

            mResetRatingFilter.setVisibility(View.INVISIBLE);
        }

        mResetRatingFilter.setContentDescription(getString(R.string.recipes_filters_rating_reset_button_accessibility_label));
    }

    /**
     * Only user changes notify the listener: a rating of 0 or less removes the filter, and any
     * other rating adds its facet key. The reset button state is updated in every case.
     */
    private void computeRatingChange(int newRating, boolean fromUser) {
        if (fromUser) {
            if (newRating <= 0) {
                mOnFilterChangedListener.onFilterRemoved(mFilterType, null);
            } else {
                mOnFilterChangedListener.onFilterAdded(mFilterType, FilterUtils.getRatingFacetKey(newRating));
            }
        }

        setResetRatingFilterState(newRating > 0);
    }

}
