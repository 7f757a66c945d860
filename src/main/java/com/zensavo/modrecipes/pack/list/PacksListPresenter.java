/*
 * Loads the packs for one domain from the repository and turns them into ImageCellItems for the
 * list view. loadList, called from start, shows no results for a missing domain or an empty list,
 * an error for an unsuccessful response or a failure, and otherwise the converted items. The view
 * is updated only while it is active.
 */
package com.zensavo.modrecipes.pack.list;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesPackItem;
import com.zensavo.modrecipes.beans.get.RecipesPackItemName;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.foodcooking.list.ImageCellItem;
import com.zensavo.modrecipes.foodcooking.list.ImageCellListContract;

import java.util.ArrayList;
import java.util.List;

public class PacksListPresenter implements ImageCellListContract.Presenter {
    private final ImageCellListContract.View mView;
    private RecipesDataSource mRecipesRepo;
    /**
     * Null means there is nothing to query, and loadList shows no results without calling the
     * repository.
     */
    private String mSelectedDomain;

    public PacksListPresenter(@NonNull ImageCellListContract.View view,
                              @NonNull RecipesDataSource repository,
                              String selectedDomain) {
        mView = Preconditions.checkNotNull(view, "View cannot be null!");
        mRecipesRepo = Preconditions.checkNotNull(repository, "RecipesRepository cannot be null!");
        mSelectedDomain = selectedDomain;
    }

    @Override
    public void start() {
        loadList();
    }

    @Override
    public void loadList() {
        if (mSelectedDomain == null) {
            if (mView.isActive()) mView.showNoResult();
            return;
        }
        mRecipesRepo.getPacks(mSelectedDomain, new RecipesApi.RecipeCallback<RecipesPacksBody>() {
            @Override
            public void onResponse(RecipesPacksBody response, boolean success, int returnCode) {
                // A reply arriving after the view became inactive is ignored.
                if (!mView.isActive()) {
                    return;
                }
                // A successful reply with an empty list is shown as no results, distinct from the
                // error shown when success is false.
                if (success) {
                    List<RecipesPackItem> data = response.getRecipesPackItems();
                    if (!data.isEmpty()) {
                        mView.showResults(transformPacksToAdapterBean(data));
                    } else {
                        mView.showNoResult();
                    }
                } else {
                    mView.showResultError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mView.isActive()) {
                    mView.showResultError();
                }
            }
        });
    }

    /**
     * Transform the RecipesPackItem list retrieved by the API into ImageCellItems,
     * used by the Packs List Adapter.
     *
     * @param recipesPackItems the RecipesPackItems to transform
     * @return the resulting ImageCellItems
     */
    private List<ImageCellItem> transformPacksToAdapterBean(List<RecipesPackItem> recipesPackItems) {
        List<ImageCellItem> items = new ArrayList<>();
        ImageCellItem newItem;
        for (RecipesPackItem packItem : recipesPackItems) {
            // The image is the original size of the first media, or null when the pack has no
            // media.
            String imageUrl = packItem.getMedias() != null && !packItem.getMedias().isEmpty() ?
                    packItem.getMedias().get(0).getMedia().getOriginal() : null;

            String title = null;
            List<RecipesPackItemName> itemNameList = packItem.getName();

            // The title is the value of the first name entry, or null when the list is missing or
            // empty; e.g. names ["A", "B"] with no media give an item (null, "A", key).
            if (itemNameList != null && !itemNameList.isEmpty()) {
                title = packItem.getName().get(0).getValue();
            }
            newItem = new ImageCellItem(imageUrl, title, packItem.getKey());
            items.add(newItem);
        }
        // Items keep the order of the packs returned by the API.
        return items;
    }

}
