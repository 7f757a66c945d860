package com.zensavo.modrecipes.pack.detail;

import android.app.Activity;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

/**
 * Contract of a pack's detail: its name, photo and recipe titles, and the transfer of its binary
 * to the connected appliance.
 */
public interface PackDetailContract {

    interface View extends BaseView<Presenter> {

        void showName(String name);

        void showImage(String imageUrl);

        void showRecipesInPack(List<String> recipeTitles);

        void showLoadPackDetailError();

        void enableTransferPack();

        void backForBinaryTransfer();
    }

    interface Presenter extends BasePresenter {

        void stop();

        void loadPackDetail();

        byte[] getPackBinary();

        String getPackId();

        String getPackName();

        void goToRecipesList(Activity activity);

        void transferPackToAppliance();
    }
}
