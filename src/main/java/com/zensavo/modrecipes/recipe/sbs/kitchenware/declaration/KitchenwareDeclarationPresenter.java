/*
 * Drives one kitchenware declaration screen. start loads the kitchenware by key from the Realm and
 * displays it, or closes the whole activity if the key is not found, and asks the optional router
 * for a shop URL whose presence shows or hides the buy-online button. Button clicks become a
 * browser launch with an analytics event, a call to the injected add listener whose callback
 * reports success to the activity or failure to the view, or a "later" event sent to the activity.
 * Each view update is guarded by isActive, so results that arrive after the fragment is detached
 * are dropped.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.KitchenwareDeclarationButtonEvent;
import com.zensavo.modrecipes.api.RecipeContentApplianceShopCallback;
import com.zensavo.modrecipes.api.RecipeContentRouter;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.core.Preconditions;

public class KitchenwareDeclarationPresenter implements KitchenwareDeclarationContract.Presenter {

    public static final String TAG = "KitchenwareDeclarationPresenter";
    private KitchenwareDeclarationContract.View mView;
    @NonNull
    private KitchenwareDeclarationPresenter.OnKitchenwareDeclarationEventsListener mOnKitchenwareDeclarationEventsListener;
    private RecipesKitchenware mRecipesKitchenware;
    @NonNull
    private RecipesApi mRecipesApi;
    @NonNull
    private String mKitchenwareKey;
    @NonNull
    private String mApplianceId;
    @NonNull
    private String mApplianceGroup;
    @Nullable
    private GSEventCollector mEventCollector;
    /**
     * Package-private; null means no shop is available, which hides the buy-online button and
     * makes the buy click open nothing.
     */
    String mBuyOnlineUrl;
    @Nullable
    private RecipeContentRouter mRecipeContentApplianceShopRouter;
    @Nullable
    private KitchenwareDeclarationFragment.OnAddKitchenwareClickListener mOnAddKitchenwareClickListener;

    public KitchenwareDeclarationPresenter(@NonNull KitchenwareDeclarationContract.View view,
                                           @NonNull RecipesApi recipesApi,
                                           @NonNull OnKitchenwareDeclarationEventsListener onKitchenwareDeclarationEventsListener,
                                           @NonNull String kitchenwareKey,
                                           @NonNull String applianceId,
                                           @NonNull String applianceGroup,
                                           @Nullable GSEventCollector eventCollector,
                                           @Nullable RecipeContentRouter recipeContentApplianceShopRouter,
                                           @Nullable KitchenwareDeclarationFragment.OnAddKitchenwareClickListener onAddKitchenwareClickListener) {
        // The required arguments are checked here, so a missing key, id or group fails at
        // construction and not on a later click.
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null!");
        mOnKitchenwareDeclarationEventsListener = Preconditions.checkNotNull(onKitchenwareDeclarationEventsListener, "OnKitchenwareDeclarationEventsListener cannot be null!");
        mKitchenwareKey = Preconditions.checkNotNull(kitchenwareKey, "kitchenwareKey cannot be null!");
        mApplianceId = Preconditions.checkNotNull(applianceId, "applianceId cannot be null!");
        mApplianceGroup = Preconditions.checkNotNull(applianceGroup, "applianceGroup cannot be null!");
        mEventCollector = eventCollector;
        mRecipeContentApplianceShopRouter = recipeContentApplianceShopRouter;
        mOnAddKitchenwareClickListener = onAddKitchenwareClickListener;
    }

    @Override
    public void start() {
        // The first start queries the Realm; a later start reuses the loaded object and only
        // displays it again.
        if (mRecipesKitchenware == null) {
            fetchRecipesKitchenware();
        } else if (mView.isActive()) {
            mView.displayKitchenware(mRecipesKitchenware);
        }

        // The URL is requested again on every start while it is still null, so a shop lookup that
        // failed earlier is retried.
        if ( mBuyOnlineUrl == null) {
            fetchBuyOnlineUrl();
        }
    }

    /**
     * Retrieves kitchenware to be declared
     */
    private void fetchRecipesKitchenware() {
        // Runs synchronously on the Realm from RecipesApi and takes the first record whose key
        // matches.
        mRecipesKitchenware = mRecipesApi.getRealm().where(RecipesKitchenware.class).equalTo("key", mKitchenwareKey).findFirst();
        if (mView.isActive()) {
            if (null != mRecipesKitchenware) {
                mView.displayKitchenware(mRecipesKitchenware);
            } else {
                // A missing key closes the whole activity, so any remaining keys in the list are
                // not shown.
                mView.finish();
            }
        }
    }

    /**
     * Retrieves the url to be loaded to provide buy online information
     */
    void fetchBuyOnlineUrl() {
        // Without a router the URL stays null and the button is hidden at once.
        if(mRecipeContentApplianceShopRouter != null) {
            mRecipeContentApplianceShopRouter.getContentApplianceShopByApplianceId(mApplianceId, new RecipeContentApplianceShopCallback() {
                @Override
                public void onSuccess(String url) {
                    mBuyOnlineUrl = url;
                    setBuyOnlineButtonState();
                }

                @Override
                public void onFailure() {
                    // A failure clears any URL from an earlier success, so the button is hidden
                    // again.
                    mBuyOnlineUrl = null;
                    setBuyOnlineButtonState();
                }
            });
        } else {
            setBuyOnlineButtonState();
        }
    }

    /**
     * Set the online store button state depending on online store url
     * In case online store url is not available, hide the button
     */
    private void setBuyOnlineButtonState() {
        if (mView.isActive()) {
            mView.setBuyOnlineButtonState(mBuyOnlineUrl == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Handles action when user has clicked buy online button
     */
    @Override
    public void buyOnlineClicked() {
        // The analytics event below is collected even when no URL exists or the view is inactive.
        if (mView.isActive() && mBuyOnlineUrl != null) {
            mView.launchBrowser(mBuyOnlineUrl);
        }
        //Tracker event on "buy_online" button click
        if (mEventCollector != null) {
            mEventCollector.collectEvent(new KitchenwareDeclarationButtonEvent(
                    KitchenwareDeclarationButtonEvent.PARAM_VALUE.KITCHENWARE_DECLARATION_BUY_ONLINE));
        }
    }

    /**
     * Handles user action when he clicks on add button
     */
    @Override
    public void addKitchenwareClicked() {
        // Without an add listener the add button does nothing and neither callback fires.
        if (mOnAddKitchenwareClickListener != null) {
            mOnAddKitchenwareClickListener.onAddKitchenwareClick(mKitchenwareKey,
                    mApplianceId,
                    mApplianceGroup,
                    new KitchenwareDeclarationFragment.OnKitchenwareAddStateCallback() {
                        @Override
                        public void onSuccess() {
                            // Forward event to activity
                            mOnKitchenwareDeclarationEventsListener.onAddKitchenwareSuccess();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Inform view of failure
                            if (mView.isActive()) {
                                // A failure keeps the user on the same kitchenware and only shows
                                // the error message.
                                mView.addKitchenwareFailure(t);
                            }
                        }
                    });
        }
    }

    /**
     * Handles user action when he hit the "later" button
     */
    @Override
    public void addKitchenwareLaterClicked() {
        // Forward event to activity
        mOnKitchenwareDeclarationEventsListener.onLaterClicked();
    }

    /**
     * Methods to be implemented to listen to events fired by presenter
     */
    public interface OnKitchenwareDeclarationEventsListener {
        /**
         * Called when the Kitchenware declaration has succeeded
         */
        void onAddKitchenwareSuccess();

        /**
         * Called when user had click the "later" button
         */
        void onLaterClicked();
    }
}
