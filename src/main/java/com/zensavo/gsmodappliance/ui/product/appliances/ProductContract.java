/*
 * Splits the "my appliances" screen into a passive View and a Presenter. ProductPresenter
 * implements the Presenter and calls the view back with the data and modes it computes. The
 * presenter checks the view's isActive before an asynchronous load result reaches it.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;
import java.util.Map;

/**
 * "My appliances": the user's appliances and the domains that can still be added.
 */
public interface ProductContract {

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void showNoAppliance();

        /**
         * domainsMap holds, per domain key, the range appliances of the domains the user owns none
         * of.
         */
        void showAppliances(List<UserAppliance> appliances, Map<String, List<Appliance>> domainsMap,
                            ProductPresenter.DELETION_MODE mode);

        void showSeparator(boolean show);

        void showModeAppliance(ProductPresenter.DELETION_MODE mode);

        void showDiscoverTile();

        void dismissDiscoverTile();

        void finish();

        /**
         * Called by the presenter for each owned appliance not seen at its previous load.
         */
        void displayKitchenwareIfExist(Appliance appliance);

        void manageButtonFinishState(ProductPresenter.FINISH_STATE state);

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

    interface Presenter {
        void start();

        void loadAppliances();

        void toggleDeletionModeAppliance();

        void selectDefaultAppliances();

        void removeAppliance(UserAppliance userAppliance);

        void finish();

        ProductPresenter.FINISH_STATE getFinishState();

        ProductPresenter.DELETION_MODE getDeletionModeAppliances();
    }
}
