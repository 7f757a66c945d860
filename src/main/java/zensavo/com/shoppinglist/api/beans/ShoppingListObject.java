/*
 * A shopping list stored by Realm with its items, and a Parcelable so it can travel in intents.
 * writeToParcel writes the id, the name, the focused flag as a byte, the creation date, then the
 * items as a typed list. The Parcel constructor reads them in that order and rebuilds the items
 * through ShoppingListItem.CREATOR, so a new field must be written and read at the same place.
 */
package zensavo.com.shoppinglist.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shopping list: its name, its items, and whether the user has already opened it.
 */
public class ShoppingListObject extends RealmObject implements Parcelable {

    /**
     * A random UUID string for each new list; ShoppingListApi finds lists by this id.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String name;
    private boolean hasBeenFocusedByUser;
    /**
     * Milliseconds since the epoch, set by ShoppingListApi.createShoppingList and used to sort
     * lists newest first.
     */
    private long creationDate;
    /**
     * Starts empty rather than null, so items can be added to a new list before it is stored.
     */
    private RealmList<ShoppingListItem> items = new RealmList<>();

    public ShoppingListObject() {
        // For Realm and callers
    }

    protected ShoppingListObject(Parcel in) {
        id = in.readString();
        name = in.readString();
        hasBeenFocusedByUser = in.readByte() != 0;
        creationDate = in.readLong();
        // A fresh list replaces the one from the initializer, then takes the items read from the
        // parcel.
        items = new RealmList<>();
        items.addAll(in.createTypedArrayList(ShoppingListItem.CREATOR));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasBeenFocusedByUser() {
        return hasBeenFocusedByUser;
    }

    public void setHasBeenFocusedByUser(boolean hasBeenFocusedByUser) {
        this.hasBeenFocusedByUser = hasBeenFocusedByUser;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public RealmList<ShoppingListItem> getItems() {
        return items;
    }

    /**
     * On a list managed by Realm, this must run inside a transaction.
     */
    public void setItems(RealmList<ShoppingListItem> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (hasBeenFocusedByUser ? 1 : 0));
        dest.writeLong(creationDate);
        // Writes a count and then each item through its own writeToParcel, the layout that
        // createTypedArrayList reads back.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingListObject> CREATOR = new Creator<ShoppingListObject>() {
        @Override
        public ShoppingListObject createFromParcel(Parcel in) {
            return new ShoppingListObject(in);
        }

        @Override
        public ShoppingListObject[] newArray(int size) {
            return new ShoppingListObject[size];
        }
    };
}
