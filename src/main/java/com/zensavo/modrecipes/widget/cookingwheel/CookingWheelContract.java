/*
 * Declares the view and presenter of the cooking wheel, which carries the user's cooking
 * preferences as anchors. The presenter loads the preferences, validates or removes anchors by
 * index and value, and reports how many anchors there are and whether the maximum is reached. The
 * view receives the preference list, whether a new entry may be added, an editable anchor to
 * place, and the section names to build.
 */
package com.zensavo.modrecipes.widget.cookingwheel;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter.CookingPreferencesListItem;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.List;

/**
 * A cooking wheel with the user's cooking preferences set on it as anchors.
 */
public interface CookingWheelContract {

    interface View extends BaseView<Presenter> {

        void updateCookingPreferences(List<CookingPreferencesListItem> cookingPreferences, Boolean canAddNewEntry);

        void addEditableAnchor(CookingPreferencesListItem item);

        void initSections(List<String> sectionsPreferences);
    }

    interface Presenter extends BasePresenter {

        void validateAnchor(int value, int color, Section section);

        void removeAnchor(int index, float value);

        float getAnchorValue(int index);

        int getAnchorsLength();

        boolean isMaxReached();

        void loadCookingPreferences();
    }
}
