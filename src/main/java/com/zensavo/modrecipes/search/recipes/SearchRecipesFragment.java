/*
 * Runs recipe search from a floating search box and a panel of selected weighing ingredients.
 * Typed text is stored, then debounced through a single Handler message. When that message fires,
 * the presenter's query is updated, a sort is chosen and applied, and the first page of results
 * and ingredient autocomplete are loaded. Ingredient panel events and a weighing-change callback
 * held on the RecipesApi singleton post the same message with no delay. The handler is created in
 * onCreate so it exists before any view callback posts to it; both the pending message and the
 * singleton callback are cleared in onDestroyView.
 */
package com.zensavo.modrecipes.search.recipes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.recipes.RecipesFragment;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.history.SearchHistorySuggestion;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsContract;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsPresenter;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils.RecipesWeighingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipes Search Fragment.
 * Gather search query, filters and find recipes.
 */
public class SearchRecipesFragment extends RecipesFragment<SearchRecipesContract.Presenter>
        implements SearchRecipesContract.View, GSTrackablePageLoad, AppBarLayout.OnOffsetChangedListener {

    /**
     * Every debounced search uses this one message id, so removeMessages can cancel whichever
     * search is still pending.
     */
    private static final int HANDLER_SEARCH_MESSAGE_ID = 42;
    /**
     * Milliseconds of typing pause before a search runs. For example, typing three letters 100 ms
     * apart starts a single search 500 ms after the last key.
     */
    private static final int SEARCH_DELAY = 500;
    private FloatingSearchView mSearchView;
    private RecipesFragment.OnQueryTextChangedListener mOnQueryTextChangedListener;
    private RecipesWeighingIngredientsContract.Presenter mRecipesIngredientPresenter;
    /**
     * Records the presenter's active sort at the moment the text changed. It is null when there
     * was no active query then, and the search handler reads it to decide whether to keep that
     * sort.
     */
    private RecipesSearchSortType mUserSelectedSortOnQueryActive = null;
    /**
     * Holds the latest search box text, which may be ahead of the presenter's query until the
     * delayed message is handled.
     */
    private String mTextQuery = null;
    private Handler mSearchHandler;
    private static final String KEY_REQUEST_SEARCH_FOCUS = "REQUEST_SEARCH_FOCUS";
    private AppBarLayout mAppBarLayout;
    /**
     * Ingredient suggestions appear only once the typed text has at least this many characters.
     */
    private static final int MIN_SEARCH_SUGGESTION_CHAR_NUMBER = 3;
    /**
     * At most this many autocomplete entries become suggestions.
     */
    private static final int MAX_SEARCH_SUGGESTION_ELEMENT_NUMBER = 5;

    /**
     * Create a new instance of Search Fragment without request the focus on the search edit field.
     *
     * @return A new instance of this fragment.
     */
    public static SearchRecipesFragment newInstance() {
        return new SearchRecipesFragment();
    }

    /**
     * Create a new instance of Search Fragment with optional focus on the search edit field.
     *
     * @param requestSearchFocus true to request the edit text focus.
     * @return A new instance of this fragment.
     */
    public static SearchRecipesFragment newInstance(boolean requestSearchFocus) {
        // The flag is stored in the arguments bundle rather than a field so it survives fragment
        // recreation; onViewCreated reads it.
        Bundle args = new Bundle();
        args.putBoolean(KEY_REQUEST_SEARCH_FOCUS, requestSearchFocus);
        SearchRecipesFragment fragment = new SearchRecipesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_recipes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler built with only a callback binds to the calling thread's Looper, which here is
        // the main thread.
        mSearchHandler = createSearchHandler();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.abl_recipes);
        mSearchView = (FloatingSearchView) view.findViewById(R.id.fsv_search);

        // initSearchView reads presenter state and attaches listeners, so it runs only while the
        // fragment has a context.
        if (getContext() != null) {
            initSearchView();
        }
        // If the layout has no ingredient panel, mRecipesIngredientPresenter stays null.
        if (view.findViewById(R.id.rl_recipes_ingredient_selected) != null) {
            RecipesWeighingIngredientsContract.View recipesIngredientView = (RecipesWeighingIngredientsContract.View) view.findViewById(R.id.rl_recipes_ingredient_selected);
            mRecipesIngredientPresenter = new RecipesWeighingIngredientsPresenter(recipesIngredientView, RecipesSearchApi.getInstance());
            recipesIngredientView.setPresenter(mRecipesIngredientPresenter);
            mRecipesIngredientPresenter.setOnWeighingIngredientsStateListener(new RecipesWeighingIngredientsPresenter.OnWeighingIngredientsStateListener() {
                @Override
                public void onIngredientAdded() {
                    // Adding an ingredient, or picking one already selected, clears the typed text
                    // and hides the keyboard.
                    resetSearchQueryAndDismissKeyboard();
                }

                @Override
                public void onIngredientAlreadySelected() {
                    resetSearchQueryAndDismissKeyboard();
                }

                @Override
                public void onIngredientRemoved() {
                    // A delay of 0 replaces any pending typed search and runs on the next pass of
                    // the main looper.
                    loadSearchPageAfterDelay(0);
                }
            });

            // The weighing button action is wired only when weighing is configured as available.
            if (RecipesApi.getInstance().getWeighingConfiguration().isAvailable()) {
                mRecipesIngredientPresenter.setOnWeighingActionListener(item -> RecipesApi.getInstance().getOnWeighingButtonClickedListener().onSearchWeighingButtonClicked(getActivity(), item));
            }
        }

        // Only one such callback is held on the singleton. It is reset to null in onDestroyView so
        // it stops referring to this fragment.
        RecipesApi.getInstance().setOnWeighingIngredientChanged(() -> {
            RecipesSearchBody recipesSearchBody = RecipesSearchApi.getInstance().getCurrentSearchBodyUsed();

            for (final RecipesWeighingIngredient ingredient : recipesSearchBody.getIngredientsSelected()) {
                // Adds the range-derived amount to the base grams. For example, 200 g plus a
                // calculated 20 gives 220.0, which is sent as "220.0".
                double finalQuantity = ingredient.getWeighingQuantityGram() + RecipesWeighingUtils
                        .getCalculatedValueFromRange(ingredient.getWeighingQuantityGram(), RecipesApi
                                .getInstance().getWeighingConfiguration().getRange());

                String value = String.valueOf(finalQuantity);
                // A total of exactly zero is passed on as null instead of "0.0".
                if (finalQuantity == 0) {
                    value = null;
                }
                recipesSearchBody
                        .updateIngredientSelectedNestedFieldFiltersGroup(ingredient.getName(), value);
            }

            // The panel is refreshed from the updated body before the search is rerun at once.
            mRecipesIngredientPresenter.refresh();
            loadSearchPageAfterDelay(0);
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument or false skips focusing, as with the no-argument newInstance.
        if (getArguments() != null && getArguments().getBoolean(KEY_REQUEST_SEARCH_FOCUS)) {
            focusSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page load is reported on every resume, but only when an event collector is
        // configured.
        if (getEventCollector() != null && createPageLoadEvent() != null) {
            getEventCollector().collectPageLoad(createPageLoadEvent());
        }
        // This is paired with removal in onPause, so the app bar only moves the search box while
        // the fragment is resumed.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending search keeps the handler from loading pages after the view is gone.
        mSearchHandler.removeMessages(HANDLER_SEARCH_MESSAGE_ID);
        RecipesApi.getInstance().setOnWeighingIngredientChanged(null);
    }

    @Override
    public void onItemClick(Context context, AbsAdapterModel model) {
        super.onItemClick(context, model);
        // Opening a result saves the presenter's current query to search history.
        mPresenter.addSearchHistory(mPresenter.getQuery());
    }

    /**
     * Set the listener that will receive event when query text change in the Search View.
     *
     * @param listener the listener
     */
    public void setOnQueryTextChangedListener(RecipesFragment.OnQueryTextChangedListener listener) {
        mOnQueryTextChangedListener = listener;
    }

    private void notifyOnQueryTextChanged(String query) {
        if (mOnQueryTextChangedListener != null) {
            mOnQueryTextChangedListener.onQueryTextChanged(query);
        }
    }

    private void initSearchView() {
        // Puts an existing query back into a recreated search box.
        if (mPresenter.hasActiveQuery()) {
            mSearchView.setSearchText(mPresenter.getQuery());
        }
        mSearchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            mTextQuery = newQuery;

            // The presenter still holds the previous query here, so this captures the sort that
            // applied before the new text. The handler then uses it for the new text.
            if (!mPresenter.hasActiveQuery()) {
                mUserSelectedSortOnQueryActive = null;
            } else {
                mUserSelectedSortOnQueryActive = mPresenter.getActiveSort();
            }

            loadSearchPageAfterDelay(SEARCH_DELAY);

            // When typing starts from an empty box, stale suggestions are cleared; fresh ones come
            // from the autocomplete load.
            if (oldQuery.isEmpty() && !newQuery.isEmpty()) {
                mSearchView.clearSuggestions();
            }
        });

        //Hide the searchView left icon.
        mSearchView.setOnBindSuggestionCallback((suggestionView, leftIcon, textView, item, itemPosition) -> leftIcon.setVisibility(View.GONE));

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // The cast holds because suggestions are only supplied by getIngredientSubList.
                SearchHistorySuggestion historySuggestion = (SearchHistorySuggestion) searchSuggestion;
                mRecipesIngredientPresenter.addWeighingIngredient(historySuggestion.getBody());
                mSearchView.setSearchText("");
            }

            @Override
            public void onSearchAction(String currentQuery) {
            }
        });

        // The home icon acts as the system back button.
        mSearchView.setOnHomeActionClickListener(() -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @NonNull
    private Handler createSearchHandler() {
        // Sort choice: with an active query, use the captured sort, or RELEVANCE if there is none.
        // Without one, use the presenter's saved sort, then the captured sort unless it is
        // RELEVANCE, then POPULARITY. For example, clearing a relevance-sorted query with nothing
        // saved gives POPULARITY.
        return new Handler(message -> {
            if (message.what == HANDLER_SEARCH_MESSAGE_ID) {
                mPresenter.setQuery(mTextQuery);
                notifyOnQueryTextChanged(mTextQuery);
                if (mPresenter.hasActiveQuery()) {
                    RecipesSearchSortType selectedSort = mUserSelectedSortOnQueryActive != null ? mUserSelectedSortOnQueryActive : RecipesSearchSortType.RELEVANCE;
                    editSort(selectedSort);
                } else {
                    RecipesSearchSortType selectedSort = mPresenter.getSavedSelectedSort() != null ? mPresenter.getSavedSelectedSort() :
                            (mUserSelectedSortOnQueryActive != null && mUserSelectedSortOnQueryActive != RecipesSearchSortType.RELEVANCE) ? mUserSelectedSortOnQueryActive : RecipesSearchSortType.POPULARITY;
                    editSort(selectedSort);
                }
                loadRecipePage(FIRST_PAGE);
                loadIngredientAutoComplete();
                return true;
            }
            // Returning false lets any other message fall through to the Handler's own
            // handleMessage.
            return false;
        });
    }

    private void loadSearchPageAfterDelay(int delay) {
        Message message = new Message();
        message.what = HANDLER_SEARCH_MESSAGE_ID;
        // Removing before sending means only the most recent request survives, which is what makes
        // rapid typing produce one search.
        mSearchHandler.removeMessages(HANDLER_SEARCH_MESSAGE_ID);
        mSearchHandler.sendMessageDelayed(message, delay);
    }

    @Override
    protected void onShowSortDialogClicked() {
        // The dialog is told whether a query is active, so it can offer sorts that depend on one.
        showSortDialog(mPresenter.hasActiveQuery());
    }

    // Tracking Interface

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The event always uses the same category and page name.
        return new GSPageLoadEvent("RECIPE", "Recipe_Search");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }

    @Override
    public void focusSearch() {
        if (mSearchView != null) {
            // The app bar is expanded first so the search box is on screen before it takes focus
            // and the keyboard is forced open.
            mAppBarLayout.setExpanded(true, true);
            mSearchView.setSearchFocused(true);
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }

    @Override
    public void showIngredientAutoComplete(List<String> ingredientAutoCompleteList) {
        super.showIngredientAutoComplete(ingredientAutoCompleteList);
        // Suggestions are swapped in only when the text is long enough and weighing is available;
        // the superclass display still runs either way.
        if (mTextQuery != null && mTextQuery.length() >= MIN_SEARCH_SUGGESTION_CHAR_NUMBER && RecipesApi.getInstance().getWeighingConfiguration().isAvailable()) {
            mSearchView.swapSuggestions(getIngredientSubList(ingredientAutoCompleteList));
        }
    }

    private List<SearchHistorySuggestion> getIngredientSubList(List<String> ingredientAutoCompleteList) {
        List<SearchHistorySuggestion> searchSuggestionSubList = new ArrayList<>();
        // Takes the first entries up to the cap: 8 results give 5 suggestions, and 2 results give
        // 2.
        for (int i = 0; i < ingredientAutoCompleteList.size() && i < MAX_SEARCH_SUGGESTION_ELEMENT_NUMBER; i++) {
            searchSuggestionSubList.add(new SearchHistorySuggestion(ingredientAutoCompleteList.get(i)));
        }
        return searchSuggestionSubList;
    }

    private void resetSearchQueryAndDismissKeyboard() {
        // Clearing the text, hiding the keyboard and dropping focus collapses the search box after
        // an ingredient is chosen.
        mSearchView.setSearchText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        mSearchView.clearFocus();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the app bar is fully expanded and grows negative as it collapses,
        // so the search box moves up by the same amount.
        mSearchView.setTranslationY(i);
    }

}
