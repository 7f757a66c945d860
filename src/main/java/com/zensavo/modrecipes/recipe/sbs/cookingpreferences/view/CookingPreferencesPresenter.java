/*
 * Keeps a sorted list of at most six cooking preferences for a cooking wheel view, loads saved
 * entries through the manager and saves the whole list back when a step id is present. The
 * constructor registers the presenter with the view, and start loads once while the view is
 * active. validateAnchor and removeAnchor change the list, re-sort it by wheel percentage, push it
 * to the view and then save it. The view's index-based queries (getAnchorValue, getAnchorsLength,
 * isMaxReached) read that same sorted list, so indices always mean sorted order.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.utils.CookingPreferencesConstants;
import com.zensavo.modrecipes.widget.cookingwheel.CookingWheelContract;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CookingPreferencesPresenter implements CookingWheelContract.Presenter {
    /**
     * Cap on the list size: validateAnchor ignores additions once it is reached, and isMaxReached
     * reports it.
     */
    private static final int COOKING_PREFERENCES_MAX_COUNT = 6;

    private final CookingPreferencesManager mCookingPreferencesApi;

    @NonNull
    private final CookingWheelContract.View mView;
    /**
     * Re-sorted ascending by wheel percentage after each add or remove, so an index the view
     * passes refers to that order.
     */
    private List<CookingPreferencesListItem> mCookingPreferencesListItems = new ArrayList<>();
    /**
     * Set only at the end of loadCookingPreferences, so start keeps trying to load until one load
     * has finished and never reloads over edits made after that.
     */
    private boolean mIsAlreadyStartedWithSuccess;

    private final List<String> mCookingPreferences;
    /**
     * May be null: the preferences are then not linked to a recipe step and are not saved.
     */
    @Nullable
    private final String mStepId;

    public CookingPreferencesPresenter(@NonNull CookingWheelContract.View view, @NonNull CookingPreferencesManager api,
                                       @NonNull List<String> cookingPreferences, @Nullable String stepId) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mCookingPreferencesApi = Preconditions.checkNotNull(api, "CookingPreferencesApi cannot be null!");
        mCookingPreferences = Preconditions.checkNotNull(cookingPreferences, "cookingPreferences cannot be null!");
        mStepId = stepId;

        // Registration happens here so the view holds its presenter before start is called.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // With an inactive view the flag stays false, so the next start tries the load again.
        if (!isVewActive())
            return;

        if (!mIsAlreadyStartedWithSuccess)
            loadCookingPreferences();
    }

    @Override
    public void validateAnchor(int value, int color, @NonNull Section validatedSection) {
        // When the list is full, nothing happens at all: no view update and no save.
        if (mCookingPreferencesListItems.size() < COOKING_PREFERENCES_MAX_COUNT) {
            // The section index is used as an ordinal into the enum, so it must lie within the
            // enum's values or indexing throws.
            CookingPreferencesConstants.CookingPreferencesType type =
                    CookingPreferencesConstants.CookingPreferencesType.values()[validatedSection.getIndex()];

            CookingPreferencesListItem cookingPreferencesListItem = new CookingPreferencesListItem(
                    validatedSection.getTitle(),
                    type.getType(),
                    value, color);

            mCookingPreferencesListItems.add(cookingPreferencesListItem);

            // Sorting before the view update means the view and later index lookups see the same
            // order.
            sortCookingPreferences();

            mView.updateCookingPreferences(mCookingPreferencesListItems, false);

            storeSelectionValidation();
        }
    }

    @Override
    public void removeAnchor(int index, float value) {
        // The index refers to the sorted list, and List.remove throws if it is out of range.
        CookingPreferencesListItem cookingPreferencesListItem = mCookingPreferencesListItems.remove(index);

        sortCookingPreferences();

        mView.updateCookingPreferences(mCookingPreferencesListItems, false);

        // The removed entry goes back to the view as an editable anchor, after the list update.
        mView.addEditableAnchor(cookingPreferencesListItem);

        storeSelectionValidation();
    }

    @Override
    public float getAnchorValue(int index) {
        // Only the upper bound is checked, so an index at or past the size gives 0 but a negative
        // one still reaches get.
        if (index < mCookingPreferencesListItems.size())
            return mCookingPreferencesListItems.get(index).getCookingPreference().getPercentInPreferencesWheel();

        return 0;
    }

    @Override
    public int getAnchorsLength() {
        return mCookingPreferencesListItems.size();
    }

    @Override
    public boolean isMaxReached() {
        return (mCookingPreferencesListItems.size() >= COOKING_PREFERENCES_MAX_COUNT);
    }

    private void storeSelectionValidation() {
        // If stepId is not null, save recipe selected cooking preferences
        if (mStepId != null) {
            // Builds a snapshot of the full current list, so each save sends every selected
            // preference rather than only the change.
            List<UserCookingPreference> preferencesToSave = new ArrayList<>();
            for (CookingPreferencesListItem listItem : mCookingPreferencesListItems) {
                preferencesToSave.add(listItem.getCookingPreference());
            }
            mCookingPreferencesApi.saveCookingPreferences(mStepId,
                    preferencesToSave);
        }
    }

    @Override
    public void loadCookingPreferences() {
        // Sections are set up before any items are pushed to the view.
        mView.initSections(mCookingPreferences);

        // mStepId may be null here, and the manager decides what that fetch returns.
        List<UserCookingPreference> cookingPreferences = mCookingPreferencesApi.fetchCookingPreferences(mStepId);

        // An empty result leaves the in-memory list as it is; a non-empty one replaces it
        // entirely.
        if (!cookingPreferences.isEmpty()) {
            mCookingPreferencesListItems.clear();

            for (UserCookingPreference userCookingPreference : cookingPreferences) {
                // Uses the constructor without a color, unlike items built in validateAnchor.
                CookingPreferencesListItem cookingPreferencesListItem = new CookingPreferencesListItem(
                        userCookingPreference.getName(),
                        userCookingPreference.getType(),
                        userCookingPreference.getPercentInPreferencesWheel());
                mCookingPreferencesListItems.add(cookingPreferencesListItem);
            }
        }

        // Passes true on load, whereas edits pass false.
        mView.updateCookingPreferences(mCookingPreferencesListItems, true);

        mIsAlreadyStartedWithSuccess = true;
    }

    private boolean isVewActive() {
        return mView.isActive();
    }

    /**
     * Example: entries at 40, 10 and 25 percent end up ordered 10, 25, 40.
     */
    private void sortCookingPreferences() {
        //Sort sections to display them on the wheel from the smallest to the biggest
        Collections.sort(mCookingPreferencesListItems,
                (listItem, otherListItem) -> Float.compare(listItem.getCookingPreference().getPercentInPreferencesWheel(),
                        otherListItem.getCookingPreference().getPercentInPreferencesWheel()));
    }
}
