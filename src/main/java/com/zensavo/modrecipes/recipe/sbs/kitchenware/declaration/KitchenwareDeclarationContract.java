package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

/**
 * Declaration of one kitchenware a recipe needs: the view shows it with add, later and buy-online
 * buttons; the presenter loads it and the shop link and hands the choice on.
 */
public interface KitchenwareDeclarationContract {

    interface View extends BaseView<Presenter> {

        void finish();

        void displayKitchenware(RecipesKitchenware recipesKitchenware);

        void setBuyOnlineButtonState(int visibility);

        void launchBrowser(String onlineStoreUrl);

        void addKitchenwareFailure(Throwable e);
    }

    interface Presenter extends BasePresenter {

        void buyOnlineClicked();

        void addKitchenwareClicked();

        void addKitchenwareLaterClicked();
    }
}
