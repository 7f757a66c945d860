/*
 * Drives a pack's detail screen: on start it fetches the titles of the recipes in the pack,
 * fetches the pack's name and photo when no name was passed in, and, when a selected appliance is
 * connectable, fetches the pack's binary for the domain's appliance group. The binary path runs
 * getBinaries, then downloadBinary, then processDownloadedBinary, which stores the bytes in
 * mPackBinaryData, attaches them to the matching RecipesPackBinary and enables the transfer
 * action. transferPackToAppliance relies on mRecipesBinaries having been filled by that chain;
 * until then the index lookup gives -1 and it does nothing. Results reaching the view are dropped
 * whenever the view is no longer active.
 */
package com.zensavo.modrecipes.pack.detail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.PacksHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PackDetailPresenter implements PackDetailContract.Presenter {

    private final PackDetailContract.View mRecipeView;
    private RecipesApi mRecipesApi;
    private RecipesDataSource mRecipesRepo;
    private RecipesSearchApi mRecipesSearchApi;
    private AddonManager mAddonManager;
    private String mDomain;
    private String mPackKey;
    private String mPackName;
    /**
     * Bytes of the last processed download, returned by getPackBinary; null until
     * processDownloadedBinary runs and set back to null when a download fails.
     */
    private byte[] mPackBinaryData;
    /**
     * Binaries listed by the repository for this pack; null until getPackBinaries succeeds and
     * reset to null on failure, and read by both downloadBinary and the transfer index lookup.
     */
    private List<RecipesPackBinary> mRecipesBinaries;
    /**
     * Holds the Rx subscription for the pack info so stop can cancel it; the callback-based
     * requests are not tracked here.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * View, APIs, repository and addon manager go through Preconditions.checkNotNull, while
     * domain, packName and packKey may be null; start reports an error when the domain or key is
     * missing.
     */
    public PackDetailPresenter(@NonNull PackDetailContract.View view,
                               @NonNull RecipesApi recipesApi,
                               @NonNull RecipesDataSource repository,
                               @NonNull RecipesSearchApi recipesSearchApi,
                               @NonNull AddonManager addonManager,
                               String domain,
                               String packName,
                               String packKey) {
        mRecipeView = Preconditions.checkNotNull(view, "View cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null!");
        mRecipesRepo = Preconditions.checkNotNull(repository, "RecipesRepository cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesApi cannot be null!");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null!");
        mAddonManager = Preconditions.checkNotNull(addonManager, "AddonManager cannot be null!");
        mDomain = domain;
        mPackKey = packKey;
        mPackName = packName;
        mRecipesBinaries = null;
        // Registers this presenter with the view so the view can call back into it.
        mRecipeView.setPresenter(this);
    }

    @Override
    public void start() {
        // Without both a domain and a pack key there is nothing to query, so the error is shown
        // instead, and only while the view is active.
        if (mDomain != null && mPackKey != null) {
            loadPackDetail();
        } else {
            if (!mRecipeView.isActive()) {
                return;
            }
            mRecipeView.showLoadPackDetailError();
        }
    }

    @Override
    public void stop() {
        mCompositeDisposable.clear();
    }

    @Override
    public void loadPackDetail() {
        getBinaries();
        // The search body is sorted alphabetically and narrowed by PACK_FILTER to this pack's key.
        RecipesSearchBody body = mRecipesSearchApi.getDefaultSearchBody(RecipesSearchSortType.ALPHABETICALLY);
        body.addFilterValue(FilterType.PACK_FILTER, mPackKey);
        // One request is made with these fixed arguments; pageKeys in the reply is not used to ask
        // for more.
        mRecipesRepo.searchRecipes(0, 100, "", false, body, false, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(List<RecipesRecipe> data, RecipesPage pageKeys, boolean success, int returnCode) {
                if (!mRecipeView.isActive()) return;

                // Only recipe titles reach the view; a null data list counts as a load error
                // rather than an empty pack.
                List<String> recipes = null;
                if (data != null) {
                    recipes = new ArrayList<>();
                    for (RecipesRecipe elem : data) {
                        recipes.add(elem.getTitle());
                    }
                    mRecipeView.showRecipesInPack(recipes);
                } else {
                    if (!mRecipeView.isActive()) {
                        return;
                    }
                    mRecipeView.showLoadPackDetailError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!mRecipeView.isActive()) return;
                mRecipeView.showLoadPackDetailError();
            }
        });
        // Name and photo are fetched only when the caller passed no pack name; the result is
        // delivered on the main thread and a failure is only logged.
        if (mPackName == null) {
            mCompositeDisposable.add(mRecipesRepo.getPack(mPackKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        mRecipeView.showName(item.getName());
                        mRecipeView.showImage(item.getPhoto());
                    }, e -> Timber.e(e, "Failed to get the pack detail")));
        }
    }

    private void getBinaries() {
        // With no connectable appliance selected the binaries are never requested, so
        // mRecipesBinaries stays null and transfer stays disabled.
        if (!hasAtLeastOneConnectableAppliance()) {
            return;
        }

        mRecipesRepo.getPackBinaries(mPackKey, new RecipesApi.RecipeCallback<List<RecipesPackBinary>>() {
            @Override
            public void onResponse(List<RecipesPackBinary> response, boolean success, int returnCode) {
                // An unsuccessful or null response leaves mRecipesBinaries unchanged and starts no
                // download.
                if (success && response != null) {
                    mRecipesBinaries = response;
                    downloadBinary();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mRecipesBinaries = null;
            }
        });
    }

    private boolean hasAtLeastOneConnectableAppliance() {
        // Returns at the first connectable appliance; an empty selection yields false.
        for (Appliance appliance : mRecipesApi.getSelectedAppliances()) {
            if (appliance.isConnectable()) {
                return true;
            }
        }
        return false;
    }

    private void downloadBinary() {
        if (mRecipesBinaries != null) {
            final String applianceGroup = getApplianceGroup();
            // PacksHelper picks the URL for the domain's appliance group; a null or empty URL
            // means no download, so transfer is never enabled.
            final String binaryURL = PacksHelper.getBinaryUrl(mRecipesBinaries, applianceGroup);

            if (TextUtils.isEmpty(binaryURL)) {
                return;
            }

            mRecipesRepo.downloadBinary(binaryURL, new RecipesApi.RecipeCallback<byte[]>() {
                @Override
                public void onResponse(byte[] data, boolean success, int returnCode) {
                    // An empty or unsuccessful download is ignored, leaving earlier data and the
                    // transfer state unchanged.
                    if (data == null || !success) {
                        return;
                    }
                    processDownloadedBinary(data, applianceGroup);
                }

                @Override
                public void onFailure(Throwable t) {
                    mPackBinaryData = null;
                }
            });
        }
    }

    private String getApplianceGroup() {
        // Both the download and the transfer lookup use this same group, so they resolve the same
        // entry.
        return mAddonManager.getStartupAddonForDomain(mDomain).getApplianceGroupId();
    }

    private void processDownloadedBinary(byte[] data, String applianceGroup) {
        // Stored bytes are cleared first; with an empty binaries list they stay null and transfer
        // is not enabled.
        mPackBinaryData = null;
        if (!mRecipesBinaries.isEmpty()) {
            mPackBinaryData = data;
            // Attach the binary to the first pack binary of the matching appliance group
            for (RecipesPackBinary binary : mRecipesBinaries) {
                // Matching here ignores case, as transferPackToAppliance does when it looks the
                // entry up.
                if (applianceGroup != null && applianceGroup.equalsIgnoreCase(binary.getApplianceGroup())) {
                    binary.setData(mPackBinaryData);
                    break;
                }
            }

            if (mRecipeView.isActive()) {
                mRecipeView.enableTransferPack();
            }
        }
    }

    @Override
    public byte[] getPackBinary() {
        // Null until a download has been processed.
        return mPackBinaryData;
    }

    @Override
    public String getPackId() {
        return mPackKey;
    }

    @Override
    public String getPackName() {
        return mPackName;
    }

    @Override
    public void goToRecipesList(Activity activity) {
        // Opens the recipes list, passing this pack's key as EXTRA_PACK_ID.
        NavigationManager
                .getInstance()
                .goTo(activity, RecipeNavigationDictionary.RecipesPath.TAG,
                        new NavigationParameter[]{new NavigationParameter("EXTRA_PACK_ID", getPackId())});
    }

    @Override
    public void transferPackToAppliance() {
        // Finds the entry for the domain's appliance group; -1 (no group, no binaries, or no
        // match) makes the transfer a silent no-op.
        int currentRecipeBinaryIndex = getRecipeBinaryIndexForApplianceGroup(getApplianceGroup());

        if (currentRecipeBinaryIndex == -1) {
            return;
        }

        // The entry is converted by PacksHelper and handed to the domain's connection holder along
        // with the pack key, module language and pack name.
        mAddonManager.getStartupAddonForDomain(mDomain).getConnectionHolder()
                .transferPackBinary(
                        PacksHelper.getRecipesBinaryFromRecipesPackBinaries(mRecipesBinaries.get(currentRecipeBinaryIndex)),
                        mPackKey, mRecipesApi.getModuleConfiguration().getLang(), mPackName, null);
        // The view is told to go back once the transfer has been handed off.
        if (mRecipeView.isActive()) {
            mRecipeView.backForBinaryTransfer();
        }
    }

    /**
     * Returns the index of the first entry whose group equals applianceGroupId ignoring case, e.g.
     * "oven" in ["HOB", "Oven"] gives 1; null id, null or empty list, or no match give -1.
     */
    private int getRecipeBinaryIndexForApplianceGroup(String applianceGroupId) {
        if (applianceGroupId != null && mRecipesBinaries != null && !mRecipesBinaries.isEmpty()) {
            for (int i = 0; i < mRecipesBinaries.size(); i++) {
                String currentApplianceGroup = mRecipesBinaries.get(i).getApplianceGroup();
                if (applianceGroupId.equalsIgnoreCase(currentApplianceGroup)) {
                    return i;
                }
            }
        }

        return -1;
    }


}
