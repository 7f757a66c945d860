/*
 * Implements the declaration data source with three backends. getKitchenware asks the appliance
 * module's kitchenware source for KITCHEN_SCALE items, and getMoreInfoUri asks the content data
 * source for APPLIANCESHOP contents of a domain. The declaration answer is a boolean stored in
 * Hawk. Both lookups keep only the first element of the list they get back, and turn an empty
 * list, a null first element or a failure into their not-found callback. One instance is shared,
 * created on the first getInstance call.
 */
package com.zensavo.cookeat.kitchenscale.declaration.repository;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.hawk.Hawk;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import java.util.List;

/**
 * The scale kitchenware from the appliance module, its shop content from the content module, and
 * the declaration answer kept in Hawk.
 */
public class ScaleDeclarationRepository implements ScaleDeclarationDataSource {

    /**
     * Hawk key of the declaration answer; with a different key, every answer stored before would
     * read as not declared.
     */
    private static final String SCALE_DECLARED_KEY = "com.zensavo.cookeat.kitchenscale.declaration.SCALE_DECLARED";

    private static ScaleDeclarationRepository sInstance;

    private final ContentDataSource mContentDataSource;

    private ScaleDeclarationRepository(ContentDataSource contentDataSource) {
        mContentDataSource = contentDataSource;
    }

    /**
     * Only the first call's content data source is used; later calls return the same instance and
     * ignore their argument.
     */
    public static synchronized ScaleDeclarationRepository getInstance(@NonNull ContentDataSource contentDataSource) {
        if (sInstance == null) {
            sInstance = new ScaleDeclarationRepository(contentDataSource);
        }
        return sInstance;
    }

    @Override
    public void getKitchenware(@Nullable String applianceGroupId, @NonNull GetKitchenwareCallback callback) {
        // The second argument is passed as null, and the KITCHEN_SCALE type filter limits the
        // answer to scales.
        ApplianceApi.getInstance().getKitchenwareDataSource().getKitchenware(applianceGroupId, null,
                EnumKitchenwareType.KITCHEN_SCALE, new KitchenwareDataSource.KitchenwareListCallback() {
                    @Override
                    public void onSuccess(List<Kitchenware> kitchenware) {
                        // Only the first scale is used: a list of two gives the first, and an
                        // empty list gives not found.
                        if (kitchenware == null || kitchenware.isEmpty() || kitchenware.get(0) == null) {
                            callback.onKitchenwareNotFound();
                        } else {
                            callback.onKitchenwareLoaded(kitchenware.get(0));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure is reported the same way as an empty answer, so the caller
                        // cannot tell them apart.
                        callback.onKitchenwareNotFound();
                    }
                });
    }

    @Override
    public void getMoreInfoUri(@NonNull String domain, @NonNull GetMoreInfoCallback callback) {
        mContentDataSource.getContentsByTypeAndDomain(ContentType.APPLIANCESHOP, domain, null, null,
                new ContentDataSource.LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contents) {
                        // Same first-element rule as getKitchenware; the link passed on is that
                        // content's external link.
                        if (contents == null || contents.isEmpty() || contents.get(0) == null) {
                            callback.onDataNotFound();
                        } else {
                            callback.onMoreInfoLoaded(contents.get(0).getExternalLink());
                        }
                    }

                    @Override
                    public void onDataNotAvailable(Throwable error) {
                        // Unavailable data also ends in onDataNotFound, just like an empty list.
                        callback.onDataNotFound();
                    }
                });
    }

    @Override
    public void setScaleDeclarationState(boolean isScaleDeclared) {
        Hawk.put(SCALE_DECLARED_KEY, isScaleDeclared);
    }

    @Override
    public boolean isScaleDeclared() {
        // False when nothing has been stored yet, so until an answer is saved the scale counts as
        // not declared.
        return Hawk.get(SCALE_DECLARED_KEY, false);
    }
}
