package com.zensavo.cookeat.kitchenscale.declaration.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

/**
 * The kitchen scale offered to the user, where to learn about it, and whether the user has
 * already answered the declaration.
 */
public interface ScaleDeclarationDataSource {

    interface GetKitchenwareCallback {
        void onKitchenwareLoaded(@NonNull Kitchenware kitchenware);

        void onKitchenwareNotFound();
    }

    interface GetMoreInfoCallback {
        void onMoreInfoLoaded(String moreInfoUrl);

        void onDataNotFound();
    }

    /**
     * The kitchen scale kitchenware, of the given appliance group or of any when null.
     */
    void getKitchenware(@Nullable String applianceGroupId, @NonNull GetKitchenwareCallback callback);

    /**
     * The link of the shop content about the scale for a domain.
     */
    void getMoreInfoUri(@NonNull String domain, @NonNull GetMoreInfoCallback callback);

    void setScaleDeclarationState(boolean isScaleDeclared);

    boolean isScaleDeclared();
}
