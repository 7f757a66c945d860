/*
 * Pairs a screen that lists UI blocks with a presenter that is given a block provider and a view,
 * loads the blocks, and reports progress back through the three view callbacks.
 */
package com.zensavo.modrecipes.uiblock;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

public interface UIBlockContract {

    interface View extends BaseView<Presenter> {

        void displayBlock(UIBlock uiBlock);

        void displayLoadingStarted();

        /**
         * True when no block failed to load.
         */
        void displayLoadingFinished(boolean hasNoLoadingError);

    }

    interface Presenter extends BasePresenter {

        void setBlockProvider(UIBlockProvider uiBlockProvider);

        void loadBlocks();

        void setView(@NonNull View view);

    }

}
