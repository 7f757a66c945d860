/*
 * Drives the master view through ShoppingListApi and remembers one selected list id across
 * reloads. startShoppingListMaster reads every list and, while the view is active, shows them and
 * highlights the selection again. createNewShoppingList and deleteShoppingList both end in that
 * reload. The constructor registers itself with the view, so the view has its presenter before any
 * other call. Every view update checks isActive first, so results arriving after the view has gone
 * are dropped.
 */
package zensavo.com.shoppinglist.ui.master;

import android.support.annotation.NonNull;

import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import java.util.List;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * Presenter of the list of shopping lists over {@link ShoppingListApi}: the lists read, a new one
 * created (under the default name) and opened, one selected and opened, one deleted. The selected
 * list, at first the first one shown, stays highlighted.
 */
public class ShoppingListMasterPresenter implements ShoppingListMasterContract.Presenter {

    private final ShoppingListMasterContract.View mView;
    private final ShoppingListApi mShoppingListApi;
    private final String mNewShoppingListName;
    /**
     * Null until a list is selected or displayFirstList fills it; cleared when that list is
     * deleted.
     */
    private String mSelectedShoppingListId;

    public ShoppingListMasterPresenter(@NonNull ShoppingListMasterContract.View view, @NonNull ShoppingListApi shoppingListApi,
                                       @NonNull String newShoppingListName) {
        mView = view;
        mShoppingListApi = shoppingListApi;
        mNewShoppingListName = newShoppingListName;
        mView.setPresenter(this);
    }

    @Override
    public void startShoppingListMaster() {
        mShoppingListApi.readAllShoppingLists(new ComponentCallback<List<ShoppingListObject>>() {
            @Override
            public void onSuccess(List<ShoppingListObject> result) {
                if (mView.isActive()) {
                    mView.displayShoppingLists(result);
                    if (mSelectedShoppingListId != null) {
                        mView.highlightShoppingListItem(mSelectedShoppingListId);
                    }
                }
            }

            @Override
            public boolean onError(ModError error) {
                return false;
            }
        });
    }

    @Override
    public void createNewShoppingList() {
        ShoppingListObject shoppingList = new ShoppingListObject();
        shoppingList.setName(mNewShoppingListName);
        mShoppingListApi.createShoppingList(shoppingList, new ComponentCallback<ShoppingListObject>() {
            @Override
            public void onSuccess(ShoppingListObject result) {
                startShoppingListMaster();
                // Whether the reload answers before or after this call, the new list ends
                // highlighted. This call highlights it and stores its id, which the reload's own
                // highlight then uses.
                onShoppingListSelect(result.getId());
            }

            @Override
            public boolean onError(ModError error) {
                return false;
            }
        });
    }

    @Override
    public void onShoppingListSelect(String shoppingListId) {
        mSelectedShoppingListId = shoppingListId;
        if (mView.isActive()) {
            mView.highlightShoppingListItem(shoppingListId);
            mView.showShoppingListDetail(shoppingListId);
        }
    }

    @Override
    public void deleteShoppingList(String shoppingListId) {
        mShoppingListApi.deleteShoppingList(shoppingListId);
        // The selection is cleared only when it was the deleted list, so the reload does not
        // highlight a list that is gone.
        if (shoppingListId.equals(mSelectedShoppingListId)) {
            mSelectedShoppingListId = null;
        }
        startShoppingListMaster();
    }

    @Override
    public void displayFirstList(String shoppingListId) {
        // Only an empty selection is filled, so a later call with the first list's id keeps a list
        // the user picked.
        if (mSelectedShoppingListId == null) {
            mSelectedShoppingListId = shoppingListId;
        }
    }
}
