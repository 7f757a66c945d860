/*
 * Keeps the values of validated anchors for the debug cooking wheel in six fixed slots, where a
 * value of 0 or 1 marks a slot as free. The fragment adds values through validateAnchor and clears
 * slots by index through removeAnchor.
 */
package com.zensavo.cookeat.debug.page.cookingwheel;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.modrecipes.widget.cookingwheel.CookingWheelContract;
import com.zensavo.modrecipes.widget.drawings.model.Section;

public class DebugCookingWheelPresenter implements CookingWheelContract.Presenter {

    private static final int MAX_ANCHORS = 6;
    private int[] mAnchors = new int[MAX_ANCHORS];

    private CookingWheelContract.View mView;

    DebugCookingWheelPresenter(@NonNull CookingWheelContract.View view) {
        mView = Preconditions.checkNotNull(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void validateAnchor(int value, int color, Section mCurrentSection) {
        for (int i = 0; i < MAX_ANCHORS; i++) {
            // Fills the first free slot; with all six taken the value is dropped. Example: slots
            // {18, 35, 0, 0, 0, 0} and value 40 give {18, 35, 40, 0, 0, 0}.
            if (mAnchors[i] <= 1) {
                mAnchors[i] = value;
                break;
            }
        }
    }

    @Override
    public void removeAnchor(int index, float value) {
        // The index must lie in 0 to 5; the cleared slot becomes free again and is refilled by a
        // later validateAnchor once it is the lowest free slot.
        mAnchors[index] = 0;
    }

    @Override
    public void loadCookingPreferences() {

    }

    @Override
    public float getAnchorValue(int index) {
        return mAnchors[index];
    }

    @Override
    public int getAnchorsLength() {
        return mAnchors.length;
    }

    @Override
    public boolean isMaxReached() {
        // True only when all six slots hold values above 1.
        for (int i = 0; i < MAX_ANCHORS; i++) {
            if (mAnchors[i] <= 1) {
                return false;
            }
        }
        return true;
    }
}
