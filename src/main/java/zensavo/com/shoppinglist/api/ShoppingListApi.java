package zensavo.com.shoppinglist.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * Singleton over the user's shopping lists, kept on the device in the module's Realm.
 */
public final class ShoppingListApi {

    private static final String REALM_NAME = "shoppinglist.realm";
    private static final int REALM_SCHEMA_VERSION = 1;

    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static ShoppingListApi sInstance;

    private final Realm mRealm;
    private OnShoppingListDetailDialogCallback mOnShoppingListDetailDialogCallback;
    private ShoppingListNavigator mShoppingListNavigator;

    /**
     * Told when the save dialog has stored checked ingredients into a shopping list.
     */
    public interface OnShoppingListDetailDialogCallback {
        void onShoppingListCreated(AppCompatActivity activity);
    }

    private ShoppingListApi() {
        Realm.init(sContext);
        mRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(new ShoppingListRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build());
    }

    public static void initialize(@NonNull Context context, @NonNull GSModuleConfig moduleConfig) {
        sContext = context;
        sModuleConfig = moduleConfig;
    }

    public static synchronized ShoppingListApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalStateException("ShoppingListApi must be initialized before use");
        }
        if (sInstance == null) {
            sInstance = new ShoppingListApi();
        }
        return sInstance;
    }

    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    /** Every shopping list, newest first, as copies detached from the Realm. */
    public void readAllShoppingLists(@NonNull ComponentCallback<List<ShoppingListObject>> callback) {
        try {
            callback.onSuccess(mRealm.copyFromRealm(
                    mRealm.where(ShoppingListObject.class).sort("creationDate", Sort.DESCENDING).findAll()));
        } catch (RuntimeException e) {
            callback.onError(new ModError(e.getMessage()));
        }
    }

    /** Stores a new shopping list with its items; the callback, if any, gets the stored copy. */
    public void createShoppingList(@NonNull ShoppingListObject shoppingList,
                                   @Nullable ComponentCallback<ShoppingListObject> callback) {
        try {
            shoppingList.setCreationDate(System.currentTimeMillis());
            mRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(shoppingList));
            if (callback != null) {
                callback.onSuccess(mRealm.copyFromRealm(
                        mRealm.where(ShoppingListObject.class).equalTo("id", shoppingList.getId()).findFirst()));
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onError(new ModError(e.getMessage()));
            }
        }
    }

    /** The stored list of that id, as a detached copy; an error for an unknown list. */
    public void readShoppingList(String shoppingListId, @NonNull ComponentCallback<ShoppingListObject> callback) {
        ShoppingListObject shoppingList = mRealm.where(ShoppingListObject.class).equalTo("id", shoppingListId).findFirst();
        if (shoppingList != null) {
            callback.onSuccess(mRealm.copyFromRealm(shoppingList));
        } else {
            callback.onError(new ModError("No shopping list " + shoppingListId));
        }
    }

    /** Stores the changes made to a list (name, items, checks), keeping its creation date. */
    public void updateShoppingList(@NonNull ShoppingListObject shoppingList) {
        mRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(shoppingList));
    }

    /** Deletes a stored list; nothing happens for an unknown list. */
    public void deleteShoppingList(String shoppingListId) {
        mRealm.executeTransaction(realm ->
                realm.where(ShoppingListObject.class).equalTo("id", shoppingListId).findAll().deleteAllFromRealm());
    }

    /** Adds an unchecked item to a stored list; nothing happens for an unknown list. */
    public void addItemToShoppingList(String shoppingListId, String itemName) {
        mRealm.executeTransaction(realm -> {
            ShoppingListObject shoppingList = realm.where(ShoppingListObject.class).equalTo("id", shoppingListId).findFirst();
            if (shoppingList != null) {
                ShoppingListItem item = new ShoppingListItem();
                item.setName(itemName);
                shoppingList.getItems().add(realm.copyToRealm(item));
            }
        });
    }

    public ShoppingListNavigator getShoppingListNavigator() {
        return mShoppingListNavigator;
    }

    public void setShoppingListNavigator(ShoppingListNavigator shoppingListNavigator) {
        mShoppingListNavigator = shoppingListNavigator;
    }

    @Nullable
    public OnShoppingListDetailDialogCallback getOnShoppingListDetailDialogCallback() {
        return mOnShoppingListDetailDialogCallback;
    }

    public void setOnShoppingListDetailDialogCallback(OnShoppingListDetailDialogCallback callback) {
        mOnShoppingListDetailDialogCallback = callback;
    }
}
